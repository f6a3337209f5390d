/*
 * Record of one executed case, filled by GetSampleResult.setSampleResult and cloned into the
 * sampleResults list.
 */
package lym.jmeter.publicBean;

public class HaveRunCaseBean implements Cloneable {

	@Override
	protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	/**
	 * Every field is a String, so the copy stays unchanged when the shared static instance is
	 * refilled after cloning.
	 */
	public HaveRunCaseBean myClone(){
	  	  try {
	  		  return (HaveRunCaseBean) this.clone();
	  	  } catch (CloneNotSupportedException e) {
	  		  e.printStackTrace();
	  		  return null;
	  	  }
	  }
	public String moduleId = "";
	public String caseId = "";
	public String description = "";
	public String failReson = "";
	public String runResult = "";
	/**
	 * Set by setSampleResult to caseId, an underscore and runResult.
	 */
	public String m_caseId = "";
	public String exception ="";
	public String startTime = "";
	public String endTime = "";
	public String elapsed = "";
}
