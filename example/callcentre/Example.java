/*
 * Seeds three help topics and one relation row, then prints each call's result under a step
 * number, so the output order follows the call order. The help rows go in first, so the refresh
 * and lookups of steps 10 to 12 have rows to find. BILL_PRINT is registered before getObjectAct
 * and the right-id form of writeOpLog use it.
 */
package callcentre;

import base.business_public.BusinessLog;
import base.business_public.BusinessLogObj;
import base.business_public.ErrorInfo;
import base.business_public.ErrorObj;
import base.business_public.HelpManager;
import base.business_public.HelpObj;
import base.business_public.OperationLog;
import base.business_public.RightInfo;
import base.business_public.RightObj;
import base.db.DBParam;
import base.db.DBSql;

import java.util.Arrays;
import java.util.Date;

/**
 * The call-centre application's part: it puts help topics into the database, then calls each function of
 * base.business_public once and prints what it returns.
 */
public class Example {

	/**
	 * Binds every value as a String, in the order given, to the SQL's placeholders and discards
	 * the Result, so a failed insert is not reported here.
	 */
	private static void insert(String sSql, String... aValue) {
		DBParam param = new DBParam();
		for (String sValue : aValue)
			param.addParam(sValue, "String");
		new DBSql().executeSql(sSql, param);
	}

	public static void main(String[] args) {
		String sHelp = "insert into CC_HELP_INFO (HELP_ID,LANG_TYPE,TOPIC,TXT_CONTENT,PAREANT_ID,LINK_URL) values (?,?,?,?,?,?)";
		insert(sHelp, "BILL", "zh_CN", "账单", "账单查询与打印", "ROOT", "bill.html");
		insert(sHelp, "BILL_PRINT", "zh_CN", "打印账单", "选择月份后打印账单", "BILL", "bill_print.html");
		insert(sHelp, "PAY", "zh_CN", "缴费", "现金或银行卡缴费", "ROOT", "pay.html");
		// HELP_ID PAY relates to BILL, so BILL's related topics in step 11 list PAY, as
		// HelpManagerTest expects for its H2 and H1 row.
		insert("insert into CC_HELP_RELATION (HELP_ID,RELATE_HELP_ID,LANG_TYPE) values (?,?,?)", "PAY", "BILL", "zh_CN");

		BusinessLogObj log = new BusinessLogObj();
		log.sCALL_SEQ = "20261212000001";
		log.sDIALED_NBR = "075510086";
		log.sSERV_AREA = "0755";
		log.sSERV_TYPE = "BILL";
		log.dtSTART_TIME = new Date(System.currentTimeMillis() - 90000);
		log.dtEND_TIME = new Date();
		System.out.println("1 writeBusinessLog: " + BusinessLog.writeBusinessLog(log));

		ErrorInfo.registError(200001, "BILL", "账单不存在", "no bill row", "check the month", "zh_CN", ErrorInfo.S_WARN_ERROR);
		System.out.println("2 registError: 200001 registered");
		System.out.println("3 getErrorInfo(200001): " + ErrorInfo.getErrorInfo(200001, "zh_CN").error_for_user);
		for (ErrorObj error : ErrorInfo.getErrorInfo())
			System.out.println("4 getErrorInfo(): " + error.error_num + " " + error.error_cat + " " + error.error_for_user);
		System.out.println("5 QueryErrorInfo(cat BILL): " + ErrorInfo.QueryErrorInfo(null, "zh_CN", "BILL").length + " error(s)");

		// BILL_PRINT splits at its last underscore into object BILL and action PRINT, which step 7
		// prints after its return code and step 9 records, as RightInfoTest and OperationLogTest
		// expect for their ids.
		RightInfo.registerRight("BILL_PRINT", "打印账单", "MENU", "PAGE", "账单", "打印");
		for (RightObj right : RightInfo.getRightObj())
			System.out.println("6 getRightObj: " + right.sRightId + " " + right.sRightName);
		// Output buffers that getObjectAct fills with the object and action parts.
		StringBuffer sbObject = new StringBuffer();
		StringBuffer sbAction = new StringBuffer();
		System.out.println("7 getObjectAct(BILL_PRINT): " + RightInfo.getObjectAct("BILL_PRINT", sbObject, sbAction) + " "
				+ sbObject + " " + sbAction);

		// Arguments are object, action, department, operator, content before, content after and
		// comment; the before content is null here.
		System.out.println("8 writeOpLog: " + OperationLog.writeOpLog("BILL", "PRINT", "D01", "S001", null, "2026-11", "printed"));
		System.out.println("9 writeOpLog(BILL_PRINT): " + OperationLog.writeOpLog("BILL_PRINT", "D01", "S001", null, "2026-11", "printed"));

		HelpManager.refreshHelpBrief("zh_CN");
		for (String[] aTopic : HelpManager.getBriefInfo("zh_CN"))
			System.out.println("10 getBriefInfo: " + Arrays.toString(aTopic));
		HelpObj help = HelpManager.getHelpObj("BILL", "zh_CN");
		System.out.println("11 getHelpObj(BILL): " + help.topic + " " + help.txt_content + ", related "
				+ Arrays.deepToString(help.getRelation()));
		System.out.println("12 searchHelp(打印): " + Arrays.deepToString(HelpManager.searchHelp("zh_CN", "打印")));
		System.out.println("13 getDBType: " + HelpManager.getDBType() + ", getDBNowTime: " + HelpManager.getDBNowTime());
	}
}
