/*
 * Keeps one parsed XML configuration document in static state, loaded when the class loads from a
 * path relative to the working directory and reloaded by init. Callers read node text or
 * attributes by XPath. saveDataNum increments a counter node and writes the whole document back to
 * the file.
 */
package lym.jmeter.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.junit.Test;
import org.xml.sax.SAXException;

public class lymConfig {
	private static Element root;
	private static Document doc;
	public static String filePath="./myConfig/interfaceConfig.xml";
	static{
		SAXReader reader=newReader();
		try {
			// If loading fails, the error is printed and doc stays null, so later lookups throw
			// NullPointerException.
			doc = reader.read(new File(filePath));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	public static void init(){
		SAXReader reader=newReader();
		try {
			doc = reader.read(new File(filePath));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	// 创建不解析外部实体的reader
	private static SAXReader newReader(){
		SAXReader reader=new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return reader;
	}

	/**
	 * 通过xpath方法获取节点内文字
	 * @param xpath
	 * @return
	 */
	public static String getNodeText(String xpath) {
		// Only the first match is used; if nothing matches, IndexOutOfBoundsException is thrown.
		Element node = (Element) doc.selectNodes(xpath).get(0);
		return node.getText();
	}

	/**
	 * 获取某一节点的属性
	 * 
	 * @param xpath
	 * @param attr
	 * @return
	 */
	public static String getNodeAttr(String xpath, String attr) {
		Element node=null;
		try {
			node = (Element) doc.selectNodes(xpath).get(0);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return node.attributeValue(attr);
	}
	
	public static void saveDataNum(String num){
		String isAddDataNum=getNodeText("//isAddDataNum");
		if(isAddDataNum.equals("Y")){
		// Writes the given value plus one, so "5" becomes "6", and only when isAddDataNum is Y. A
		// non-numeric value throws NumberFormatException.
		num=(Integer.parseInt(num)+1)+"";//自增
		Element node= (Element) doc.selectNodes("//dataNum").get(0);
		node.setText(num);
		try {
			XMLWriter writer=new XMLWriter(new FileOutputStream(filePath));
			writer.write(doc);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
	}

	@Test
	public void testall() throws Exception {
		System.out.println(getNodeText("//lastname"));
	}

}
