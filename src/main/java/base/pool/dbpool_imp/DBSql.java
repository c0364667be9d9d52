/*
 * Runs one statement per call on a new JDBC connection built from the valid DB parameters of
 * pub.xml, binding the value and type pairs in order. A statement that yields a result set has
 * each row read into text arrays; any other leaves aaRecord null and the counts zero. Any
 * exception, a missing pub.xml parameter included, is caught and reported as result_code -1 with
 * the exception text and the SQL, and try-with-resources closes the connection and statement on
 * each path.
 */
package base.pool.dbpool_imp;

import base.config.ManageConf;
import base.util.Result;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能:执行SQL，连接取自pub.xml的DB参数，用后即关闭。
 * 查询结果每个值为文本，日期为yyyyMMddHHmmss。
 */
public class DBSql {

	private static final String S_DATE_FORMAT = "yyyyMMddHHmmss";

	public Result executeSql(String sSql) {
		return executeSql(sSql, null);
	}

	/**
	 * @param sSql
	 * @param aParam
	 *            每个元素为 {值, 类型名}，类型名为 java.lang.String、java.lang.Integer 或 java.util.Date
	 */
	public Result executeSql(String sSql, Object[] aParam) {
		Result result = new Result();
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sSql)) {
			// A null aParam means no binding; placeholders count from 1, so pair i goes to index
			// i+1.
			for (int i = 0; aParam != null && i < aParam.length; i++) {
				Object[] aPair = (Object[]) aParam[i];
				setParam(ps, i + 1, aPair[0], (String) aPair[1]);
			}
			if (ps.execute()) {
				try (ResultSet rs = ps.getResultSet()) {
					result.aaRecord = readRecords(rs);
				}
				result.record_num = result.actual_num = result.aaRecord.length;
			}
		} catch (Exception e) {
			result.result_code = -1;
			result.result_desc = e.toString();
			result.result_detail = sSql;
		}
		return result;
	}

	private static Connection getConnection() throws Exception {
		ManageConf conf = ManageConf.create();
		// Loading the driver class lets it register with DriverManager before the connection is
		// asked for.
		Class.forName(conf.getParamFromPubXml("DB", "DRIVER", "valid", null).sPARAM_VALUE);
		return DriverManager.getConnection(conf.getParamFromPubXml("DB", "URL", "valid", null).sPARAM_VALUE,
				conf.getParamFromPubXml("DB", "USER", "valid", null).sPARAM_VALUE,
				conf.getParamFromPubXml("DB", "PASSWORD", "valid", null).sPARAM_VALUE);
	}

	private static void setParam(PreparedStatement ps, int nIndex, Object oValue, String sType) throws Exception {
		if ("java.util.Date".equals(sType)) {
			ps.setTimestamp(nIndex, oValue == null ? null : new Timestamp(((Date) oValue).getTime()));
		} else if ("java.lang.Integer".equals(sType)) {
			ps.setObject(nIndex, oValue, Types.INTEGER);
		} else {
			ps.setObject(nIndex, oValue, Types.VARCHAR);
		}
	}

	private static String[][] readRecords(ResultSet rs) throws Exception {
		ResultSetMetaData meta = rs.getMetaData();
		int nColumns = meta.getColumnCount();
		// SimpleDateFormat keeps mutable state, so each call builds its own.
		SimpleDateFormat dateFormat = new SimpleDateFormat(S_DATE_FORMAT);
		List<String[]> records = new ArrayList<String[]>();
		while (rs.next()) {
			String[] aRecord = new String[nColumns];
			for (int i = 0; i < nColumns; i++) {
				int nType = meta.getColumnType(i + 1);
				if (nType == Types.DATE || nType == Types.TIMESTAMP) {
					Timestamp ts = rs.getTimestamp(i + 1);
					aRecord[i] = ts == null ? null : dateFormat.format(ts);
				} else {
					aRecord[i] = rs.getString(i + 1);
				}
			}
			records.add(aRecord);
		}
		// No rows give an empty array, so a query that ran sets both counts to 0 rather than
		// leaving aaRecord null.
		return records.toArray(new String[0][]);
	}
}
