/*
 * Builds random 18-character ID numbers, and birthdays whose age range depends on the passenger
 * type. generate joins an area code, a birthday and three random digits into a 17-digit body, then
 * appends a check character computed from that body. randomBirthday uses the same age rules in a
 * dashed format. One shared Random serves all calls.
 */
package lym.jmeter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

/**
 * 生成18位身份证号：6位地区码 + 8位生日(yyyyMMdd) + 3位顺序码 + 1位校验码
 * 乘客类型：2 成人，3 儿童，4 婴儿，生日按类型取年龄
 */
public class IdCardGenerator {

	private static final String[] AREA_CODES = {"110101", "310104", "440106", "320102", "330106", "510107"};
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
	private static final Random random = new Random();

	public String generate(int passengerType) {
		String body = AREA_CODES[random.nextInt(AREA_CODES.length)] + birthday(passengerType, "yyyyMMdd")
				+ generateRandomString(3, 2);
		int sum = 0;
		for (int i = 0; i < body.length(); i++) {
			// Each body character must be a digit, which is why the birthday uses yyyyMMdd and the
			// sequence uses type 2. The 17 weights match the 17 body characters.
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum modulo 11 picks the check character, so a sum of 100 gives 100 % 11 = 1
		// and CHECK_CODES[1].
		return body + CHECK_CODES[sum % 11];
	}

	/**
	 * @return yyyy-MM-dd
	 */
	public String randomBirthday(int passengerType) {
		return birthday(passengerType, "yyyy-MM-dd");
	}

	/**
	 * 成人30-60岁，儿童3-10岁，婴儿2-20个月，其他类型按成人
	 */
	private String birthday(int passengerType, String format) {
		Calendar cal = Calendar.getInstance();
		if (passengerType == 3) {
			// Counting 365-day years, children go back 1095 to 3649 days, infants 60 to 599 days,
			// and every other type 10950 to 21899 days.
			cal.add(Calendar.DAY_OF_YEAR, -(3 * 365 + random.nextInt(7 * 365)));
		} else if (passengerType == 4) {
			cal.add(Calendar.DAY_OF_YEAR, -(60 + random.nextInt(540)));
		} else {
			cal.add(Calendar.DAY_OF_YEAR, -(30 * 365 + random.nextInt(30 * 365)));
		}
		return new SimpleDateFormat(format).format(cal.getTime());
	}

	/**
	 * @param type 1 字母，2 数字，其他 字母和数字
	 */
	public static String generateRandomString(int length, int type) {
		String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String digits = "0123456789";
		// Any type other than 1 or 2 uses all 36 characters; a length of zero or less gives an
		// empty string.
		String chars = type == 1 ? letters : type == 2 ? digits : letters + digits;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
