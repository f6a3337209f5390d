/*
 * JAXB bean for one fare entry per passenger type.
 */
package tdx.createPnr.parsePnr.domestic;

import javax.xml.bind.annotation.XmlElement;

public class PnrFieldFare {
	@XmlElement(name="domestic:passengerType")
	public String passengerType="";
	@XmlElement(name="domestic:fareBasis")
	public String fareBasis="";
	@XmlElement(name="domestic:ticketPrice")
	public String ticketPrice="";
	/**
	 * The taxes default to "0" rather than "" so they serialize as a number when left unset.
	 */
	@XmlElement(name="domestic:fuelTax")
	public String fuelTax="0";
	@XmlElement(name="domestic:airportFee")
	public String airportFee="0";

}
