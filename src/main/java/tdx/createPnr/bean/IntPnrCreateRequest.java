/*
 * Gathers passengers, segment processes, seat count, telephone and office number for an
 * international PNR creation. It has setters only, keeps the lists as given, and seatNum defaults
 * to 0.
 */
package tdx.createPnr.bean;

import java.util.List;

/** 创建国际pnr的请求 */
public class IntPnrCreateRequest {
	private List<PassengerInfo> passengerList;
	private List<SegmentProcess> processList;
	private int seatNum;
	private String telephone;
	private String officeNo;

	public void setPassengerList(List<PassengerInfo> passengerList) {
		this.passengerList = passengerList;
	}

	public void setProcessList(List<SegmentProcess> processList) {
		this.processList = processList;
	}

	public void setSeatNum(int seatNum) {
		this.seatNum = seatNum;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setOfficeNo(String officeNo) {
		this.officeNo = officeNo;
	}
}
