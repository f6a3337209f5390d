/*
 * Holds the list of PnrEntityParam entries for a domestic PNR creation request; toString prints
 * the list through each element's own toString.
 */
package tdx.createPnr.domesticBean;

import java.util.List;

public class CommonDomCreatePnrCriteria {
	private List<PnrEntityParam> pnrEntityParams;

	public List<PnrEntityParam> getPnrEntityParams() {
		return pnrEntityParams;
	}

	public void setPnrEntityParams(List<PnrEntityParam> pnrEntityParams) {
		this.pnrEntityParams = pnrEntityParams;
	}

	@Override
	public String toString() {
		return "CommonDomCreatePnrCriteria [pnrEntityParams=" + pnrEntityParams + "]";
	}

}
