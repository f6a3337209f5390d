/*
 * Serializable holder for a PNR creation result: a list of PnrResult entries, a PnrStatus and a
 * booking office number. Plain getters and setters expose each field, and setters store the given
 * reference as is. toString prints all three fields through their own toString output.
 */
package tdx.createPnr.bean;

import java.io.Serializable;
import java.util.List;

public class CommonCreatePnrResult implements  Serializable {

	/**
	 * An explicit value keeps Java from computing one, which would change whenever the class is
	 * edited.
	 */
	private static final long serialVersionUID = 3195312611739664991L;
	/**
	 * 国内航段
	 */
	private List<PnrResult> domesticResult;
	
	/**
	 * PNR被创建或字段被修改的状态
	 */
	private PnrStatus pnrStatus;
	
	/**
	 * 订座办公室号
	 */
	private String bookingOfficeNo;
	
	public List<PnrResult> getDomesticResult() {
		return domesticResult;
	}

	public void setDomesticResult(List<PnrResult> domesticResult) {
		this.domesticResult = domesticResult;
	}

	public PnrStatus getPnrStatus() {
		return pnrStatus;
	}

	public void setPnrStatus(PnrStatus pnrStatus) {
		this.pnrStatus = pnrStatus;
	}

	public String getBookingOfficeNo() {
		return bookingOfficeNo;
	}

	public void setBookingOfficeNo(String bookingOfficeNo) {
		this.bookingOfficeNo = bookingOfficeNo;
	}

	@Override
	public String toString() {
		return "CommonCreatePnrResult [domesticResult=" + domesticResult
				+ ", pnrStatus=" + pnrStatus + ", bookingOfficeNo="
				+ bookingOfficeNo + "]";
	}
	
	

}
