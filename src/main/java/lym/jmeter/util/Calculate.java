/*
 * Date and number helpers for test scripts, all working on dates held as strings. matchDateFormat
 * picks a SimpleDateFormat pattern from the shape of the input. The add, compare, subtract and
 * convert methods parse with that pattern, adjust through Calendar and format back with the same
 * pattern, so the result keeps the input's layout. The three-letter-month helpers convert between
 * forms like WE27JAN and yyyy-MM-dd, taking the missing year from the current clock.
 */
package lym.jmeter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Calculate {

	/**
	 * Goes through the string that LymCommonUtil.double2Decimal produces for format and parses it
	 * back; if that string is not a plain number, parseDouble throws NumberFormatException.
	 */
	public static double dataFormat(double data,String format){
		String s = LymCommonUtil.double2Decimal(data, format);
		data = Double.parseDouble(s);
		return data;
	}
	
	/**
	 * 获取当前时间的字符串
	 * @param dateFormat :日期显示格式
	 * @return
	 */
	public static String getCurrentDate(String dateFormat){
		// Creates a new SimpleDateFormat on each call, because instances are not thread-safe and
		// JMeter threads may call this at the same time.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		Calendar cal = Calendar.getInstance();
		return format.format(cal.getTime());
	}
	
	
	/**
	 * 对指定的时间，加上指定的月份
	 * @param date： 字符串时间 
	 * @param monthNum 增加的月份
	 * @return
	 * @throws Exception
	 */
	public static String addMonth(String date, int monthNum) throws Exception{
		// The pattern is chosen from the input string, so an input that carries a time keeps that
		// time in the result.
		String dateFormat = matchDateFormat(date);
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		Calendar cal = Calendar.getInstance();
		try{
			cal.setTime(format.parse(date));
			// Calendar.add clamps the day when the target month is shorter, so the 31st plus one
			// month into a 30-day month gives the 30th.
			cal.add(Calendar.MONTH, monthNum);
			return format.format(cal.getTime());
		}catch (Exception e){
			// Parse errors reach the caller here and in addDay, whereas addHour, addMin and
			// addYear print them and return an empty string.
			throw e;
		}
	}
	
	/**
	 * 对指定的时间，加上指定的天数
	 * @param date： 字符串时间 
	 * @param dayNum 增加的天数
	 * @return
	 * @throws Exception
	 */
	public static String addDay(String date, int dayNum) throws Exception{
		String dateFormat = matchDateFormat(date);
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		Calendar cal = Calendar.getInstance();
		try{
			// Day arithmetic rolls over month and year ends, so the last day of a year plus 1
			// gives the first day of the next year.
			cal.setTime(format.parse(date));
			cal.add(Calendar.DAY_OF_YEAR, dayNum);//在日期的形式中，往往使用Calddar.DAY_Of_YEAR
			return format.format(cal.getTime());
		}catch (Exception e){
			throw e;
		}
	}
	
	/**
	 * 对当前的时间进行“小时”的增加
	 * @param date
	 * @param hourNum
	 * @return
	 */
	public static String addHour(String date, int hourNum){
		String dateFormat = matchDateFormat(date);
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		Calendar cal = Calendar.getInstance();
		try{
			cal.setTime(format.parse(date));
			cal.add(Calendar.HOUR_OF_DAY, hourNum);//HOUR_OF_DAY 24小时制 HOUR 是12小时制
			return format.format(cal.getTime());
		}catch (Exception e){
			e.printStackTrace();
			// An empty string signals that the date could not be parsed; callers must check for
			// it.
			return "";
		}
	}
	
	/**
	 * 对当前的时间进行“分钟”的增加
	 * @param date
	 * @param minNum
	 * @return
	 */
	public static String addMin(String date, int minNum){
		String dateFormat = matchDateFormat(date);
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		Calendar cal = Calendar.getInstance();
		try{
			cal.setTime(format.parse(date));
			cal.add(Calendar.MINUTE, minNum);
			return format.format(cal.getTime());
		}catch (Exception e){
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 对当前的时间进行“年”的增加
	 * @param date
	 * @param addYear
	 * @return
	 */
	public static String addYear(String date, int addYear){
		String dateFormat = matchDateFormat(date);
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		Calendar cal = Calendar.getInstance();
		try{
			cal.setTime(format.parse(date));
			// Adding a year to 29 February gives 28 February, because Calendar clamps the day.
			cal.add(Calendar.YEAR, addYear);
			return format.format(cal.getTime());
		}catch (Exception e){
			e.printStackTrace();
			return "";
		}
	}
	
	
	/**
	 * 根据字符串判断时间格式
	 * @param date ：注意：时间有可能是2015-01-01T10：33这种格式
	 * 
	 * @return
	 */
	public static String matchDateFormat(String date){
	
		// This is the default for any string that fits none of the shapes below, including ISO
		// forms with a T separator. parse reads only the leading date and ignores the trailing
		// text.
		String format = "yyyy-MM-dd";
		// This test runs first because its trailing .* also accepts fractions or zones after the
		// seconds; a time with no seconds falls through to the next branch.
		if (date.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}.*")){
			format = "yyyy-MM-dd HH:mm:ss";
		} else if (date.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}")){
			format = "yyyy-MM-dd HH:mm";
		} else if (date.matches("\\d{8}")){
			format = "yyyyMMdd";
		}
		return format;
	}
	/**
	 * 比较源日期和目标日期
	 * @param srcDate
	 * @param desDate
	 * @return 源日期较晚返回1，较早返回-1，相同返回0
	 */
	public static int compareDate(String srcDate, String desDate) {
		
		
		try {
			// The pattern comes from srcDate only, so desDate must have the same layout to be read
			// correctly.
			String dateFormat = matchDateFormat(srcDate);
		
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			Date dt1 = df.parse(srcDate);
			Date dt2 = df.parse(desDate);
			if (dt1.getTime() > dt2.getTime()) {
				return	1;
			} else if (dt1.getTime() < dt2.getTime()) {

				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			// A parse failure also returns 0, the same value as two equal dates.
			return 0;
		}
	}
	
	
	/**
	 * 源日期减去目标日期
	 * @param srcDate
	 * @param desDate
	 * @return 返回相差的天数
	 */
	public static long subDate(String srcDate, String desDate) throws Exception{
		
		
		try {
			String dateFormat = matchDateFormat(srcDate);
			
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			Date dt1 = df.parse(srcDate);
			Date dt2 = df.parse(desDate);
			long diff = dt1.getTime() - dt2.getTime();
			
			// Integer division truncates toward zero, so a 36-hour gap gives 1 and a -36-hour gap
			// gives -1.
			long days = diff / (1000 * 60 * 60 * 24);
			
			return days;
		
		} catch (Exception e) {
			throw e ;
		}
	}
	
	
	
	
	/**
	 * 把月份的三个字母的单词转换为对应的数字名称
	 * @param month
	 * @return
	 */
	public static String monthThreeWords2Num(String month){
		String result = "";
		// Only upper-case abbreviations match; any other string returns an empty string.
		switch (month) {
			case "JAN": result = "01"; break;
			case "FEB": result = "02"; break;
			case "MAR": result = "03"; break;
			case "APR": result = "04"; break;
			case "MAY": result = "05"; break;
			case "JUN": result = "06"; break;
			case "JUL": result = "07"; break;
			case "AUG": result = "08"; break;
			case "SEP": result = "09"; break;
			case "OCT": result = "10"; break;
			case "NOV": result = "11"; break;
			case "DEC": result = "12"; break;
		}
		
		return result;
	}
	
	
	/**
	 * 3个英语字母拼成的时间转换为普通时间
	 * @param date
	 * @return 
	 */
	public static String dateThreeWord2Date(String date) throws Exception{
		// The greedy .* before the group puts the capture on the last three consecutive letters of
		// the text, so WE27JAN gives JAN.
		String month = LymCommonUtil.subStringByReg(".*(\\p{L}{3}).*", date);
		month = monthThreeWords2Num(month);
		//提取出天
		String day = LymCommonUtil.subStringByReg(".*?(\\d+).*",date);
		//获取当前日期，年份沿用当前年份
		String today  = getCurrentDate("yyyy-MM-dd");
		
		
		// Rewrites today's yyyy-MM-dd, keeping the current year: the -NN- part becomes the month
		// and the final -NN the day. A one-digit day goes in as is, so 5 gives -5, not -05.
		return today.replaceAll("-\\d{2}-", "-"+month+"-").replaceAll("-\\d{2}$", "-"+day);
		
	}
	
	/**
	 * 把2016-01-27 的日期转换为 WE27JAN 格式
	 * 
	 * @param date
	 * @return
	 * @throws Exception 
	 */
	public static String date2ThreeWord(String date) throws Exception{
		final String[] weekDays = {"SU","MO","TU","WE","TH","FR","SA"};
		final String[] months = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
		
		String dateFormat = matchDateFormat(date);
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		Calendar cal = Calendar.getInstance();
		String result = "";
		try{
			//注意：虽然format只有一个日期格式了，即使有时分秒，也根据在format中的位置进行正确的解析
			df.parse(date);
			cal.setTime(df.parse(date));
			int num = cal.get(Calendar.DAY_OF_WEEK) - 1;//周日返回为1，所以需要在减去1
			String week = weekDays[num];
			// The month comes from the first two consecutive digits after the four-digit year in
			// the raw text, not from cal.
			String month = LymCommonUtil.subStringByReg("\\d{4}.*?(\\d{2}).*", date);
			num = Integer.parseInt(month);
			// months is zero-based, so '01' maps to index 0, JAN.
			month = months[num-1];
			// The day of the month, two digits, from the parsed date.
			String day = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
			// The result is weekday code, two-digit day and month code, for example WE + 27 + JAN.
			result = week + day + month;
		}catch (Exception e){
			throw e ;
			
		}
		
		
		return result;
	}
	
	
	/**
	 * 把含三字母月份的日期转换为yyyy-MM-dd格式的生日，传来的年龄 可能是儿童，也有可能是成人
	 * @param date
	 * @param isCHD: true: 代表是儿童报童
	 * @return
	 */
	public static String date2birthDay(String date, boolean isCHD) throws Exception{
		String month = LymCommonUtil.subStringByReg(".*(\\p{L}{3}).*", date);
		month = monthThreeWords2Num(month);
		//提取出日和年
		List<String> ds = LymCommonUtil.subString2ListByall("\\d{2}",date);
		String day = ds.get(0);
		String year = ds.get(1);
		
		
		//获取当前时间的年份
		String curyear  = getCurrentDate("yyyy");
		if (isCHD){
			// With a current year starting with 20, a child's 85 becomes 2085.
			year = curyear.substring(0, 2) + year;
	
		}else{
			// The century prefix is lowered by one, so with a current year starting with 20 an
			// adult's 85 becomes 1985.
			year = ( Integer.parseInt(curyear.substring(0, 2)) - 1 ) +year; //成人的世纪向前倒退100年
			
		}
		
	
		return year  + "-" + month + "-"  + day;
		
	}
	
	
	
	/**
	 * 把含三字母月份的日期转换为yyyy-MM-dd格式的生日，必须是儿童生日
	 * @param date
	 * @return
	 */
	public static String date2birthDay(String date) throws Exception{
		String month = LymCommonUtil.subStringByReg(".*(\\p{L}{3}).*", date);
		month = monthThreeWords2Num(month);
		//提取出日和年
		List<String> ds = LymCommonUtil.subString2ListByall("\\d{2}",date);
		String day = ds.get(0);
		String year = ds.get(1);
		
		//获取当前时间的年份
		String curyear  = getCurrentDate("yyyy");
		// Uses the same rule as date2birthDay(date, true) for children: the current century
		// prefix.
		year = curyear.substring(0, 2) + year;
	
		return year  + "-" + month + "-"  + day;
		
	}
	
	/**
	 * 获取字符串日期的年 年 月 或者 日（ 返回一个整形）
	 * @param date 2016-12-01
	 * @param year_month_day 参数为"year" "month" "day"
	 * @return
	 */
	public static int getYearMonthOrDay(String date, String year_month_day) throws Exception{
		String dateFormat = matchDateFormat(date);
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		Date d;
	
			d = df.parse(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			
			// Any selector other than year or month, including a misspelling, returns the day of
			// the month.
			if (year_month_day.equals("year")){
				return cal.get(Calendar.YEAR);
			} else if (year_month_day.equals("month")){
				return (cal.get(Calendar.MONTH) + 1); //获月份从0开始的
			}else {
				return cal.get(Calendar.DAY_OF_MONTH);
			}
	
	}
}
