/*
 * JAXB bean for the international PNR header. It holds booking codes, offices and a ticket limit
 * as strings defaulting to empty, plus a list of flight query blocks that each carry their own
 * segments.
 */
package tdx.createPnr.parsePnr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;

import lym.jmeter.util.XmlUtil;

public class PnrField {
	@XmlElement(name="international:pnr")
	public String pnr="";
	@XmlElement(name="international:pnrLargeCode")
	public String pnrLargeCode="";
	@XmlElement(name="international:bookingOffice")
	public String bookingOffice="";
	@XmlElement(name="international:authOffices")
	public String authOffices="";
	@XmlElement(name="international:ticketLimit")
	public String ticketLimit="";
	@XmlElement(name="international:pnrFieldQueryFlightProcess")
	public List<PnrFieldQueryFlightProcess> pnrFieldQueryFlightProcess=new ArrayList<PnrFieldQueryFlightProcess>();
	
	
	 public String toXml(){
		 try {
			return XmlUtil.beanToXml(this)+ "\n";
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		 // On a JAXBException the stack trace is printed and "" is returned instead of throwing.
		 return "";
	 }
}
