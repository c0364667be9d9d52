/*
 * Forwards each call to its own dbpool_imp.DBSql, flattening DBParam into the pair array that
 * class binds.
 */
package base.db;

import base.util.Result;

/**
 * 功能:执行SQL，交给 base.pool.dbpool_imp.DBSql
 */
public class DBSql {

	private final base.pool.dbpool_imp.DBSql db = new base.pool.dbpool_imp.DBSql();

	public Result executeSql(String sSql) {
		return db.executeSql(sSql);
	}

	public Result executeSql(String sSql, DBParam param) {
		return db.executeSql(sSql, param.toArray());
	}
}
