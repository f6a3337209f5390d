/*
 * JAXB bean for one international flight segment. It holds airports, terminals, flight and cabin
 * codes, share details, times and status.
 */
package tdx.createPnr.parsePnr;

import javax.xml.bind.annotation.XmlElement;

public class PnrFieldFlightSegment {
	/**
	 * Every field starts as "" rather than null, so JAXB writes an empty element for any value the
	 * parser never sets.
	 */
	@XmlElement(name="international:fromAirport")
	public String fromAirport="";
	@XmlElement(name="international:toAirport")
	public String toAirport="";
	@XmlElement(name="international:fromTower")
	public String fromTower="";
	@XmlElement(name="international:toAirTower")
	public String toAirTower="";
	@XmlElement(name="international:flightNo")
	public String flightNo="";
	@XmlElement(name="international:cabinCode")
	public String cabinCode="";
	@XmlElement(name="international:shareFlightNumber")
	public String shareFlightNumber="";
	@XmlElement(name="international:shareAirCompany")
	public String shareAirCompany="";
	/**
	 * Times are kept as plain strings and no format is checked here.
	 */
	@XmlElement(name="international:departTime")
	public String departTime="";
	@XmlElement(name="international:arriveTime")
	public String arriveTime="";
	@XmlElement(name="international:status")
	public String status="";

}
