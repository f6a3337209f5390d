/*
 * Tests date arithmetic, date format detection, three-letter date forms and string helpers against
 * fixed expected strings. Results that depend on today's date are checked by range or built from
 * the current year.
 */
package lym.jmeter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import lym.jmeter.myStruct.LString;

import org.junit.Test;

import tdx.script.Script;

public class CalculateTest {

	@Test
	public void dateHelpersOfAPlan() throws Exception {
		// Adding a month to a 31st lands on the last day of a shorter month, and adding a year to
		// 29 February gives 28 February.
		assertEquals("2016-02-29", Calculate.addMonth("2016-01-31", 1));
		assertEquals("2017-01-04 10:00:00", Calculate.addDay("2016-12-25 10:00:00", 10));
		assertEquals("2016-01-28 00:30", Calculate.addHour("2016-01-27 23:30", 1));
		assertEquals("2016-01-28 00:15", Calculate.addMin("2016-01-27 23:30", 45));
		assertEquals("20170228", Calculate.addYear("20160229", 1));
		assertEquals(-1, Calculate.compareDate("2016-01-27", "2016-01-28"));
		// The span includes a leap day, so it counts 3 days.
		assertEquals(3, Calculate.subDate("2016-03-01", "2016-02-27"));
		assertEquals(12, Calculate.getYearMonthOrDay("2016-12-01", "month"));
		assertEquals("2017-01-04", Script.getBackDate("2016-12-25", 10));
		assertEquals(7, Script.checkOrderLen(" 1234567 "));
		LocalDate date = LocalDate.parse(Script.getDate(4));
		LocalDate month = LocalDate.now().plusMonths(4);
		// Months are compared as year * 12 + month, so a target in the next year still matches;
		// the day must fall between 10 and 22.
		assertEquals(month.getYear() * 12 + month.getMonthValue(), date.getYear() * 12 + date.getMonthValue());
		assertTrue(date.getDayOfMonth() >= 10 && date.getDayOfMonth() <= 22);
		assertEquals("PEK-SHA 2", LString.format("%s-%s %d", "PEK", "SHA", 2));
	}

	@Test
	public void matchDateFormatReadsThePatternFromTheText() {
		// Single-digit fields and trailing milliseconds still match the full seconds pattern.
		// Trailing zone text, a T separator or only seven digits fall back to yyyy-MM-dd.
		assertEquals("yyyy-MM-dd HH:mm:ss", Calculate.matchDateFormat("2016-1-2 3:04:05.123"));
		assertEquals("yyyy-MM-dd HH:mm", Calculate.matchDateFormat("2016-01-02 03:04"));
		assertEquals("yyyyMMdd", Calculate.matchDateFormat("20160127"));
		assertEquals("yyyy-MM-dd", Calculate.matchDateFormat("2016-01-02 03:04 UTC"));
		assertEquals("yyyy-MM-dd", Calculate.matchDateFormat("2015-01-01T10:33"));
		assertEquals("yyyy-MM-dd", Calculate.matchDateFormat("2016012"));
	}

	@Test
	public void threeLetterDateForms() throws Exception {
		int year = LocalDate.now().getYear();
		// The three-letter form gives weekday, day and month, and reading it back assumes the
		// current year.
		assertEquals(year + "-01-27", Calculate.dateThreeWord2Date("WE27JAN"));
		assertEquals("WE27JAN", Calculate.date2ThreeWord("2016-01-27"));
		assertEquals("SU01MAY", Calculate.date2ThreeWord("20160501"));
		assertEquals("WE27JAN", Calculate.date2ThreeWord("2016-01-27 10:20:30"));
		String century = String.valueOf(year / 100);
		// The century is the current year divided by 100. With false, the two-digit year goes into
		// the century before; with true or the default, it goes into the current one.
		assertEquals((year / 100 - 1) + "80-03-12", Calculate.date2birthDay("12MAR80", false));
		assertEquals(century + "15-11-05", Calculate.date2birthDay("05NOV15", true));
		assertEquals(century + "15-11-05", Calculate.date2birthDay("05NOV15"));
		// Lower-case month names are not recognised and give an empty string.
		assertEquals("", Calculate.monthThreeWords2Num("jan"));
	}

	@Test
	public void getLastStrAtItsEdges() {
		// The count runs from the end: 1 takes the last character and the string length takes the
		// first. A count beyond the length, zero, a negative count or a null string gives an empty
		// string.
		assertEquals("6", Script.getLastStr("123456", 1));
		assertEquals("1", Script.getLastStr("123456", 6));
		assertEquals("", Script.getLastStr("123456", 7));
		assertEquals("", Script.getLastStr("123456", 0));
		assertEquals("", Script.getLastStr("123456", -1));
		assertEquals("", Script.getLastStr(null, 1));
	}
}
