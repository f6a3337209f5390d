/*
 * Holds one flight segment of a booking as a mutable, serializable value. It stores the flight
 * number, seat type and class characters, origin and destination, action code, ticket count,
 * departure time string, code-share flight and airline, sub-cabin code and segment type. Every
 * field is public and also has a getter and setter, so both ways of access read and write the same
 * state. Instances are collected in PnrEntityParam.airSegList and PnrResult.segmentList.
 */
package tdx.createPnr.bean;

import java.io.Serializable;

public class PnrAirSeg implements Serializable{
	public static final long	serialVersionUID	= 8657841211995901397L;
	public String	airNo;
	public char	seatType;
	public char	fltClass;
	public String	orgCity;		//始发地
	public String	desCity;		//目的地
	/**
	 * These four optional codes stay null until set, because neither constructor assigns them.
	 */
	public String	actionCode 			= null;	//行为代码
	/**
	 * Starts at 1 under both constructors, since field initializers run before any constructor
	 * body.
	 */
	public int		tktNum				= 1;
	public String	departureTime;
	public String 	codeShareAirNo		= null;
	public String	codeShareAirLine	= null;
	public String 	subCabinCode		= null;//组合舱位代码
	public String	segmentType			= null;

	public PnrAirSeg(){}
	public PnrAirSeg(String airNo, char seatType, char fltClass, String orgCity,
			String desCity, String departureTime) {
		this.airNo = airNo;
		this.seatType = seatType;
		this.fltClass = fltClass;
		this.orgCity = orgCity;
		this.desCity = desCity;
		this.departureTime = departureTime;
	}
	public String getSegmentType() {
		return segmentType;
	}
	public void setSegmentType(String segmentType) {
		this.segmentType = segmentType;
	}
	public String getSubCabinCode() {
		return subCabinCode;
	}
	public void setSubCabinCode(String subCabinCode) {
		this.subCabinCode = subCabinCode;
	}
	public String getAirNo() {
		return airNo;
	}
	public void setAirNo(String airNo) {
		this.airNo = airNo;
	}
	
	public char getFltClass() {
		return fltClass;
	}
	public void setFltClass(char fltClass) {
		this.fltClass = fltClass;
	}
	public String getOrgCity() {
		return orgCity;
	}
	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}
	public String getDesCity() {
		return desCity;
	}
	public void setDesCity(String desCity) {
		this.desCity = desCity;
	}
	public String getActionCode() {
		return actionCode;
	}
	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}
	public int getTktNum() {
		return tktNum;
	}
	public void setTktNum(int tktNum) {
		this.tktNum = tktNum;
	}
	public String getDepartureTime() {
		return departureTime;
	}
	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}
	public String getCodeShareAirNo() {
		return codeShareAirNo;
	}
	public void setCodeShareAirNo(String codeShareAirNo) {
		this.codeShareAirNo = codeShareAirNo;
	}
	public String getCodeShareAirLine() {
		return codeShareAirLine;
	}
	public void setCodeShareAirLine(String codeShareAirLine) {
		this.codeShareAirLine = codeShareAirLine;
	}
	public char getSeatType() {
		return seatType;
	}
	public void setSeatType(char seatType) {
		this.seatType = seatType;
	}
	
	/**
	 * String concatenation prints unset String fields as "null" and unset char fields as the NUL
	 * character.
	 */
	@Override
	public String toString() {
		return "PnrAirSeg ["
				+ "airNo=" + airNo + ", "
				+ "seatType=" + seatType + ", "
				+ "fltClass=" + fltClass + ", "
				+ "orgCity=" + orgCity + ", "
				+ "desCity=" + desCity + ", "
				+ "actionCode=" + actionCode + ", "
				+ "tktNum=" + tktNum + ", "
				+ "departureTime=" + departureTime + ", "
				+ "isCodeShare=" + ", "
				+ "codeShareAirNo=" + codeShareAirNo + ", "
				+ "codeShareAirLine=" + codeShareAirLine + ", "
				+ "subCabinCode=" + subCabinCode + ", "
				+ "segmentType=" + segmentType 
				+ "]";
	}
}
