/*
 * Builds one parameterised insert from an object's public instance fields and runs it through
 * dbpool_imp.DBSql, giving true when result_code is 0.
 */
package base.pool.dbpool_imp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:对象与表的映射，对象的公有字段对应表的同名列
 */
public class DBMap {

	/**
	 * 把对象的公有字段作为一行插入表中
	 * 
	 * @return 成功返回true
	 */
	public static boolean insert(Object obj, String sTable) {
		StringBuffer sbColumns = new StringBuffer();
		StringBuffer sbValues = new StringBuffer();
		List<Object[]> params = new ArrayList<Object[]>();
		try {
			// getFields includes inherited public fields in no fixed order; columns and
			// placeholders grow in the same pass, so they stay aligned, e.g. fields a and b give
			// insert into T (a,b) values (?,?).
			for (Field field : obj.getClass().getFields()) {
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				sbColumns.append(params.isEmpty() ? "" : ",").append(field.getName());
				sbValues.append(params.isEmpty() ? "?" : ",?");
				Class type = field.getType();
				// int maps to Integer and other types pass their class name, so Date fields bind
				// as timestamps and the rest as VARCHAR.
				params.add(new Object[] { field.get(obj), type == int.class ? "java.lang.Integer" : type.getName() });
			}
		} catch (IllegalAccessException e) {
			return false;
		}
		String sSql = "insert into " + sTable + " (" + sbColumns + ") values (" + sbValues + ")";
		return new DBSql().executeSql(sSql, params.toArray()).result_code == 0;
	}
}
