/*
 * Holds case-info and flight-info methods like TdxScript, but does not implement DomesticScript.
 */
package tdx.script;

import myTest.Person;

import org.apache.jmeter.threads.JMeterVariables;
import org.apache.log.Logger;

public class TdxScript2 {
	/**
	 * Both fields stay null unless set from outside; no shown method reads them.
	 */
	public Logger log1 = null;
	public JMeterVariables vars1 = null;
	
	public void init() throws Exception {
		Person p = new Person();
	}
	public String readCaseInfo() throws Exception {
		System.out.println("readCaseInfo");
		Person p = new Person();
		return "读取用例信息007";
	}
	public void getDomesticFlightInfo(String res) {
	}
}
