/*
 * Keeps error-code descriptions in table cc_error_info, one row per error number and language,
 * with a process-wide Hashtable cache in front of single-row lookups. Registration deletes any
 * existing row for the number and language, inserts the new one through DBMap and updates the
 * cache; deletion also evicts the cached entry. The lookup by number and language reads the cache
 * first and fills it from the database on a miss. The list queries always go to the database and
 * never touch the cache. Every result is an ErrorObj filled from the same seven columns in the
 * same order.
 */
package base.business_public;

import base.db.DBParam;
import base.db.DBSql;
import base.logger.SimpleLogger;
import base.pool.dbpool_imp.DBMap;
import base.util.Result;

import java.util.Hashtable;

/**
 * 功能:获取错误代码相关信息，错误代码缓存。
 */

public class ErrorInfo {
	// 错误级别常量
	public static final String S_FATAL_ERROR = "FATAL";
	public static final String S_MODULE_ERROR = "ERROR";
	public static final String S_WARN_ERROR = "WARN";
	/**
	 * Prefix of every cache key built by errorKey.
	 */
	private final static String sKeyHead = "KEY_";
	// 缓存错误代码
	public static Hashtable errorHash = new Hashtable();

	/**
	 * 删除错误代码 同时修改缓存
	 * 
	 * @param nErrorNum
	 *            错误代码
	 * @param sLANG_TYPE
	 */
	private static void delError(int nErrorNum, String sLANG_TYPE) {
		// The language is bound twice because the statement uses it for both the equality test and
		// the is-null test, so a null language deletes the row whose lang_type is NULL.
		DBParam param = new DBParam();
		param.addParam(Integer.valueOf(nErrorNum), "int");
		param.addParam(sLANG_TYPE, "String");
		param.addParam(sLANG_TYPE, "String");

		String sSql = "delete from cc_error_info t " + "where " + "t.error_num=? "
				+ "and (t.lang_type=? or t.lang_type is null and ? is null)";

		Result rs = new DBSql().executeSql(sSql, param);
		// The cache entry is evicted only after the delete succeeds; on failure the cached entry
		// stays and the error is logged as fatal.
		if (rs.result_code == 0)
			errorHash.remove(errorKey(nErrorNum, sLANG_TYPE));
		else
			SimpleLogger.getInitLogger(ErrorInfo.class)
					.fatal("错误代码：" + rs.result_code + " 错误描述：" + rs.result_desc + " 错误详细描述："
					+ rs.result_detail);
		return;
	}

	/**
	 * 增加错误代码 同时修改缓存
	 * 
	 * @param errorObj
	 *            错误信息对象
	 */
	public static void registError(ErrorObj errorObj) {

		if (errorObj == null)
			return;

		// 先删除error
		delError(errorObj.error_num, errorObj.lang_type);

		// 0 不记录
		if (errorObj.error_num == 0)
			return;

		// Runs even when the delete above failed. Error number 0 never gets here: its row is
		// deleted and nothing is inserted, so registering 0 acts as a removal. The cache is
		// updated only if the insert reports success.
		boolean resultState = DBMap.insert(errorObj, "cc_error_info");
		// 更新缓存
		if (resultState) {
			try {
				errorHash.put(errorKey(errorObj.error_num, errorObj.lang_type), errorObj);
			} catch (Exception ex) {
			}
		}
		return;
	}

	/**
	 * 其他调用参数
	 * 
	 * @param nErrorNum
	 * @param sERROR_CAT
	 * @param sERROR_FOR_USER
	 * @param sERROR_FOR_TECH
	 * @param sHANDLE_METHOD
	 * @param sLANG_TYPE
	 * @param sERROR_LEV
	 */
	public static void registError(int nErrorNum, String sERROR_CAT, String sERROR_FOR_USER, String sERROR_FOR_TECH,
			String sHANDLE_METHOD, String sLANG_TYPE, String sERROR_LEV) {

		// Copies the seven loose values into an ErrorObj and takes the same delete-then-insert
		// path.
		ErrorObj errorObj = new ErrorObj();
		errorObj.error_num = nErrorNum;
		errorObj.error_cat = sERROR_CAT;
		errorObj.error_for_user = sERROR_FOR_USER;
		errorObj.error_for_tech = sERROR_FOR_TECH;
		errorObj.handle_method = sHANDLE_METHOD;
		errorObj.lang_type = sLANG_TYPE;
		errorObj.error_lev = sERROR_LEV;

		registError(errorObj);
		return;
	}

	/**
	 * 获取错误信息
	 * 
	 * @param nErrorNum
	 * @param sLANG_TYPE
	 * @return 错误相关描述对象，失败返回null
	 */
	public static ErrorObj getErrorInfo(int nErrorNum, String sLANG_TYPE) {
		// 首先在cache中查找
		Object oError = errorHash.get(errorKey(nErrorNum, sLANG_TYPE));
		// A hit returns the cached object itself, so a caller that changes it changes what later
		// lookups see.
		if (oError != null) {
			return (ErrorObj) oError;
		}

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select  ");

		sbSql.append(" t.error_num, ");
		sbSql.append(" t.lang_type, ");
		sbSql.append(" t.error_cat, ");
		sbSql.append(" t.error_lev, ");
		sbSql.append(" t.error_for_user, ");
		sbSql.append(" t.error_for_tech, ");
		sbSql.append(" t.handle_method ");

		sbSql.append("from  ");
		sbSql.append(" cc_error_info t ");
		sbSql.append("where  ");
		// The number is appended as an int, and the language as an escaped quoted literal. A null
		// language becomes the text null inside the quotes.
		sbSql.append(" t.error_num=" + nErrorNum + " and ");
		sbSql.append(" t.lang_type='" + escapeSql(sLANG_TYPE) + "' ");

		Result rs = new DBSql().executeSql(sbSql.toString());
		// Only the first row is used. A row whose number fails to parse falls into the empty
		// catch, and the method returns null without caching anything.
		if (rs.result_code == 0 && rs.record_num > 0) {
			String[] aTemp = rs.aaRecord[0];
			try {
				ErrorObj errorObj = new ErrorObj();
				errorObj.error_num = Integer.parseInt(aTemp[0]);
				errorObj.lang_type = aTemp[1];
				errorObj.error_cat = aTemp[2];
				errorObj.error_lev = aTemp[3];
				errorObj.error_for_user = aTemp[4];
				errorObj.error_for_tech = aTemp[5];
				errorObj.handle_method = aTemp[6];

				// 装载数据到cache
				errorHash.put(errorKey(errorObj.error_num, errorObj.lang_type), errorObj);

				return errorObj;
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 获取错误信息
	 * 
	 * @param sLANG_TYPE
	 * @return ErrorObj 相关说明对象的数组
	 */
	public static ErrorObj[] getErrorInfo(String sLANG_TYPE) {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select  ");
		sbSql.append(" t.error_num, ");
		sbSql.append(" t.lang_type, ");
		sbSql.append(" t.error_cat, ");
		sbSql.append(" t.error_lev, ");
		sbSql.append(" t.error_for_user, ");
		sbSql.append(" t.error_for_tech, ");
		sbSql.append(" t.handle_method ");

		sbSql.append("from  ");
		sbSql.append(" cc_error_info t ");
		sbSql.append("where  ");
		sbSql.append(" t.lang_type='" + escapeSql(sLANG_TYPE) + "' ");
		sbSql.append(" order by t.error_cat");
		Result rs = new DBSql().executeSql(sbSql.toString());
		// Null is returned for a failed query and also for zero rows, so callers never get an
		// empty array. A non-numeric error_num in a row throws NumberFormatException out of the
		// method.
		if (rs.result_code == 0) {
			String[][] aaTemp = rs.aaRecord;
			if (aaTemp != null && aaTemp.length > 0) {
				ErrorObj[] errorTemp = new ErrorObj[aaTemp.length];
				// 数据装入对象
				for (int i = 0; i < errorTemp.length; i++) {
					errorTemp[i] = new ErrorObj();
					errorTemp[i].error_num = Integer.parseInt(aaTemp[i][0]);
					errorTemp[i].lang_type = aaTemp[i][1];
					errorTemp[i].error_cat = aaTemp[i][2];
					errorTemp[i].error_lev = aaTemp[i][3];
					errorTemp[i].error_for_user = aaTemp[i][4];
					errorTemp[i].error_for_tech = aaTemp[i][5];
					errorTemp[i].handle_method = aaTemp[i][6];
				}
				return errorTemp;
			}
		}
		return null;
	}

	/**
	 * 获取错误信息
	 * 
	 * @return ErrorObj 相关说明对象的数组
	 */
	// 默认为“zh_CN”的方法
	public static ErrorObj[] getErrorInfo() {

		return getErrorInfo("zh_CN");
	}

	/**
	 * 查看错误信息
	 * 
	 * @param error_num
	 *            根据错误号查询
	 * @param sLANG_TYPE
	 * @param error_cat
	 *            根据业务类型查询
	 * @return ErrorObj 相关说明对象的数组
	 */
	public static ErrorObj[] QueryErrorInfo(String error_num, String sLANG_TYPE, String error_cat) {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select  ");
		sbSql.append(" t.error_num, ");
		sbSql.append(" t.lang_type, ");
		sbSql.append(" t.error_cat, ");
		sbSql.append(" t.error_lev, ");
		sbSql.append(" t.error_for_user, ");
		sbSql.append(" t.error_for_tech, ");
		sbSql.append(" t.handle_method ");

		sbSql.append("from  ");
		sbSql.append(" cc_error_info t ");
		sbSql.append("where  ");
		sbSql.append(" t.lang_type='" + escapeSql(sLANG_TYPE) + "' ");
		// 根据错误号查询
		if (error_num != null) {
			int nErrorNum;
			try {
				// A non-numeric error number returns null without querying. A numeric one such as
				// " 42 " is trimmed and appended as 42, so it needs no quoting. A null error_num
				// or error_cat leaves that filter out.
				nErrorNum = Integer.parseInt(error_num.trim());
			} catch (NumberFormatException e) {
				return null;
			}
			sbSql.append(" and t.error_num=" + nErrorNum);
		}
		// 根据业务类型查询
		if (error_cat != null)
			sbSql.append(" and t.error_cat='" + escapeSql(error_cat) + "'");

		sbSql.append(" order by t.error_cat");
		Result rs = new DBSql().executeSql(sbSql.toString());
		if (rs.result_code == 0) {
			String[][] aaTemp = rs.aaRecord;
			if (aaTemp != null && aaTemp.length > 0) {
				ErrorObj[] errorTemp = new ErrorObj[aaTemp.length];
				// 数据装入对象
				for (int i = 0; i < errorTemp.length; i++) {
					errorTemp[i] = new ErrorObj();
					errorTemp[i].error_num = Integer.parseInt(aaTemp[i][0]);
					errorTemp[i].lang_type = aaTemp[i][1];
					errorTemp[i].error_cat = aaTemp[i][2];
					errorTemp[i].error_lev = aaTemp[i][3];
					errorTemp[i].error_for_user = aaTemp[i][4];
					errorTemp[i].error_for_tech = aaTemp[i][5];
					errorTemp[i].handle_method = aaTemp[i][6];
				}
				return errorTemp;
			}
		}
		return null;
	}

	// 缓存中错误的键，每个错误号与语言一个
	private static String errorKey(int nErrorNum, String sLANG_TYPE) {
		// One entry per number and language: 5 with zh_CN gives KEY_5_zh_CN, and a null language
		// gives KEY_5_null.
		return sKeyHead + nErrorNum + "_" + sLANG_TYPE;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String sValue) {
		// Doubles each single quote so the value stays inside one SQL string literal, so a'b
		// becomes a''b; null passes through.
		return sValue == null ? null : sValue.replace("'", "''");
	}
}
