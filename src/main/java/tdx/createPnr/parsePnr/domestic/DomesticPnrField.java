/*
 * JAXB bean for the domestic PNR header. It keeps the same booking fields as the international
 * one, but lists flight segments directly and adds fare entries, all under the domestic: prefix.
 * toXml serializes it and falls back to "" on failure.
 */
package tdx.createPnr.parsePnr.domestic;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;

import lym.jmeter.util.XmlUtil;

public class DomesticPnrField {
	@XmlElement(name="domestic:pnr")
	public String pnr="";
	@XmlElement(name="domestic:pnrLargeCode")
	public String pnrLargeCode="";
	@XmlElement(name="domestic:bookingOffice")
	public String bookingOffice="";
	@XmlElement(name="domestic:authOffices")
	public String authOffices="";
	@XmlElement(name="domestic:ticketLimit")
	public String ticketLimit="";
	/**
	 * Each entry groups FlightObjects by city pair and date.
	 */
	@XmlElement(name="domestic:pnrFieldFlightSegment")
	public List<DomesticPnrFieldFlightSegment> pnrFieldFlightSegment=new ArrayList<DomesticPnrFieldFlightSegment>();
	@XmlElement(name="domestic:pnrFieldFare")
	public List<PnrFieldFare> pnrFieldFare=new ArrayList<PnrFieldFare>();
	 public String toXml(){
		 try {
			return XmlUtil.beanToXml(this)+ "\n";
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		 return "";
	 }
}
