/*
 * Groups international segments under the origin, destination and departure date they were queried
 * for.
 */
package tdx.createPnr.parsePnr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class PnrFieldQueryFlightProcess {
	@XmlElement(name="international:fromAirport")
	public String fromAirport="";
	@XmlElement(name="international:toAirport")
	public String toAirport="";
	@XmlElement(name="international:departDate")
	public String departDate="";
	
	@XmlElement(name="international:pnrFieldFlightSegment")
	List<PnrFieldFlightSegment> pnrFieldFlightSegment=new ArrayList<PnrFieldFlightSegment>();

	
}
