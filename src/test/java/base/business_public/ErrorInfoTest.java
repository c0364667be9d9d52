/*
 * Exercises the static ErrorInfo registry, whose state outlives each test, so each test uses its
 * own error numbers from 910001 upward. Clearing errorHash between registering and looking up
 * shows the lookups do not depend on that cache. Other tests cover replacement on re-registration,
 * the refusal of number 0, one entry per language, a non-numeric query and CopySelf.
 */
package base.business_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import base.db.ICopy;

import org.junit.Test;

public class ErrorInfoTest {

	private static ErrorObj errorObj(int nNum, String sCat, String sForUser) {
		ErrorObj error = new ErrorObj();
		error.error_num = nNum;
		error.lang_type = "zh_CN";
		error.error_cat = sCat;
		error.error_lev = ErrorInfo.S_WARN_ERROR;
		error.error_for_user = sForUser;
		return error;
	}

	@Test
	public void registeredErrorsAreFoundListedAndQueried() {
		ErrorInfo.registError(910001, "CALL", "线路忙", "trunk busy", "retry", "zh_CN", ErrorInfo.S_MODULE_ERROR);
		ErrorInfo.registError(errorObj(910002, "BILL", "余额不足"));
		ErrorInfo.errorHash.clear();

		ErrorObj found = ErrorInfo.getErrorInfo(910001, "zh_CN");
		// The level registered as S_MODULE_ERROR reads back as ERROR.
		assertEquals("线路忙 trunk busy retry ERROR CALL",
				found.error_for_user + " " + found.error_for_tech + " " + found.handle_method + " " + found.error_lev + " " + found.error_cat);
		// A second lookup returns the same object, so the first put it back in errorHash.
		assertSame(found, ErrorInfo.getErrorInfo(910001, "zh_CN"));

		StringBuffer sbListed = new StringBuffer();
		for (ErrorObj error : ErrorInfo.getErrorInfo())
			if (error.error_num >= 910001 && error.error_num <= 910002)
				sbListed.append(error.error_num).append(' ');
		// The full list has 910002 before 910001, the reverse of registration order.
		assertEquals("910002 910001 ", sbListed.toString());

		// The number is matched after trimming; a null number filters by category alone, and
		// number and category must both match or the result is null.
		assertEquals(1, ErrorInfo.QueryErrorInfo(" 910002 ", "zh_CN", null).length);
		assertEquals(910002, ErrorInfo.QueryErrorInfo(null, "zh_CN", "BILL")[0].error_num);
		assertNull(ErrorInfo.QueryErrorInfo("910001", "zh_CN", "BILL"));
		assertNull(ErrorInfo.getErrorInfo("en_US"));
	}

	@Test
	public void registeringAgainReplacesAndNumberZeroIsNotRecorded() {
		ErrorInfo.registError(errorObj(910003, "CALL", "old"));
		ErrorInfo.registError(errorObj(910003, "CALL", "new"));
		// Registering 910003 twice in one language leaves one entry holding the later text.
		ErrorObj[] aFound = ErrorInfo.QueryErrorInfo("910003", "zh_CN", null);
		assertEquals(1, aFound.length);
		assertEquals("new", aFound[0].error_for_user);

		ErrorInfo.registError(errorObj(0, "CALL", "zero"));
		assertNull(ErrorInfo.QueryErrorInfo("0", "zh_CN", null));
		assertNull(ErrorInfo.errorHash.get("KEY_0_zh_CN"));
	}

	@Test
	public void eachLanguageKeepsItsOwnEntry() {
		ErrorInfo.registError(910005, "CALL", "线路忙", "", "", "zh_CN", ErrorInfo.S_WARN_ERROR);
		ErrorInfo.registError(910005, "CALL", "line engaged", "", "", "en_GB", ErrorInfo.S_WARN_ERROR);
		ErrorInfo.errorHash.clear();
		assertEquals("线路忙", ErrorInfo.getErrorInfo(910005, "zh_CN").error_for_user);
		assertEquals("line engaged", ErrorInfo.getErrorInfo(910005, "en_GB").error_for_user);
	}

	@Test
	public void aNumberThatIsNotOneGivesNull() {
		// A number that is not digits gives null rather than an exception.
		assertNull(ErrorInfo.QueryErrorInfo("91x", "zh_CN", null));
	}

	@Test
	public void copySelfGivesAnEqualSeparateObject() {
		ICopy original = errorObj(910004, "CALL", "copy");
		ErrorObj copy = (ErrorObj) original.CopySelf();
		assertNotSame(original, copy);
		assertTrue(copy.error_num == 910004 && "copy".equals(copy.error_for_user) && "zh_CN".equals(copy.lang_type));
	}
}
