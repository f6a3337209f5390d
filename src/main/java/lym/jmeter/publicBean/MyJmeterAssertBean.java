/*
 * Mutable holder of five strings for one assertion, all empty by default; no logic acts on them
 * here.
 */
package lym.jmeter.publicBean;

public class MyJmeterAssertBean {
	public String actual = "";
	public String expect = "";
	public String findType = "";
	public String matchRule = "";// equal,contains,notContain,replacement
	public String responseField = "";
}
