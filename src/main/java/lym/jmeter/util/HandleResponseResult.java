/*
 * Pulls one value out of a response, either with a CSS selector or with a regular expression taken
 * from ParseDataBean.parseFormat. It stores the value on a Groovy object, under the property named
 * by parse.expect.
 */
package lym.jmeter.util;

import groovy.lang.GroovyObject;

import lym.jmeter.publicBean.ParseDataBean;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HandleResponseResult {
	

	
	Logger log = LoggingManager.getLoggerForClass();
	public static void jsoupParseData(String response,ParseDataBean parse,GroovyObject obj){
		Document doc = Jsoup.parse(response);
		// get(0) throws IndexOutOfBoundsException when the selector matches nothing.
		String value = doc.select(parse.parseFormat).get(0).text(); //第一个页面元素
		obj.setProperty(parse.expect, value);
	}
	
	public static void regParseData(String response,ParseDataBean parse,GroovyObject obj) throws Exception{
		// Here parseFormat is read as a regular expression, not a CSS selector.
		String value = LymCommonUtil.subStringByReg(parse.parseFormat,response);
		obj.setProperty(parse.expect, value);
	}
}
