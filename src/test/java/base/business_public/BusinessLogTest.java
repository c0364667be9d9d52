/*
 * Checks writeBusinessLog by reading back the CC_BUSINESS_LOG row for a call sequence: a complete
 * BusinessLogObj must give 0 and one row, and calls through the positional overload with a
 * required value blank or null must give -1 and no row.
 */
package base.business_public;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import base.pool.dbpool_imp.DBSql;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class BusinessLogTest {

	/**
	 * Binds the call sequence as a String pair, the form dbpool_imp.DBSql takes.
	 */
	private static String[][] rows(String sCallSeq) {
		return new DBSql().executeSql("select DIALED_NBR,CALLED_AREA_ID,DEAL_STS,START_TIME,BREAK_DURA_TIME,SERV_TYPE"
				+ " from CC_BUSINESS_LOG where CALL_SEQ=?", new Object[] { new Object[] { sCallSeq, "java.lang.String" } }).aaRecord;
	}

	@Test
	public void writesOneRowWithTheAreaTakenFromTheDialledNumber() throws Exception {
		Date start = new SimpleDateFormat("yyyyMMddHHmmss").parse("20261201083000");
		BusinessLogObj log = new BusinessLogObj();
		log.sCALL_SEQ = "BL-1";
		log.sDIALED_NBR = "075512345";
		log.sSERV_AREA = "0755";
		log.sSERV_TYPE = "QUERY";
		log.dtSTART_TIME = start;
		log.dtEND_TIME = new Date(start.getTime() + 60000);
		log.iBREAK_DURA_TIME = 60;
		log.bDEAL_STS = true;

		assertEquals(0, BusinessLog.writeBusinessLog(log));
		// The dialled number is stored without its 0755 area prefix, as 12345, with 0755 in
		// CALLED_AREA_ID; true is stored as T and the start time comes back in the yyyyMMddHHmmss
		// text readRecords writes.
		assertArrayEquals(new String[][] { { "12345", "0755", "T", "20261201083000", "60", "QUERY" } }, rows("BL-1"));
	}

	@Test
	public void aMissingRequiredValueGivesMinusOneAndWritesNothing() {
		Date now = new Date();
		// Here the argument that holds QUERY in the next call is a single space; the next call
		// instead passes null for the second of its two dates.
		assertEquals(-1, BusinessLog.writeBusinessLog("BL-2", "1234", null, null, null, null, null, null, null, null,
				null, null, null, " ", null, null, null, null, null, "0755", null, now, now, 0, false, null));
		assertEquals(-1, BusinessLog.writeBusinessLog("BL-2", "1234", null, null, null, null, null, null, null, null,
				null, null, null, "QUERY", null, null, null, null, null, "0755", null, now, null, 0, false, null));
		assertEquals(0, rows("BL-2").length);
	}
}
