/*
 * Fills $L{field} placeholders in request text from a test case's data or from a JDBC result row,
 * and formats epoch milliseconds as date text. The public static fields are process-wide state:
 * groovyPath and isCreateFile are read from lymConfig once, when the class initializes, and
 * excelArgs is cleared by every ResultSet replacement, so concurrent callers share it.
 */
package lym.jmeter.util;

import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lym.jmeter.publicBean.AllCaseInfosBean;

public class LymJmeterUtil {
	public static String s="测试";
	public static Map<String,String> excelArgs=new HashMap<String,String>();
	public static boolean isConnectModuleDb=true;
	public static Map<String,String> moduleIdAndCasePath=null;
	public static String oldCaseDbPath="";
	public static Map<String,AllCaseInfosBean> allCaseInfo=null;
	public static String groovyPath=lymConfig.getNodeText("//groovyPath");
	/**
	 * Only the exact node text "Y" makes this true.
	 */
	public static boolean isCreateFile=lymConfig.getNodeText("//createGroovyFile").equals("Y");
	
	/**
	 * 用用例测试数据替换 $L{field} 内容
	 * @param argValue
	 * @param caseInfo
	 * @return
	 */
	public static String replaceMyVariable(String argValue,AllCaseInfosBean caseInfo){
		Pattern pattern = Pattern.compile("\\$L\\{(.*?)\\}");
		Matcher matcher = pattern.matcher(argValue);
		while(matcher.find()){
			try {
				String field=matcher.group(1);
				// For "id=$L{uid}" with uid "7", the result is "id=7". A failing lookup or a null
				// value returns the fixed error text instead of a partly replaced string.
				String myValue=(String) caseInfo.testData.getProperty(field);
				argValue=argValue.replace("$L{"+field+"}",myValue);
			} catch (Exception e) {
				return "抛出异常 没有匹配到字符";
			}
		}
		return argValue;
	}
	
	/**
	 * 动态替换 $L{rowField} 
	 * @param argValue
	 * @param set
	 * @return
	 */
	public static String replaceMyVariable(String argValue,ResultSet set){
		Pattern pattern = Pattern.compile("\\$L\\{(.*?)\\}");
		Matcher matcher = pattern.matcher(argValue);
		String myValue="";
		// excelArgs holds the values of this call only, so each row gives its own values.
		excelArgs.clear();
		while(matcher.find()){
			try {
				String field=matcher.group(1);
				// A field already used in this call is taken from excelArgs instead of being read
				// from the current row again.
				if(excelArgs.get(field)==null){
					myValue=set.getString(field);
					excelArgs.put(field,myValue);
				}else{
					myValue=excelArgs.get(field);
				}
				
				argValue=argValue.replace("$L{"+field+"}",myValue);
			} catch (Exception e) {
				return "抛出异常 没有匹配到字符";
			}
		}
		return argValue;
	}
	
	
	/**
	 * long型转换成字符串时间
	 */
	public static String long2Date(long dateMill){
		Date dateValue=new Date();
		dateValue.setTime(dateMill);//传入当前的毫秒数，得到一个Date对象
		String date="";
		try {
			// Formatting uses the same default pattern as LymCommonUtil.long2Date.
			date=LymCommonUtil.formatDate(dateValue,null);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return date;
	}
	
}
