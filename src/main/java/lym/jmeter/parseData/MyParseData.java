/*
 * Extracts single values from a response for JMeter scripts, by CSS selector through Jsoup, by
 * regex through LymCommonUtil or by XPath through Dom4jParseXml, and runs row queries through a
 * fresh FindCol. Regex lookups strip newlines first, and regParseDataByParent feeds the result of
 * one regex lookup into a second. The CSS and indexed regex lookups return an empty string when
 * nothing is found.
 */
package lym.jmeter.parseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lym.jmeter.publicBean.FindColBean;
import lym.jmeter.util.Dom4jParseXml;
import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MyParseData {
	
	private static final Logger log = LoggingManager.getLoggerForClass(); 
	
	public static void testVars(JMeterVariables vars){
		for(Map.Entry<String, Object> s:vars.entrySet()){
			log.info("所有变量的值："+s.getKey()+":"+s.getValue().toString());
		}
	}
	/**************************** css ****************************/
	
	//css 解析数据
	public static String cssParseData(String response,String css) throws Exception{
		log.info("开始解析数据:"+css);
		Document doc;
		try {
			doc = Jsoup.parse(response);
			log.info("获取标签的数量："+doc.select(css).size());
			Elements em = doc.select(css);
			// Returns the text of the first match; the loop never reaches a second element.
			for(Element el : em){
				log.info("获取到的值："+el.html());
				return el.text();
			}
			// Reached only when nothing matched; if no element has that id the exception is caught
			// and logged, and the result is an empty string either way.
			log.info("解析到的值："+doc.getElementById("login_user_name").attr("onblur"));
		} catch (Exception e) {
			log.info("抛出的异常信息:"+e.toString());
		}
		return "";
	}
	
	//级联css 解析数据
		public static String cssParseData(String response,String css,int index) throws Exception{
			log.info("开始解析数据:"+css);
			Document doc;
			try {
				doc = Jsoup.parse(response);
				log.info("获取标签的数量："+doc.select(css).size());
				Elements em = doc.select(css);
				// index counts from 0 here: with 3 matches, index 2 returns the third text and
				// index 3 returns an empty string.
				if(em.size() <= index)
					return "";
				else{
					String text =  em.get(index).text() ;
					log.info("解析到的值："+text);
					return text ;
				}
			} catch (Exception e) {
				log.info("抛出的异常信息:"+e.toString());
			}
			return "";
		}
		
	/**************************** re ****************************/
	//正则表达式解析数据
	public static String regParseData(String response,String reg) throws Exception{
		log.info("开始解析数据。");
		// Newlines are removed first, so a single-line pattern can match text that spanned several
		// lines.
		response  = response.replace("\n", "");
		String value = LymCommonUtil.subStringByReg(reg, response);
		log.info("开始解析数据。"+value);
		return value;
	}
	
	//级联正则表达式解析数据
		public static String regParseData(String response,String reg,int index) throws Exception{
			log.info("传入的正则表达式为："+reg);
			String value = "";
			response  = response.replace("\n", "");
			List<String> values = LymCommonUtil.subString2List(reg, response);
			log.info("获取到数据长度："+values.size());
			// index counts from 1 here: with 2 matches, index 2 returns the second and index 3
			// returns an empty string.
			if(values.size() >= index){
				value = values.get(index-1) ;
				log.info("开始解析数据: "+value);
				return values.get(index-1);
			}else
				return value;
		}
		
		//先解析父标签，然后再解析子标签
		public static String regParseDataByParent(String response,String parentReg,int parentIndex,String childReg,int childIndex) throws Exception{
			// If the parent is not found, parentStr is empty and the child search runs on an empty
			// string.
			String parentStr = MyParseData.regParseData(response, parentReg, parentIndex);
			return MyParseData.regParseData(parentStr, childReg, childIndex);
		}

		
	/**************************** xml ****************************/
	public static String domParseData(String response,String xpath,int index) throws Exception{
		Dom4jParseXml dom;
		try {
			dom = new Dom4jParseXml(response);
		} catch (Exception e) {
			// Parse failures are logged with their details and rethrown to the caller.
			log.info("抛出异常信息："+LymCommonUtil.getExceptionInfo(e));
			throw e ;	}
		// The caller's 1-based index is passed to getNodeText as index-1.
		return dom.getNodeText(xpath, index-1);
	}	
	
	//默认返回第一个数据
	public static String domParseData(String response,String xpath) throws Exception{
		Dom4jParseXml dom;
		try {
			dom = new Dom4jParseXml(response);
		} catch (Exception e) {
			log.info("抛出异常信息："+LymCommonUtil.getExceptionInfo(e));
			throw e ;	}
		return dom.getNodeText(xpath);
	}	
	
	//获取属性值
	public static String domParseData(String response,String xpath,String attr,int index) throws Exception{
		Dom4jParseXml dom = new Dom4jParseXml(response);
		// Here index is passed on unchanged.
		return dom.getNodeAttr(xpath, attr, index);
	}		
		/**************************** func ****************************/		
	//根据条件查找，返回结果
	public static List<FindColBean> getAllIndex(String response,String mysql){
		// A new FindCol per call keeps its parsed document from being shared between calls.
		FindCol col = new FindCol();
		List<FindColBean> findList = col.getContentIndex(response, mysql);
		log.info("满足条件的行的数量："+findList.size());
		return findList;
	}
	public static List<FindColBean> testList(){
		// Builds a fixed sample result: one row numbered 4 whose "test" condition matched at
		// position 10.
		List<FindColBean> ls = new ArrayList<FindColBean>();
		FindColBean f = new FindColBean();
		f.colNum = 4 ;
		 Map<String, List<Integer>> map = new HashMap<String, List<Integer>>();
		 List<Integer> l = new ArrayList<Integer>();
		 l.add(10);
		 map.put("test", l);
		 f.conditionMap = map ;
		 ls.add(f);
		 return ls;
	}

}
