/*
 * Carries one flight segment for PNR creation as a serializable bean: flight number, seat-type and
 * booking-class letters, city pair, departure time, seat count and code-share details. The
 * six-argument constructor fills the required fields and leaves the rest at their defaults, which
 * callers then change through the setters; toString prints every field.
 */
package tdx.createPnr.domesticBean;

import java.io.Serializable;

/**
 * 航段信息类
 */
public class PnrAirSeg implements Serializable {

	/**
	 * Checked on deserialization; changing it makes previously serialized segments unreadable.
	 */
	private static final long serialVersionUID = 8657841211995901397L;

	/** 航班号，必填 */
	private String airNo;

	/** 座位类别：Y:经济舱；C:公务舱；F:头等舱 */
	private char seatType;

	/** 舱位，字母，必填，不要跟座位类别搞混了。 */
	private char fltClass;

	/** 出发城市，必填 */
	private String orgCity;

	/** 到达城市，必填 */
	private String desCity;

	/** 操作代码，OK或LL */
	private String actionCode = null;

	/** 座位数，默认为1 */
	private int tktNum = 1;

	/** 出发时间，必填 */
	private String departureTime;

	/** 是否是共享航班 */
	private boolean isCodeShare = false;

	/** 共享航班执行航班号 */
	private String codeShareAirNo = null;

	/** 共享航班执行航空公司 */
	private String codeShareAirLine = null;

	private String subCabinCode = null;

	private String segmentType = null;

	public PnrAirSeg() {
	}

	/**
	 * Sets only the six required fields; actionCode, the code-share fields, subCabinCode and
	 * segmentType stay null, tktNum stays 1 and isCodeShare stays false. Each char takes one
	 * letter, e.g. seatType 'Y' with fltClass a separate booking letter.
	 */
	public PnrAirSeg(String airNo, char seatType, char fltClass, String orgCity, String desCity, String departureTime) {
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

	/**
	 * No range check: zero or negative counts are stored as given.
	 */
	public void setTktNum(int tktNum) {
		this.tktNum = tktNum;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	/**
	 * The field is named isCodeShare, so the bean property is codeShare, read with isCodeShare()
	 * and written with setCodeShare(boolean).
	 */
	public boolean isCodeShare() {
		return isCodeShare;
	}

	public void setCodeShare(boolean isCodeShare) {
		this.isCodeShare = isCodeShare;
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

	@Override
	public String toString() {
		// Unset char fields appear as the NUL character, and unset strings as "null".
		return "PnrAirSeg [airNo=" + airNo + ", seatType=" + seatType + ", fltClass=" + fltClass + ", orgCity=" + orgCity
				+ ", desCity=" + desCity + ", actionCode=" + actionCode + ", tktNum=" + tktNum + ", departureTime="
				+ departureTime + ", isCodeShare=" + isCodeShare + ", codeShareAirNo=" + codeShareAirNo
				+ ", codeShareAirLine=" + codeShareAirLine + ", subCabinCode=" + subCabinCode + ", segmentType="
				+ segmentType + "]";
	}

}
