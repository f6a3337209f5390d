/*
 * Public string fields for a module id, case id, description and url, all empty by default.
 */
package lym.jmeter.publicBean;

public class InsertCaseBean {
	public String moduleId = "";
	public String caseId = "";
	public String description = "";
	public String url = "";
}
