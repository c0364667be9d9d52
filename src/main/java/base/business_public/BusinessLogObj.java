package base.business_public;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds one row for CC_BUSINESS_LOG. BusinessLog.writeBusinessLog reads every field and binds them
 * in this order.
 */
public class BusinessLogObj implements Cloneable, Serializable {

	public String sCALL_SEQ;//呼叫序列号
	/**
	 * When written, a number of five or more characters loses its first four characters to
	 * CALLED_AREA_ID.
	 */
	public String sDIALED_NBR;//被叫号码
	public String sCALLING_NBR;//主叫号码
	public String sACCOUNT_NBR;//客户号码
	public String sLANG_TYPE;//语言类型
	public String sACCOUNT_TYPE;//客户类型
	public String sACCOUNT_STS;//账户状态
	public String sCUST_BRAND;//品牌代码
	public String sCUST_LEV;//客户等级
	public String sCUST_TYPE;//用户类型
	public String sCUST_CITY;//客户归属地市
	public String sCALL_TYPE;//呼叫类型
	public String sTOUCH_TYPE;//服务接触类型
	public String sSERV_TYPE;//业务类型
	public String sSERV_DETAIL_TYPE ;//服务明细类型
	public String sOPER_CONTENT;//操作内容
	public String sOPER_RESULT;//操作结果
	public String sDEPT_ID;//操作部门及工号
	public String sSTAFF_ID;
	public String sSERV_AREA;//接受地点 地市代码
	public String sPARTNER_ID;//合作伙伴
	public Date dtSTART_TIME;//开始时间
	public Date dtEND_TIME;//结束时间
	public int iBREAK_DURA_TIME;//持续时长
	public boolean bDEAL_STS;//true 写入 T，false 写入 F
	public String skill_id;

	
}
