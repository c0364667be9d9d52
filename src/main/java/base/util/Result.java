/*
 * Carries one statement's outcome from dbpool_imp.DBSql back to its callers.
 */
package base.util;

/**
 * 功能:SQL执行结果，result_code为0表示成功
 */
public class Result {
	public int result_code;
	public String result_desc;
	public String result_detail;
	// 记录数
	public int record_num;
	public int actual_num;
	// 查询结果，每个值为文本
	public String[][] aaRecord;
}
