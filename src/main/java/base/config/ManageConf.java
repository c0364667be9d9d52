/*
 * Parses pub.xml from the classpath on the first create call and keeps the DOM for each later
 * lookup. create is synchronized so concurrent first calls parse once; a read or parse failure
 * stores no instance, so the next call tries again.
 */
package base.config;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 功能:读取类路径中的pub.xml，格式为 &lt;组&gt;&lt;参数 state="状态"&gt;值&lt;/参数&gt;&lt;/组&gt;
 */
public class ManageConf {

	private static final String S_PUB_XML = "/pub.xml";
	private static ManageConf manageConf;
	private final Document pubXml;

	private ManageConf(Document pubXml) {
		this.pubXml = pubXml;
	}

	public static synchronized ManageConf create() {
		if (manageConf == null) {
			try (InputStream in = ManageConf.class.getResourceAsStream(S_PUB_XML)) {
				manageConf = new ManageConf(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
			} catch (Exception e) {
				throw new IllegalStateException("can not read " + S_PUB_XML + ": " + e, e);
			}
		}
		return manageConf;
	}

	/**
	 * 取参数
	 * 
	 * @param sGroup
	 *            组名
	 * @param sName
	 *            参数名
	 * @param sState
	 *            参数状态
	 * @param oReserved
	 *            未使用
	 * @return 参数，找不到返回null
	 */
	public ConfItem getParamFromPubXml(String sGroup, String sName, String sState, Object oReserved) {
		// Group and parameter names match elements at any depth below the root, and the first
		// parameter in document order whose state equals sState wins; a null sState never matches.
		NodeList groups = pubXml.getDocumentElement().getElementsByTagName(sGroup);
		for (int i = 0; i < groups.getLength(); i++) {
			NodeList params = ((Element) groups.item(i)).getElementsByTagName(sName);
			for (int j = 0; j < params.getLength(); j++) {
				Element param = (Element) params.item(j);
				if (param.getAttribute("state").equals(sState)) {
					ConfItem confItem = new ConfItem();
					confItem.sPARAM_VALUE = param.getTextContent().trim();
					return confItem;
				}
			}
		}
		return null;
	}
}
