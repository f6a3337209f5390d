/*
 * Stores its fixed path into the given JMeter variables as tpersonPath and also returns it.
 */
package myTest;

import org.apache.jmeter.threads.JMeterVariables;

// 运行时编译并加载的类（LymCommonUtil.complieAndLoadFile、MyScript.test001 等）
public class TPerson {
	public String path = "example/library/src";

	public String getVars(JMeterVariables vars) {
		vars.put("tpersonPath", path);
		return path;
	}
}
