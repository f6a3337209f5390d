/*
 * Public strings that link a module and case id to request and response argument sheet names.
 */
package lym.jmeter.publicBean;

public class NewCaseBean {
	public String moduleId = "";
	public String caseId = "";
	public String requestArgsSheet = "";
	public String responseArgsSheet = "";
}
