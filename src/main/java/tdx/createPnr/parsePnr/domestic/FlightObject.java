/*
 * JAXB bean for one domestic flight: airports, terminals, carrier and flight numbers, cabin, dates
 * and status, all as strings defaulting to "".
 */
package tdx.createPnr.parsePnr.domestic;

import javax.xml.bind.annotation.XmlElement;

public class FlightObject {
	@XmlElement(name="domestic:fromAirport")
	public String fromAirport="";
	@XmlElement(name="domestic:toAirport")
	public String toAirport="";
	@XmlElement(name="domestic:fromTerminal")
	public String fromTerminal="";
	@XmlElement(name="domestic:toTerminal")
	public String toTerminal="";
	@XmlElement(name="domestic:airCompany")
	public String airCompany="";
	@XmlElement(name="domestic:flightNo")
	public String flightNo="";
	@XmlElement(name="domestic:cabinCode")
	public String cabinCode="";
	@XmlElement(name="domestic:realAirCompany")
	public String realAirCompany="";
	@XmlElement(name="domestic:realFlightNo")
	public String realFlightNo="";
	/**
	 * The dates are unformatted strings, and whatever the caller sets is serialized as given.
	 */
	@XmlElement(name="domestic:fromDate")
	public String fromDate="";
	@XmlElement(name="domestic:toDate")
	public String toDate="";
	@XmlElement(name="domestic:status")
	public String status="";
}
