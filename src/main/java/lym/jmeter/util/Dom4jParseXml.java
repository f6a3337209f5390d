/*
 * Holds a dom4j Document parsed from a string, file, stream or URL and answers XPath queries
 * against it. Each query method runs doc.selectNodes again and then reads text, an attribute, a
 * node or a count from the result. An index past the end returns an empty string or null instead
 * of throwing. The reader's features are set in an instance initializer, which runs before any
 * constructor body, so every parse uses the same settings.
 */
package lym.jmeter.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Dom4jParseXml {
	private final static Logger log = LoggingManager.getLoggerForClass() ;

	private Element root;
	/**
	 * Set by each constructor and public, so callers can query it directly with dom4j.
	 */
	public Document doc;
	private SAXReader reader = new SAXReader();

	{
		// 禁止加载外部实体和外部DTD
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}

	public Dom4jParseXml(String xml) throws Exception {
		// The text is turned into UTF-8 bytes, so an XML declaration naming a different encoding
		// would make the parser misread them.
		InputStream in = new ByteArrayInputStream(xml.getBytes("utf-8"));
		try {
			// Parse failures, including Errors, are logged and rethrown.
			doc = reader.read(in);
		} catch (Error e) {
			log.info("异常信息：\n" + LymCommonUtil.getExceptionInfo(e));
			throw e;
		} catch (Exception e) {
			log.info("异常信息：\n" + LymCommonUtil.getExceptionInfo(e));
			throw e;
		}
		// Reached only when parsing succeeds; closing a byte array stream has no effect either
		// way.
		in.close();

	}

	public Dom4jParseXml(File xmlFile) throws Exception {
		doc = reader.read(xmlFile);
	}

	public Dom4jParseXml(InputStream xmlInputStream) throws Exception {
		doc = reader.read(xmlInputStream);
		// After a successful parse the caller's stream is closed and cannot be reused.
		xmlInputStream.close();
	}

	public Dom4jParseXml(URL url) throws Exception {
		doc = reader.read(url);
	}

	/**
	 * index从0开始
	 * 
	 * @param xpath
	 * @param index
	 * @return
	 */
	public String getNodeText(String xpath, int index) {
		// The cast to Element throws ClassCastException if the XPath selects attributes or text
		// nodes.
		List nodes = doc.selectNodes(xpath);
		if (nodes.size() > index) {
			Element node = (Element) nodes.get(index);
			return node.getText();
		} else {
			return "";
		}
	}

	/**
	 * 获取第一个节点的内容
	 * 
	 * @param xpath
	 * @return
	 */
	public String getNodeText(String xpath) {
		List nodes = doc.selectNodes(xpath);
		if (nodes.size() > 0) {
			Element node = (Element) nodes.get(0);
			return node.getText();
		} else{
			log.info("没有获取到任何信息：" + xpath);
			return "" ;
		}
	}

	/**
	 * 获取多个元素的内容
	 * @param xpath
	 * @return List<String>
	 */
	public List<String> getNodeText2List(String xpath) {
		List nodes = doc.selectNodes(xpath);
		List<String> ls = new ArrayList<String>();
		for (int i=0;i < nodes.size(); i++) {
			Element node = (Element) nodes.get(i);
			ls.add(node.getText());
		}
		return ls;
	}
	/**
	 * 统计元素的个数
	 * 
	 * @param xpath
	 * @return
	 */
	public List getNodeSize(String xpath) {
		// Returns the raw node list, not a number; callers take size() themselves.
		return doc.selectNodes(xpath);
	}
	
	
	/**
	 * index从0开始
	 * 
	 * @param xpath
	 * @param index
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Element getNode(String xpath, int index) {
		List nodes = doc.selectNodes(xpath);
		if (nodes.size() > index) {
			return (Element) nodes.get(index);
		} else {
			return null;
		}
	}

	/**
	 * 获取元素的数量
	 * 
	 * @param xpath
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public int getNodes(String xpath) {
		List nodes = doc.selectNodes(xpath);
		return nodes.size();
	}

	/**
	 * 根据某个内容，找到这个元素的index
	 * 
	 * @param xpath
	 * @param content
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public int findContentIndex(String xpath, String content) {
		List nodes = doc.selectNodes(xpath);
		log.info("查找到满足条件的数量：" + nodes.size());
		for (int i = 0; i < nodes.size(); i++) {
			Element el = (Element) nodes.get(i);
			if (content.equals(el.getText())) {
				// The position is 1-based so that 0 can mean no match; the third node gives 3,
				// unlike the 0-based index of getNode.
				return (i + 1);
			}
		}
		return 0;

	}

	@SuppressWarnings("unchecked")
	public String getNodeAttr(String xpath, String attr, int index) {
		List nodes = doc.selectNodes(xpath);
		if (nodes.size() > index) {
			Element node = (Element) nodes.get(index);
			// Returns null when the element lacks the attribute, but an empty string when index is
			// out of range.
			return node.attributeValue(attr);
		} else {
			return "";
		}
	}
}
