/*
 * Parses with a fresh SimpleDateFormat per call; the parse may stop before the end of the text.
 */
package base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {

	/**
	 * 按格式把文本转为日期，格式不符返回null
	 */
	public static Date getStandDate(String sPattern, String sDate) {
		try {
			return new SimpleDateFormat(sPattern).parse(sDate);
		} catch (ParseException e) {
			return null;
		}
	}
}
