/*
 * Turns a name into toneless pinyin, upper or lower case, with a slash after the first character's
 * syllable. A three-character name comes out as A/BC, where each letter stands for one syllable.
 * Both public methods share one conversion and differ only in letter case.
 */
package lym.jmeter.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 中文姓名转拼音，按PNR写法：姓/名，例如 张三 -> ZHANG/SAN
 */
public class ChineseToPinYing {

	/**
	 * 大写拼音，姓/名
	 */
	public static String getPingYin(String name) {
		return toPinYin(name, HanyuPinyinCaseType.UPPERCASE);
	}

	/**
	 * 小写拼音，姓/名
	 */
	public static String getPingYin001(String name) {
		return toPinYin(name, HanyuPinyinCaseType.LOWERCASE);
	}

	private static String toPinYin(String name, HanyuPinyinCaseType caseType) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(caseType);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder result = new StringBuilder();
		// Only the ends are trimmed; a null name throws NullPointerException here, and an empty
		// one gives an empty string.
		char[] chars = name.trim().toCharArray();
		for (int i = 0; i < chars.length; i++) {
			String[] pinyins = null;
			try {
				// For a character with several readings only the first is kept, and ü is written
				// as v.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The format is fixed, so this checked exception is rethrown unchecked rather than
				// declared.
				throw new IllegalStateException(e);
			}
			// 非汉字原样保留
			result.append(pinyins == null ? String.valueOf(chars[i]) : pinyins[0]);
			// The slash follows only the first character, so a one-character name gets none and
			// the surname is always taken as one character.
			if (i == 0 && chars.length > 1) {
				result.append("/");
			}
		}
		return result.toString();
	}
}
