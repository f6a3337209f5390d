/*
 * Scratch JUnit class for the regex helpers in LymCommonUtil. The single @Test method runs only
 * test007; the other numbered methods are plain methods that JUnit does not run, and each prints
 * what a helper returns for a fixed input.
 */
package myTest;

import java.util.List;

import lym.jmeter.util.LymCommonUtil;

import org.junit.Test;

public class TestReg {

	@Test
	public void testall() throws Exception {
		test007();
	}

	public void test007() throws Exception {
		String s = ">PAT:A \n"
				+ "01 Y+Y FARE:CNY2480.00 TAX:CNY100.00 YQ:TEXEMPTYQ  TOTAL:2580.00\n"
				+ "02 Y2+Y2 FARE:CNY4480.00 TAX:CNY200.00 YQ:TEXEMPTYQ  TOTAL:5580.00\n"
				+ "SFC";
		String reg ;
		reg = ">PAT:A.*SFC";
		// Newlines are turned into tabs before matching, so the dot in the pattern can cross what
		// were line breaks between the PAT line and SFC.
		List ls = LymCommonUtil.subString2ListByall(reg, s.replace("\n", "\t"));
		System.out.println("得到的长度："+ls.size());
		ls = LymCommonUtil.subString2List("[0-9][1-9] (.*?) FARE", ls.get(0).toString());
		for (int i = 0; i < ls.size(); i++) {
			System.out.println("得到的值："+ls.get(i));
		}
	}

	public void test006() throws Exception {
		String s = " 9.OSI MU CTCM17476492782/P2\n" 
				+ " 10.OSI MU CTCM11883219638/P1 ";

		String reg = " \\d{4}";

		for (int i = 0; i < 2; i++) {
			// The pattern is rebuilt on each pass with i+1 as its last character, so i=0 gives
			// CTCM(.*?)/P.*?1 and i=1 gives CTCM(.*?)/P.*?2.
			reg = "CTCM(.*?)/P.*?"+(i+1);
			String s1 = LymCommonUtil.subStringByReg(reg, s);
			System.out.println("得到的值：" + s1);
		}
	}

	public void test005() throws Exception {
		String s = "1.HAN/XIA JN5H9C  2.  MUf725  Z   FR11AUG  PVGHKG HK1   2120 2335          E T1-- \n "
				+ "3.  MU724  V   SU13AUG  HKGPVG HK1   0935 1155          E --T1 ";

		s = s.replace("\n", "");
		String reg = "\\p{L}{6}(.*?)\\d{4} \\d{4}";
		List<String> ls = LymCommonUtil.subString2List(reg, s);
		for (String str : ls) {
			System.out.println("得到的值：" + str);
		}

		System.out.println("得到的值数量：" + LymCommonUtil.subString2List(reg, s).size());
	}

	public void test004() throws Exception {
		// The input has seven digits, so the anchored six-digit pattern cannot match it.
		if (LymCommonUtil.matcherReg("^\\d{6}$", "1234566")) {
			System.out.println("匹配");
		} else {
			System.out.println("不匹配");
		}

		String s = "9_num_>=_more_33";
		if (s.matches(".*_num_.*_more_\\d+")) {
			// Splitting on either marker gives 9, >= and 33, so arr[1] prints the operator >=.
			String[] arr = s.split("_num_|_more_");
			System.out.println(arr[1]);
		}

		s = "a12atestdb";
		String reg = "a(\\d+)b";

		System.out.println("得到的值：" + LymCommonUtil.subStringByReg(reg, s));
	}

	public void test003() throws Exception {
		String s = "{a,b,c,d}{a001,b001}{b002,a002}";
		for (String s1 : LymCommonUtil.subString2List("\\{(.*?)\\}", s)) {
			System.out.println(s1);
		}
	}

	public void test002() throws Exception {
		String data = "67.000";

		// 67.000 is digits, a dot and only zeros; the group in the next pattern captures the part
		// before .0, here 67.
		if (data.matches("\\d+\\.0+")) {
			System.out.println("格式匹配：");
			data = LymCommonUtil.subStringByReg("(.*?)\\.0.*", data);

			System.out.println("得到的值：" + data);
		}
	}

	public void test001() {
		String data = "12.989";
		String format = "0.00", isInteger = "true";
		data = LymCommonUtil.double2Decimal(data, format);

		if (isInteger.equals("true")) {
			// The dot here may appear zero or more times, so a plain run of two or more digits
			// with no dot also passes this check.
			if (data.matches("\\d+\\.*\\d+")) {
				try {
					data = LymCommonUtil.subStringByReg("(.*?)\\.0.*", data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		System.out.println("得到的值：" + data);
	}
}
