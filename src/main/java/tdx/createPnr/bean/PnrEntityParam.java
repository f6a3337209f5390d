/*
 * Bundles the passengers and flight segments of one booking request with its contact text, date
 * limit, child class flag and office id. Each list holds PnrPassenger or PnrAirSeg items, and an
 * instance is added to a criteria object's pnrEntityParams list, as TestObject2Json shows. Like
 * the segment class, it exposes public fields together with getters and setters.
 */
package tdx.createPnr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PnrEntityParam implements Serializable {
	public static final long serialVersionUID = 9202848368917419270L;
	/**
	 * With the no-arg constructor both lists start empty rather than null, so callers can add to
	 * them straight away.
	 */
	public List<PnrPassenger>		passengerList	= new ArrayList<PnrPassenger>();
	public List<PnrAirSeg>			airSegList		= new ArrayList<PnrAirSeg>();
	public String					contactInfo;		
	public String					dateLimit;			 
	public boolean					childWithFltClass;	
	public String					officeId; 
	public PnrEntityParam(){
	}
	/**
	 * Replaces the default empty lists with the given references, so passing null leaves a list
	 * field null, and later changes to the caller's lists show here too.
	 */
	public PnrEntityParam(List<PnrPassenger> passengerList,
			List<PnrAirSeg> airSegList, String contactInfo, String dateLimit,
			boolean childWithFltClass, String officeId) {
		super();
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
	/**
	 * Stores the reference itself, so this object and the caller then share one list.
	 */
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
	/**
	 * The lists print through List.toString, which calls each element's own toString.
	 */
	@Override
	public String toString() {
		return "PnrEntityParam ["
				+ "passengerList=" + passengerList + ", "
				+ "airSegList=" + airSegList + ", "
				+ "contactInfo=" + contactInfo + ", "
				+ "dateLimit=" + dateLimit + ", "
				+ "childWithFltClass=" + childWithFltClass + ", "
				+ "officeId=" + officeId + "]";
	}
}
