/*
 * Static helpers that turn raw run data into report text. They format millisecond timestamps and
 * Dates, render the gap between two times as a [Nd ]HH:mm:ss duration, turn a ratio into a
 * percentage, and turn exceptions into a message plus tab-indented stack frames. They also collect
 * regex matches and create a file when it is absent. No method keeps state; each builds its own
 * formatter per call, and a null date pattern falls back to yyyy-MM-dd HH:mm:ss.
 */
package com.report.util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportCommonUtil {

	/**
	 * 转换long类型时间为指定格式
	 * @param dateFormat 格式(比如yyyy-MM-dd HH:mm:ss:SSS),dateFormat为空时默认yyyy-MM-dd HH:mm:ss
	 * @param millSec 指定时间（毫秒）
	 * @return
	 */
	public static String transferLongToDate(String dateFormat,Long millSec){
		if(dateFormat==null){
			dateFormat = "yyyy-MM-dd HH:mm:ss";
		}
        // A fresh SimpleDateFormat per call means no formatter instance is shared between threads.
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        // millSec is unboxed here, so passing null throws NullPointerException.
        Date date = new Date(millSec);
        return sdf.format(date);
    }
	/**
	 * 返回两个时间差,format为解析开始/结束时间所用的格式,为null时默认 yyyy-MM-dd HH:mm:ss
	 * @param format
	 * @return
	 * @throws Exception 
	 */
	public static String subDate2formatStr(String startTime,String endTime,String format) throws Exception{
		if(format==null){
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat f = new SimpleDateFormat(format);
		// Both times must match the same pattern, otherwise parse throws ParseException to the
		// caller.
		return subDate2format(f.parse(startTime),f.parse(endTime),format);
	}

	/**
	 * 返回两个时间差,格式为 [Nd ]HH:mm:ss
	 * @param start
	 * @param end
	 * @param format
	 * @return
	 * @throws Exception
	 */
	public static String subDate2format(Date start,Date end,String format) throws Exception{
		String mytime  = "";
		SimpleDateFormat f = new SimpleDateFormat(format);
		// Integer division drops leftover milliseconds, so a 1999 ms gap counts as 1 second.
		long between = (end.getTime() - start.getTime())/1000;//除以1000是为了转换成秒
        // Example: between = 90061 gives day 1, hour 1 (3661/3600), minute 1 (61/60), second 1,
        // producing "1d 01:01:01".
        long day= between/(24*3600);
        long hour= between%(24*3600)/3600;
        long minute= between%3600/60;
        long second= between%60;

        // The day part appears only when at least one full day passed; hours stay in 0 to 23
        // because of the modulo.
        if(day != 0){
        	mytime = mytime + day + "d ";
        }
        // Each unit below 10 gets a leading zero so it always shows as two digits.
        if(hour<10){
        	mytime = mytime + "0" + hour + ":";
        }else{
        	mytime = mytime + hour + ":";
        }
        if(minute<10){
        	mytime = mytime + "0" + minute + ":";
        }else{
        	mytime = mytime + minute + ":";
        }

        if(second<10){
        	mytime = mytime + "0" + second;
        }else{
        	mytime = mytime + second;
        }

        return mytime;
	}

	/**
	 * double转字符串，如果format 为空，返回格式为[0.00%]
	 * @param d
	 * @param format
	 * @return
	 */
    public static String double2Decimal(double d,String format){
    	if(format==null){
    		format = "0.00%";
    	}
    	// With the default pattern, 0.8567 is formatted as "85.67%", because the % suffix
    	// multiplies by 100.
    	DecimalFormat df = new DecimalFormat(format);
	    return df.format(d);
    }

    /**
     * 格式化日期
     * @param date 时间
     * @param format 默认格式为yyyy-MM-dd HH:mm:ss
     * @return
     * @throws Exception
     */
    public static String formatDate(Date date,String format) throws Exception{
    	if(format==null){
    		format = "yyyy-MM-dd HH:mm:ss";
    	}
    	SimpleDateFormat f = new SimpleDateFormat(format);
    	return f.format(date);
    }

    /**
     * 根据正则查找文本，将所有子串放入List中
     * @param reg
     * @param findStr
     * @return
     * @throws Exception
     */
    public static List<String> subString2List001(String reg,String findStr) throws Exception{
        List<String> ls = new ArrayList<String>();
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(findStr);
        // Collects each non-overlapping match in the order found; when there is no match, the list
        // is empty.
        while(matcher.find()){
        	ls.add(matcher.group());
        }
        return ls;
    }
    public static void createFile(String filePath){
    	File file = new File(filePath);
    	try {
			// An existing file is left untouched; if the parent directory is absent, createNewFile
			// throws IOException, which is only printed.
			if (!file.exists()) {
				file.createNewFile();
				System.out.println("文件已经被成功创建");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }


    /**
	 * 报告中异常输出
	 * @param e
	 * @return
	 */
	public static String getExceptionInfo(Exception e){
		// Result is the message, then one tab-indented line per stack frame; a null message
		// appears as the text "null".
		StackTraceElement[] se = e.getStackTrace();
		String excptionInfo = "";
		for(StackTraceElement s :se){
			excptionInfo = excptionInfo + "\t" + s.toString() + "\n";
		}
		return e.getMessage() + "\n"+ excptionInfo;
	}

	/**
	 * 报告中异常输出
	 * @param e
	 * @return
	 */
	public static String getThrowableInfo(Throwable e){
		StackTraceElement[] se = e.getStackTrace();
		String excptionInfo = "";
		for(StackTraceElement s :se){
			excptionInfo = excptionInfo + "\t" + s.toString() + "\n";
		}
		return e.getMessage() + "\n"+ excptionInfo;
	}
}
