/*
 * Checks one customer transaction record, turns its 26 inputs into 27 typed bind values and
 * inserts them as one row of CC_BUSINESS_LOG through DBSql. The object overload only unpacks a
 * BusinessLogObj into the long parameter list. All checking, the split of the dialed number into
 * area code and number, and the statement run happen in the second overload. It returns -1 when
 * required inputs are missing, and otherwise the result code of the database call, where 0 means
 * success.
 */
package base.business_public;

import base.logger.SimpleLogger;
import base.pool.dbpool_imp.DBSql;
import base.util.Result;

import java.util.Date;

/**
 * 功能:写入客户交易日志
 **/
public class BusinessLog {

	static private SimpleLogger myLogger = SimpleLogger.getInitLogger(BusinessLog.class);

	private static final String S_LANGUAGE_TYPE = "zh_CN";

	// 操作日志写入SQL
	private final static String sSqlHead = "insert into CC_BUSINESS_LOG";
	/**
	 * The column order here fixes the bind order, because the placeholders are filled by position.
	 * Adding or moving a column means changing this list, the sequence of setAObject calls below
	 * and nParamsNum together.
	 */
	private final static String sSqlTail = " (CALL_SEQ,DIALED_NBR,CALLING_NBR,"
			+ "ACCOUNT_NBR,LANG_TYPE,ACCOUNT_TYPE,"
			+ "ACCOUNT_STS,CUST_BRAND,CUST_LEV,CUST_TYPE,"
			+ "CUST_CITY,CALL_TYPE,TOUCH_TYPE,SERV_TYPE,"
			+ "SERV_DETAIL_TYPE,OPER_CONTENT,OPER_RESULT,"
			+ "DEPT_ID,STAFF_ID,SERV_AREA,PARTNER_ID,"
			+ "START_TIME,END_TIME,BREAK_DURA_TIME,DEAL_STS,SKILL_ID,CALLED_AREA_ID) " + "values "
			+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * 值中的错误导致返回 -1。
	 * 
	 * @param businessLogObj
	 * @return 返回为0表示成功，否则表示出错了
	 */
	public static int writeBusinessLog(BusinessLogObj businessLogObj) {
		// A null object throws NullPointerException on the first field read. Arguments must follow
		// the other overload's parameter order, since most are Strings and a swap would still
		// compile.
		return writeBusinessLog(businessLogObj.sCALL_SEQ, businessLogObj.sDIALED_NBR, businessLogObj.sCALLING_NBR,
				businessLogObj.sACCOUNT_NBR, businessLogObj.sLANG_TYPE, businessLogObj.sACCOUNT_TYPE,
				businessLogObj.sACCOUNT_STS, businessLogObj.sCUST_BRAND, businessLogObj.sCUST_LEV,
				businessLogObj.sCUST_TYPE, businessLogObj.sCUST_CITY, businessLogObj.sCALL_TYPE,
				businessLogObj.sTOUCH_TYPE, businessLogObj.sSERV_TYPE, businessLogObj.sSERV_DETAIL_TYPE,
				businessLogObj.sOPER_CONTENT, businessLogObj.sOPER_RESULT, businessLogObj.sDEPT_ID,
				businessLogObj.sSTAFF_ID, businessLogObj.sSERV_AREA, businessLogObj.sPARTNER_ID,
				businessLogObj.dtSTART_TIME, businessLogObj.dtEND_TIME, businessLogObj.iBREAK_DURA_TIME,
				businessLogObj.bDEAL_STS, businessLogObj.skill_id);
	}

	/**
	 * 值中的错误导致返回 -1。
	 * 
	 * @param sCALL_SEQ
	 * @param sDIALED_NBR
	 * @param sCALLING_NBR
	 * @param sACCOUNT_NBR
	 * @param sLANG_TYPE
	 * @param sACCOUNT_TYPE
	 * @param sACCOUNT_STS
	 * @param sCUST_BRAND
	 * @param sCUST_LEV
	 * @param sCUST_TYPE
	 * @param sCUST_CITY
	 * @param sCALL_TYPE
	 * @param sTOUCH_TYPE
	 * @param sSERV_TYPE
	 * @param sSERV_DETAIL_TYPE
	 * @param sOPER_CONTENT
	 * @param sOPER_RESULT
	 * @param sDEPT_ID
	 * @param sSTAFF_ID
	 * @param sSERV_AREA
	 * @param sPARTNER_ID
	 * @param dtSTART_TIME
	 * @param dtEND_TIME
	 * @param iBREAK_DURA_TIME
	 * @param bDEAL_STS
	 * @param skill_id
	 * @return 返回为0表示成功，否则表示出错了
	 */
	public static int writeBusinessLog(String sCALL_SEQ, String sDIALED_NBR, String sCALLING_NBR, String sACCOUNT_NBR,
			String sLANG_TYPE, String sACCOUNT_TYPE, String sACCOUNT_STS, String sCUST_BRAND, String sCUST_LEV,
			String sCUST_TYPE, String sCUST_CITY, String sCALL_TYPE, String sTOUCH_TYPE, String sSERV_TYPE,
			String sSERV_DETAIL_TYPE, String sOPER_CONTENT, String sOPER_RESULT, String sDEPT_ID, String sSTAFF_ID,
			String sSERV_AREA, String sPARTNER_ID, Date dtSTART_TIME, Date dtEND_TIME, int iBREAK_DURA_TIME,
			boolean bDEAL_STS, String skill_id) {
		// Start and end times must be non-null, and service area and type must be non-blank after
		// trimming. Any other field may be null and is bound as null. Failing the check returns -1
		// without touching the database.
		if (dtSTART_TIME == null || dtEND_TIME == null || sSERV_AREA == null || sSERV_TYPE == null
				|| sSERV_AREA.trim().length() == 0 || sSERV_TYPE.trim().length() == 0) {
			myLogger.error("exsit input param is null,below param must not null:"
					+ "start_time,serv_area,end_time,serv_type," + "");
			return -1;
		}
		// Must equal the placeholder count in sSqlTail; one binding too many overruns the array
		// indexed by nDim.
		int nParamsNum = 27;
		String sStringType = "java.lang.String";
		String sDateType = "java.util.Date";
		String sIntegerType = "java.lang.Integer";

		StringBuffer sbSql = new StringBuffer();
		sbSql.append(sSqlHead).append(sSqlTail);

		DBSql db = new DBSql();
		// The boolean is stored as the one-character flag T or F.
		String sSts = "F";
		if (bDEAL_STS)
			sSts = "T";

		// Each slot is a pair, value first and Java type name second, the form handed to
		// DBSql.executeSql.
		Object[] aObj = new Object[nParamsNum];
		for (int i = 0; i < nParamsNum; i++) {
			Object[] aSubObj = new Object[2];
			aObj[i] = aSubObj;
		}
		int nDim = 0;
		// 被叫号码前4位作为被叫区号
		String called_area_id = "";
		// Only when the trimmed number has at least five characters are the first four taken as
		// the called area and cut from the stored number. For example, 05711234567 gives area 0571
		// and number 1234567. Shorter or null numbers keep an empty area id. The test trims but
		// the slicing does not, so leading spaces count among the four characters.
		if (sDIALED_NBR != null && sDIALED_NBR.trim().length() >= 5) {
			called_area_id = sDIALED_NBR.substring(0, 4);
			sDIALED_NBR = sDIALED_NBR.substring(4);
		}
		// Bindings are appended strictly in sSqlTail's column order, and nDim ends at 27.
		aObj[nDim++] = setAObject(sStringType, sCALL_SEQ);
		aObj[nDim++] = setAObject(sStringType, sDIALED_NBR);
		aObj[nDim++] = setAObject(sStringType, sCALLING_NBR);
		aObj[nDim++] = setAObject(sStringType, sACCOUNT_NBR);
		aObj[nDim++] = setAObject(sStringType, sLANG_TYPE);
		aObj[nDim++] = setAObject(sStringType, sACCOUNT_TYPE);
		aObj[nDim++] = setAObject(sStringType, sACCOUNT_STS);
		aObj[nDim++] = setAObject(sStringType, sCUST_BRAND);
		aObj[nDim++] = setAObject(sStringType, sCUST_LEV);
		aObj[nDim++] = setAObject(sStringType, sCUST_TYPE);
		aObj[nDim++] = setAObject(sStringType, sCUST_CITY);
		aObj[nDim++] = setAObject(sStringType, sCALL_TYPE);
		aObj[nDim++] = setAObject(sStringType, sTOUCH_TYPE);
		aObj[nDim++] = setAObject(sStringType, sSERV_TYPE);
		aObj[nDim++] = setAObject(sStringType, sSERV_DETAIL_TYPE);
		aObj[nDim++] = setAObject(sStringType, sOPER_CONTENT);
		aObj[nDim++] = setAObject(sStringType, sOPER_RESULT);
		aObj[nDim++] = setAObject(sStringType, sDEPT_ID);
		aObj[nDim++] = setAObject(sStringType, sSTAFF_ID);
		aObj[nDim++] = setAObject(sStringType, sSERV_AREA);
		aObj[nDim++] = setAObject(sStringType, sPARTNER_ID);
		aObj[nDim++] = setAObject(sDateType, dtSTART_TIME);
		aObj[nDim++] = setAObject(sDateType, dtEND_TIME);
		// The primitive is boxed because every binding is an Object, and it is tagged with the
		// Integer type name to match.
		aObj[nDim++] = setAObject(sIntegerType, Integer.valueOf(iBREAK_DURA_TIME));
		aObj[nDim++] = setAObject(sStringType, sSts);
		aObj[nDim++] = setAObject(sStringType, skill_id);
		// CALLED_AREA_ID is the last column, so the area code goes last even though it was derived
		// first.
		aObj[nDim++] = setAObject(sStringType, called_area_id);

		// 记录sql语句
		if (myLogger.isDebugLevel())
			myLogger.debug(sbSql.toString());
		Result result = db.executeSql(sbSql.toString(), aObj);
		// A non-zero code is logged with its description and detail, then returned unchanged.
		if (result.result_code != 0) {
			myLogger.error(
					"错误号:" + result.result_code + "\r\n错误信息:"
							+ result.result_desc + "\r\n错误详细错误:" + result.result_detail);
		}
		return result.result_code;
	}

	/**
	 * Packs a value, which may be null, with its type name as {value, type}.
	 */
	private static Object[] setAObject(String sDataType, Object object) {
		Object[] aObj = new Object[2];
		aObj[1] = sDataType;
		aObj[0] = object;
		return aObj;
	}
}
