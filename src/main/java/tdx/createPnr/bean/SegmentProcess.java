/*
 * Wraps the flight legs of one journey part; the list is stored as given, and there is no
 * no-argument constructor.
 */
package tdx.createPnr.bean;

import java.util.List;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 国际pnr请求中的一段行程，含其各航段 */
@XStreamAlias("SegmentProcess")
public class SegmentProcess {
	private List<FlightInfo> flightList;

	public SegmentProcess(List<FlightInfo> flightList) {
		this.flightList = flightList;
	}
}
