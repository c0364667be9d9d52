/*
 * Registers rights in the static RightInfo list through both registerRight forms, checks each
 * refusal code, and splits right ids with getObjectAct.
 */
package base.business_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RightInfoTest {

	private static RightObj rightObj(String sRightId) {
		RightObj right = new RightObj();
		right.sRightId = sRightId;
		right.sRightName = "name";
		right.sRightType = "type";
		right.sObjectType = "objectType";
		right.sObjectName = "objectName";
		right.sActionName = "actionName";
		return right;
	}

	@Test
	public void registeredRightsAreListed() {
		RightInfo.registerRight("CUSTOMER_QUERY", "查询客户", "MENU", "PAGE", "客户", "查询");
		RightObj right = rightObj("BILL_PRINT");
		assertEquals(0, RightInfo.registerRight(right));

		RightObj[] aRight = RightInfo.getRightObj();
		assertTrue(Arrays.asList(aRight).contains(right));
		assertTrue(Arrays.stream(aRight).anyMatch(r -> "CUSTOMER_QUERY".equals(r.sRightId) && "查询".equals(r.sActionName)));
	}

	@Test
	public void badRightsAreRefusedWithTheirCodes() {
		RightObj noName = rightObj("CUSTOMER_EDIT");
		noName.sRightName = "";
		// Null gives 305000, an empty name 305001, CUSTOMER_ACCOUNT_EDIT 305002, and an id with no
		// underscore or nothing on one side of it 305003.
		assertEquals(305000, RightInfo.registerRight(null));
		assertEquals(305001, RightInfo.registerRight(noName));
		assertEquals(305002, RightInfo.registerRight(rightObj("CUSTOMER_ACCOUNT_EDIT")));
		assertEquals(305003, RightInfo.registerRight(rightObj("CUSTOMER")));
		assertEquals(305003, RightInfo.registerRight(rightObj("_EDIT")));
		assertEquals(305003, RightInfo.registerRight(rightObj("CUSTOMER_")));
		// Of the refused ids only CUSTOMER_EDIT has this prefix, so this checks that the right
		// refused for its empty name was not stored.
		assertTrue(Arrays.stream(RightInfo.getRightObj()).noneMatch(r -> r.sRightId.startsWith("CUSTOMER_E")));
	}

	@Test
	public void aRightIdSplitsAtItsLastUnderscore() {
		// Buffers start as old, so the expected text shows getObjectAct replaces their content
		// rather than appending.
		StringBuffer sbObject = new StringBuffer("old");
		StringBuffer sbAction = new StringBuffer("old");
		// CUST_INFO_QUERY splits at its last underscore into CUST_INFO and QUERY.
		assertEquals(0, RightInfo.getObjectAct("CUST_INFO_QUERY", sbObject, sbAction));
		assertEquals("CUST_INFO/QUERY", sbObject + "/" + sbAction);
		assertEquals(305006, RightInfo.getObjectAct("CUSTINFO", sbObject, sbAction));
	}
}
