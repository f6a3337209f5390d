/*
 * Carries one flight leg for a PNR creation request: carrier, flight number, cabin, airports with
 * domestic flags, distance, dates, times and a code-share flag. It has only setters, so its values
 * are read out through its fields, as XStream does, and the alias names the element FlightInfo.
 * Unset booleans stay false.
 */
package tdx.createPnr.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 国际pnr请求中的航段 */
@XStreamAlias("FlightInfo")
public class FlightInfo {
	private String carrier;
	private String flightNo;
	private String cabinCode;
	private String fromAirPort;
	private boolean fromDomestic;
	private String toAirPort;
	private boolean toDomestic;
	/**
	 * Stays 0 when never set, which cannot be told apart from a real zero distance.
	 */
	private int distance;
	private String fromDate;
	private String fromTime;
	private String toDate;
	private String toTime;
	private boolean codeShare;

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setCabinCode(String cabinCode) {
		this.cabinCode = cabinCode;
	}

	public void setFromAirPort(String fromAirPort) {
		this.fromAirPort = fromAirPort;
	}

	public void setFromDomestic(boolean fromDomestic) {
		this.fromDomestic = fromDomestic;
	}

	public void setToAirPort(String toAirPort) {
		this.toAirPort = toAirPort;
	}

	public void setToDomestic(boolean toDomestic) {
		this.toDomestic = toDomestic;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setToTime(String toTime) {
		this.toTime = toTime;
	}

	public void setCodeShare(boolean codeShare) {
		this.codeShare = codeShare;
	}
}
