/*
 * Collects value and type pairs that db.DBSql hands, through toArray, to the pooled executor.
 */
package base.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:SQL参数，按加入的顺序对应SQL中的?
 */
public class DBParam {

	private final List<Object[]> params = new ArrayList<Object[]>();

	/**
	 * @param oValue
	 * @param sType
	 *            "int" 或 "String"
	 */
	public void addParam(Object oValue, String sType) {
		// Any type other than "int", null included, is bound as a String.
		params.add(new Object[] { oValue, "int".equals(sType) ? "java.lang.Integer" : "java.lang.String" });
	}

	Object[] toArray() {
		return params.toArray();
	}
}
