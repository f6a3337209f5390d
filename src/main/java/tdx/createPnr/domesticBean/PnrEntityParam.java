/*
 * Groups everything needed to create one PNR: the passengers, the flight segments, a contact
 * string, a time limit, a child-fare flag and an office number. There is only the six-argument
 * constructor, so every instance is built with all values at once and changed later through
 * setters. The lists are stored by reference, so later changes to a caller's list show up here.
 */
package tdx.createPnr.domesticBean;

import java.io.Serializable;
import java.util.List;

import tdx.createPnr.bean.PnrPassenger;

public class PnrEntityParam implements Serializable {

	private static final long serialVersionUID = 9202848368917419270L;

	/**
	 * Passengers use the shared tdx.createPnr.bean type, while segments use this package's
	 * PnrAirSeg.
	 */
	private List<PnrPassenger> passengerList;

	/** 航段信息，必填 */
	private List<PnrAirSeg> airSegList;

	/** 联系方式，必填 */
	private String contactInfo;

	/** 到期时间，必填 */
	private String dateLimit;

	/** 是否携带儿童时使用同价位舱位 */
	private boolean childWithFltClass;

	/** office号 */
	private String officeId;

	/**
	 * No null or empty checks: a null list or string is stored as is and shows as "null" in
	 * toString.
	 */
	public PnrEntityParam(List<PnrPassenger> passengerList, List<PnrAirSeg> airSegList, String contactInfo,
			String dateLimit, boolean childWithFltClass, String officeId) {
		this.passengerList = passengerList;
		this.airSegList = airSegList;
		this.contactInfo = contactInfo;
		this.dateLimit = dateLimit;
		this.childWithFltClass = childWithFltClass;
		this.officeId = officeId;
	}

	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	public List<PnrPassenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<PnrPassenger> passengerList) {
		this.passengerList = passengerList;
	}

	public List<PnrAirSeg> getAirSegList() {
		return airSegList;
	}

	public void setAirSegList(List<PnrAirSeg> airSegList) {
		this.airSegList = airSegList;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public String getDateLimit() {
		return dateLimit;
	}

	public void setDateLimit(String dateLimit) {
		this.dateLimit = dateLimit;
	}

	public boolean isChildWithFltClass() {
		return childWithFltClass;
	}

	public void setChildWithFltClass(boolean childWithFltClass) {
		this.childWithFltClass = childWithFltClass;
	}

	@Override
	public String toString() {
		return "PnrEntityParam [passengerList=" + passengerList + ", airSegList=" + airSegList + ", contactInfo="
				+ contactInfo + ", dateLimit=" + dateLimit + ", childWithFltClass=" + childWithFltClass + ", officeId="
				+ officeId + "]";
	}

}
