/*
 * Root bean for an order request that JAXB turns into XML: one PNR field block and a list of
 * passengers, each under an international: element name.
 */
package tdx.createPnr.parsePnr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;

import lym.jmeter.util.XmlUtil;

public class CreateOrderRequestEntity {

	@XmlElement(name = "international:pnrField")
	public PnrField pnrField;
	@XmlElement(name = "international:passengers")
	public List<Passengers> passengers;

	public CreateOrderRequestEntity() {
		pnrField = new PnrField();
		passengers = new ArrayList<Passengers>();
	}

	/**
	 * On a JAXBException the stack trace is printed and "" is returned instead of throwing; on
	 * success a newline is appended.
	 */
	public String toXml() {
		String xml = "";
		try {
			xml = XmlUtil.beanToXml(this) + "\n";
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return xml;
	}

}
