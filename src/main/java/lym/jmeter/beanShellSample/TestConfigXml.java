/*
 * JUnit test that reads the first baseUrl node from ./lym-config/interfaceConfig.xml and prints
 * its text. It reads the node once on this instance and again on a fresh one. getText turns off
 * external entities before parsing and returns an empty string when the file cannot be read.
 */
package lym.jmeter.beanShellSample;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;
import org.xml.sax.SAXException;

public class TestConfigXml {
	
	private Element root;
	private Document doc ;
	public String filePath = "";

	@Test 
	public void testall(){
		System.out.println(getText());
		TestConfigXml t = new TestConfigXml();
		t.getText();
	}
	
	// 获取xml中的baseUrl
	public String getText(){
		SAXReader reader = new SAXReader();
		String s = "";
		try {
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = reader.read(new File("./lym-config/interfaceConfig.xml"));//读取xml对象
			// With no baseUrl node, get(0) throws IndexOutOfBoundsException, which the catch below
			// does not handle.
			Element node = (Element)doc.selectNodes("//baseUrl").get(0);
			s = node.getText();
			} catch (DocumentException | SAXException e) {
				e.printStackTrace();
			}
		return s;
	}

}
