/*
 * Static helpers for scripts. They measure a trimmed order string, pick one character counted from
 * a string's end, and build yyyy-MM-dd dates. One date is a random day 10–22 some months ahead;
 * the other is a given date shifted by days. main runs these helpers and pairs each generated date
 * with a return date ten days later.
 */
package tdx.script;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lym.jmeter.util.LymCommonUtil;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

/**
 * 通用脚本实现类
 */
public class Script {
	private static final Logger log = LoggingManager.getLoggerForClass();
	
	/**
	 * 检查订单的长度
	 * @param order
	 * @return
	 */
	public static int checkOrderLen(String order) {
		// Whitespace is trimmed first, so " 45678 " counts as 5; a null order throws.
		return order.trim().length();
	}
	/**
	 * 获取字符串倒数第num位
	 * @param src
	 * @return
	 */
	public static String getLastStr(String src, int num) {
		log.info("传入的参数:" + src+"  "+num);
		String s = "";
		try {
			// Takes the one character num places from the end, e.g. "123456" with 4 gives
			// substring(2,3) = "3"; num 0, num above the length, or null src throws and returns
			// "".
			s = src.substring(src.length()-num, src.length()-(num-1));
			log.info("最后的值：" + s);
		} catch(Exception e) {
			log.info("getLastStr：抛出异常");
		}
		
		return s;
	}
	/**
	 * 改变字符串
	 * @param str
	 * @return
	 */
	public static String changeStr(String str) {
		return str;
	}
	/**
	 * 获取日期
	 * @return
	 */
	public static String getDate(int monthNum) {
		SimpleDateFormat dateFormate = new SimpleDateFormat( "yyyy-MM-dd" );  
		Calendar cal = Calendar.getInstance(); 
		// Shifts from today by monthNum months; negative values go back.
		cal.add(Calendar.MONTH, monthNum);
		// The random part is 0–12, so the day falls between 10 and 22, which every month has.
		cal.set(Calendar.DAY_OF_MONTH, (int)(Math.random() *13) + 10);//随机设为当月10-22日
		return dateFormate.format(cal.getTime());
	}
	/**
	 * 获取返回日期
	 * @param curDate
	 * @return
	 * @throws Exception
	 */
	public static String getBackDate(String curDate, int afterDay) throws Exception {
		SimpleDateFormat dateFormate = new SimpleDateFormat( "yyyy-MM-dd" );  
		Calendar cal = Calendar.getInstance(); 
		// Input not in yyyy-MM-dd form makes parse throw, and the exception goes to the caller.
		cal.setTime(dateFormate.parse(curDate));
		// Calendar rolls over months and years, so day 25 plus 10 lands in the next month.
		cal.add(Calendar.DAY_OF_MONTH, afterDay);//增加afterDay天
		return dateFormate.format(cal.getTime());
	}
	public static void main(String[] args) throws Exception {
		System.out.println(checkOrderLen("45678"));
		getLastStr("123456", 4);
		String src = "";
		if (LymCommonUtil.matcherReg("\\d{6}",src)) {
			log.info("匹配");
		} else {
			log.info("不匹配");
		}
		for (int i=0; i<13; i++) {
			String s = getDate(3);
			String back = getBackDate(s, 10);
			System.out.println("获取的日期为："+s+" 返回日期："+back);
		}
		
	}
}
