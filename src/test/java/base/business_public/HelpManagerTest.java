/*
 * Each test starts from empty CC_HELP_INFO and CC_HELP_RELATION tables and inserts rows through
 * dbpool_imp.DBSql before calling HelpManager. The tests cover one language's contents tree, a
 * topic with its related topics and update date, search in topic text against full search in HTML
 * files, and the database type read from pub.xml. Link URLs come back prefixed with
 * getFileLocation, held in LOC.
 */
package base.business_public;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import base.pool.dbpool_imp.DBSql;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

public class HelpManagerTest {

	private static final String S = "java.lang.String";
	private static final String LOC = HelpManager.getFileLocation();

	/**
	 * Binds all seven columns, the update date as java.util.Date so it is stored as a timestamp;
	 * the insert must succeed.
	 */
	private static void insertHelp(String sHelpId, String sLangType, String sTopic, String sParentId, String sLinkUrl,
			String sContent, Date dtUpdate) {
		assertEquals(0, new DBSql().executeSql("insert into CC_HELP_INFO (HELP_ID,LANG_TYPE,TOPIC,PAREANT_ID,LINK_URL,"
				+ "TXT_CONTENT,UPDATE_DATE) values (?,?,?,?,?,?,?)", new Object[] { new Object[] { sHelpId, S },
				new Object[] { sLangType, S }, new Object[] { sTopic, S }, new Object[] { sParentId, S },
				new Object[] { sLinkUrl, S }, new Object[] { sContent, S }, new Object[] { dtUpdate, "java.util.Date" } })
				.result_code);
	}

	@Before
	public void emptyHelpTables() {
		new DBSql().executeSql("delete from CC_HELP_INFO");
		new DBSql().executeSql("delete from CC_HELP_RELATION");
	}

	@Test
	public void contentsTreeComesInDepthFirstOrderWithLevels() {
		// Rows go in out of tree order, so the expected order can only come from the tree itself.
		insertHelp("A", "zh_CN", "账户", "ROOT", "a.html", null, null);
		insertHelp("B", "zh_CN", "账单", "ROOT", "b.html", null, null);
		insertHelp("A1", "zh_CN", "余额", "A", "a1.html", null, null);
		// The en_US row must not appear in the zh_CN list.
		insertHelp("E", "en_US", "Account", "ROOT", "e.html", null, null);
		insertHelp("A2", "zh_CN", "密码", "A", null, null, null);
		insertHelp("A11", "zh_CN", "余额明细", "A1", "a11.html", null, null);

		HelpManager.refreshHelpBrief("zh_CN");
		// Each row is id, topic, parent, level and full link; the walk is A at level 1, A1 at 2,
		// A11 at 3, back to A2 at 2, then B at 1, and A2's null link becomes LOC alone.
		assertArrayEquals(new String[][] { { "A", "账户", "ROOT", "1", LOC + "a.html" },
				{ "A1", "余额", "A", "2", LOC + "a1.html" }, { "A11", "余额明细", "A1", "3", LOC + "a11.html" },
				{ "A2", "密码", "A", "2", LOC }, { "B", "账单", "ROOT", "1", LOC + "b.html" } },
				HelpManager.getBriefInfo("zh_CN"));
	}

	@Test
	public void helpTopicComesWithItsRelatedTopicsAndDate() throws Exception {
		Date dtUpdate = new SimpleDateFormat("yyyyMMddHHmmss").parse("20261130174501");
		insertHelp("H1", "zh_CN", "充值", "ROOT", "h1.html", "如何充值", dtUpdate);
		insertHelp("H2", "zh_CN", "充值卡", "ROOT", null, null, null);
		// HELP_ID H2 with RELATE_HELP_ID H1 makes H2, with its topic, one of H1's related topics.
		new DBSql().executeSql("insert into CC_HELP_RELATION (HELP_ID,RELATE_HELP_ID,LANG_TYPE) values ('H2','H1','zh_CN')");

		HelpObj help = HelpManager.getHelpObj("H1", "zh_CN", "F1");
		assertEquals("充值 如何充值 " + LOC + "h1.html ROOT", help.topic + " " + help.txt_content + " " + help.link_url + " " + help.pareant_id);
		assertEquals(dtUpdate, help.getUpdate_date());
		assertArrayEquals(new String[][] { { "H2", "充值卡" } }, help.getRelation());
		// The same id in another language gives null.
		assertNull(HelpManager.getHelpObj("H1", "en_US"));

		HelpObj copy = help.CopySelf();
		assertNotSame(help, copy);
		assertEquals(dtUpdate, copy.update_date);
		assertArrayEquals(help.aaRelation, copy.aaRelation);
	}

	@Test
	public void searchFindsTopicTextAndFullSearchTheHtmlFiles() throws Exception {
		insertHelp("S1", "zh_CN", "Voice mail", "ROOT", "s1.html", "how to reset a PIN", null);
		insertHelp("S2", "zh_CN", "Roaming", "ROOT", "s2.html", null, null);
		new File(LOC).mkdirs();
		Files.write(new File(LOC, "s2.html").toPath(), "<html><body>roaming tariff</body></html>".getBytes("UTF-8"));

		// The plain search matches PIN in S1's text content, while tariff, found only in s2.html,
		// gives null.
		assertArrayEquals(new String[][] { { "S1", "Voice mail" } }, HelpManager.searchHelp("zh_CN", "PIN"));
		assertNull(HelpManager.searchHelp("zh_CN", "tariff"));

		// The full search finds tariff only after the contents are refreshed and
		// updateHelpWhenHtmlChange reads the HTML files; its rows add the file path.
		HelpManager.refreshHelpBrief("zh_CN");
		HelpManager.updateHelpWhenHtmlChange();
		assertArrayEquals(new String[][] { { "S2", "Roaming", LOC + "s2.html" } }, HelpManager.searchHelp("zh_CN", "tariff", true));
		assertNull(HelpManager.searchHelp("en_US", "tariff", true));
	}

	@Test
	public void databaseTypeAndItsTimeExpressionComeFromPubXml() {
		// These depend on the pub.xml on the test classpath.
		assertEquals("ORACLE", HelpManager.getDBType());
		assertEquals("SYSDATE", HelpManager.getDBNowTime());
	}
}
