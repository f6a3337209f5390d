/*
 * Mutable record of one parse-and-compare rule for a case; AllCaseInfosBean keeps a list of these.
 */
package lym.jmeter.publicBean;

public class ParseDataBean implements Cloneable {

	@Override
	protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	/**
	 * Object.clone copies actualIsResponse and every String field, so the copy can change without
	 * affecting the original.
	 */
	public ParseDataBean myClone(){
	  	  try {
	  		  return (ParseDataBean) this.clone();
	  	  } catch (CloneNotSupportedException e) {
	  		  e.printStackTrace();
	  		  return null;
	  	  }
	  }
	public String id = "";
	public String caseId = "";
	public String actual = "";
	public String expect = "";
	public String parseFormat = "";
	public String parseType = "";
	public String description = "";
	public String matchRule = "";//equal,contains,notContain,replacement
	public String iframePath = "";
	public boolean actualIsResponse = false;

}
