/*
 * findByValue indexes values() directly, so any value outside 0 to 11 throws.
 */
package tdx.createPnr.util;

/**
 * 月份的三字母写法，序号从0开始：JAN 为 0
 */
public enum MonthMMM {
	JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC;

	public static MonthMMM findByValue(int value) {
		return values()[value];
	}
}
