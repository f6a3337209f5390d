/*
 * Flat record of string fields that mixes per-module totals and timing with one case's details;
 * all values, counts included, are kept as text.
 */
package lym.jmeter.publicBean;

public class HtmlReporterBean implements Cloneable {

	@Override
	protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	/**
	 * Returns a field-by-field copy, or null after printing the exception if cloning fails.
	 */
	public HtmlReporterBean myClone(){
	  	  try {
	  		  return (HtmlReporterBean) this.clone();
	  	  } catch (CloneNotSupportedException e) {
	  		  e.printStackTrace();
	  		  return null;
	  	  }
	  }
	public String moduleId = "";
	public String caseNum = "";
	public String pass = "";
	public String fail = "";
	public String skip = "";
	public String pass_rate = "";
	public String moduleName = "";
	public String startTime = "";
	public String endTime ="";
	public String elapsed ="";
	public String caseId = "";
	public String caseDescription = "";
	public String failReson = "";
	public String runResult = "";
	public String m_caseId = "";
}
