/*
 * Pairs a case's info fields with its JMeter sample result for CreateReport.
 */
package tdx.openApiUtil.bean;

import java.util.HashMap;
import java.util.Map;

import org.apache.jmeter.samplers.SampleResult;

public class CaseResult {
	public Map<String,String> caseInfo = new HashMap<String,String>();
	public SampleResult result = null;
}
