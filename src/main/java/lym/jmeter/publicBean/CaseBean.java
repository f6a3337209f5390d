/*
 * Mutable description of one test case, kept as public string fields.
 */
package lym.jmeter.publicBean;

public class CaseBean implements Cloneable {

	@Override
	protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	/**
	 * Shallow copy through Object.clone; every field is an immutable String, so changing a field
	 * of the copy leaves the original as it was. It returns null only if cloning throws, which
	 * implementing Cloneable prevents.
	 */
	public CaseBean myClone(){
	  	  try {
	  		  return (CaseBean) this.clone();
	  	  } catch (CloneNotSupportedException e) {
	  		  e.printStackTrace();
	  		  return null;
	  	  }
	  }
	public String moduleId = "";
	public String caseId = "";
	public String url = "";
	public String description = "";
	public String requestDataSql = "";
	public String excpected = "";
	public String actual = "";
	public String requestDataSheet = "";
	public String responseType = "";
	public String dealResultFun = "";
	public String dataBaseSql = "";
	public String requestType = "";
	public String dataNum = "";
	public String jsoupCssSql = "";
	public String failReson = ""; 
	/**
	 * Unlike the other fields, runResult and responseStatus start with non-empty defaults, pass
	 * and 200.
	 */
	public String runResult = "pass";
	public String responseStatus = "200";
	
	public String loginAccunt ="";
	public String needReLogin = "";
	public String isInsertData = "";
	
}
