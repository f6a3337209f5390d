/*
 * Per-module totals and timing; counts and the rate are kept as strings, not numbers, and all
 * start empty.
 */
package lym.jmeter.publicBean;

public class ModuleCaseCount {
	public String caseNum = "";
	public String pass = "";
	public String fail = "";
	public String skip = "";
	public String pass_rate = "";
	public String startTime = "";
	public String endTime = "";
	public String elapsed = "";
}
