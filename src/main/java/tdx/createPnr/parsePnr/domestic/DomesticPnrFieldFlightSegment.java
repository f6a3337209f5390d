/*
 * One domestic city pair on a date, holding the flights that serve it.
 */
package tdx.createPnr.parsePnr.domestic;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class DomesticPnrFieldFlightSegment {
	@XmlElement(name="domestic:fromCity")
	public String fromCity="";
	@XmlElement(name="domestic:toCity")
	public String toCity="";
	@XmlElement(name="domestic:fromDate")
	public String fromDate="";
	@XmlElement(name="domestic:flightObject")
	public List<FlightObject> flightObject=new ArrayList<FlightObject>();
}
