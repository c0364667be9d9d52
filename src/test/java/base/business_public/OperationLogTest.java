/*
 * Writes operation log rows through both writeOpLog overloads and reads them back by OP_COMMENT,
 * each test using its own comment so rows from other tests stay out of its checks.
 */
package base.business_public;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import base.pool.dbpool_imp.DBSql;

import org.junit.Test;

public class OperationLogTest {

	private static String[][] rows(String sComment) {
		return new DBSql().executeSql("select OBJECT_NAME,ACT_NAME,STAFF_ID,DEPT_ID,BEFORE_OP_CONTENT,AFTER_OP_CONTENT,OP_TIME"
				+ " from CC_OPERATION_LOG where OP_COMMENT=?", new Object[] { new Object[] { sComment, "java.lang.String" } }).aaRecord;
	}

	@Test
	public void writesOneRowStampedWithTheTime() {
		assertEquals(0, OperationLog.writeOpLog("CUSTOMER", "EDIT", "D01", "S001", "a", "b", "OL-1"));
		String[][] aaRow = rows("OL-1");
		assertEquals(1, aaRow.length);
		// OP_TIME is set by the write and differs per run, so it is checked for a value and then
		// blanked before the whole row is compared.
		assertNotNull(aaRow[0][6]);
		aaRow[0][6] = null;
		// The third argument lands in DEPT_ID and the fourth in STAFF_ID.
		assertArrayEquals(new String[] { "CUSTOMER", "EDIT", "S001", "D01", "a", "b", null }, aaRow[0]);
	}

	@Test
	public void writesByRightIdThroughItsObjectAndAction() {
		assertEquals(0, OperationLog.writeOpLog("CUST_INFO_QUERY", "D01", "S001", null, null, "OL-2"));
		assertEquals("CUST_INFO QUERY", rows("OL-2")[0][0] + " " + rows("OL-2")[0][1]);
		// An id without an underscore gives 305006, the code getObjectAct returns for it.
		assertEquals(305006, OperationLog.writeOpLog("CUSTINFO", "D01", "S001", null, null, "OL-2"));
	}

	@Test
	public void aMissingObjectDeptOrOperatorIsRefused() {
		// Empty object gives -1, null department -2, empty operator -3, and none of them writes a
		// row.
		assertEquals(-1, OperationLog.writeOpLog("", "EDIT", "D01", "S001", null, null, "OL-3"));
		assertEquals(-2, OperationLog.writeOpLog("CUSTOMER", "EDIT", null, "S001", null, null, "OL-3"));
		assertEquals(-3, OperationLog.writeOpLog("CUSTOMER", "EDIT", "D01", "", null, null, "OL-3"));
		assertEquals(0, rows("OL-3").length);
	}
}
