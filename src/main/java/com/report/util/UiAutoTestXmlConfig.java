/*
 * Loads an XML config into a document held in static fields shared by all callers. It reads node
 * text by XPath and can bump a counter node, then write the document back. setConfigPath must run
 * first, because getNodeText and saveDataNum both use the loaded document. addNum reads the
 * counter, and saveDataNum stores the given number plus one only when the isAddDataNum node holds
 * Y.
 */
package com.report.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lym.jmeter.util.LymCommonUtil;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class UiAutoTestXmlConfig {
	  
	private static Element root;
	private static Document doc ;
	public static String filePath = "./testReport/config/uiAutoCaseConfig.xml";
	private static final Logger log = LoggingManager.getLoggerForClass();
	public static void setConfigPath(String configPath){
		SAXReader reader = new SAXReader();
		filePath = configPath;
		 try {
			 log.info("配置文件路径：" + configPath);
			 // 禁止解析外部实体
			 reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		       // A read failure is only printed, so doc keeps whatever it held before.
		       doc = reader.read(new File(configPath));//读取xml对象
		       
		   } catch (DocumentException | SAXException e) {
		      e.printStackTrace();
		   }
	}
	
	public static String getNodeText(String xpath) throws Exception{
	  	 try {
	  		 // Only the first matching node is used; an empty result makes get(0) throw
	  		 // IndexOutOfBoundsException, which is not an Error and so reaches the caller.
	  		 Element node = (Element)doc.selectNodes(xpath).get(0);
	  		 return node.getText();
		} catch (Error e) {
			System.out.println("抛出异常信息001："+ e.getMessage()+"\n" +LymCommonUtil.getExceptionInfo(e.getStackTrace()));
			return null;
		}
	}
	
	public  static String addNum() throws Exception{
		  
		  return getNodeText("//dataNum");
		
	}
	  //写入数据
	public static void saveDataNum(String num) throws Exception{
		  String isAddDataNum = getNodeText("//isAddDataNum");
		  if(isAddDataNum.equals("Y")){
			   // Example: num "41" with the flag Y writes 42; a non-numeric num throws
			   // NumberFormatException before anything is written.
			   num = (Integer.parseInt(num)+1)+"";
			   Element node = (Element)doc.selectNodes("//dataNum").get(0);
			   node.setText(num);
			   try {
				   	// Overwrites the file at filePath, which setConfigPath set to the path the
				   	// document was read from.
				   	XMLWriter writer = new XMLWriter(new FileOutputStream(filePath));
				   	try {
				   		writer.write(doc);
				   		writer.flush();
				   	} finally {
				   		writer.close();
				   	}
			   } catch (IOException e) {
				   e.printStackTrace();
			   }  
		  }
		  
	  
	}
	

}
