/*
 * Carries the outcome of a booking attempt: a success flag, an error text with detail, the booking
 * number and a list of segments. It is a plain serializable holder whose fields are reached only
 * through getters and setters.
 */
package tdx.createPnr.bean;

import java.io.Serializable;
import java.util.List;

public class PnrResult implements Serializable {
	private static final long serialVersionUID = -8930816953780907111L;
	/**
	 * Defaults to false, so isOk() returns false until setOk(true) is called.
	 */
	private boolean			isOk;
	private String			error;
	private String			errorDetail;
	private String			pnrNo;
	/**
	 * Starts null, unlike the lists in PnrEntityParam, so readers must check it before iterating.
	 */
	private List<PnrAirSeg>	segmentList;
	public boolean isOk() {
		return isOk;
	}
	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getErrorDetail() {
		return errorDetail;
	}
	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}
	public String getPnrNo() {
		return pnrNo;
	}
	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}
	public List<PnrAirSeg> getSegmentList() {
		return segmentList;
	}
	public void setSegmentList(List<PnrAirSeg> segmentList) {
		this.segmentList = segmentList;
	}
	@Override
	public String toString() {
		return "PnrResult ["
				+ "isOk=" + isOk + ", "
				+ "error=" + error + ", "
				+ "errorDetail=" + errorDetail + ", "
				+ "pnrNo=" + pnrNo + ", "
				+ "segmentList=" + segmentList + "]";
	}
}
