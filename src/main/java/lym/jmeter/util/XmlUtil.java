/*
 * Marshals a JAXB-annotated object into indented UTF-8 XML without the declaration line. A new
 * JAXBContext is built for the object's class on each call, and a null object fails at getClass.
 */
package lym.jmeter.util;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class XmlUtil {

	/**
	 * 把JAXB注解的bean转为格式化的xml，不带xml声明
	 */
	public static String beanToXml(Object obj) throws JAXBException {
		Marshaller marshaller = JAXBContext.newInstance(obj.getClass()).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
		StringWriter writer = new StringWriter();
		marshaller.marshal(obj, writer);
		return writer.toString();
	}
}
