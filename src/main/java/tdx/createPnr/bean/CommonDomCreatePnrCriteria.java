/*
 * Holds the PnrEntityParam list for creating a domestic PNR. The list starts empty rather than
 * null, and the setter replaces it by reference.
 */
package tdx.createPnr.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonDomCreatePnrCriteria {
	public List<PnrEntityParam> pnrEntityParams = new  ArrayList<PnrEntityParam>();

	public List<PnrEntityParam> getPnrEntityParams() {
		return pnrEntityParams;
	}
	public void setPnrEntityParams(List<PnrEntityParam> pnrEntityParams) {
		this.pnrEntityParams = pnrEntityParams;
	}
	

	@Override
	public String toString() {
		return "CommonDomCreatePnrCriteria [pnrEntityParams="
				+ pnrEntityParams + "]";
	}
	
	
}
