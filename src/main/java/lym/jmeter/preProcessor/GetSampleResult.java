/*
 * Records the outcome of an executed sampler in the thread's JMeter variables, as a list of
 * HaveRunCaseBean objects under sampleResults. saveResult2vars first sets the static caseId and
 * moduleId from the sampler comment. setSampleResult then fills the shared static caseResult from
 * those fields, and a clone of it is put at the front of the stored list. A sampleOrder counter in
 * the variables makes the first call record nothing and goes up by one on every call.
 */
package lym.jmeter.preProcessor;

import java.util.ArrayList;
import java.util.List;

import lym.jmeter.publicBean.HaveRunCaseBean;
import lym.jmeter.util.LymCommonUtil;
import lym.jmeter.util.LymJmeterUtil;

import org.apache.jmeter.assertions.AssertionResult;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class GetSampleResult {

	/**
	 * Key of the result list in the variables; any reader must use the same name.
	 */
	private static String resultName = "sampleResults";
	public static  String caseId ="";
	public static  String moduleId="";
	public static  HaveRunCaseBean caseResult = new HaveRunCaseBean();
	public static Logger log = LoggingManager.getLoggerForClass();

	// synchronized: the shared caseResult, caseId and moduleId are filled and cloned by one thread at a time
	public static synchronized void saveResult2vars(SampleResult result, Sampler sampler) throws Exception {
		JMeterVariables vars = JMeterContextService.getContext().getVariables();
		// 默认从1开始，变量中没有sampleOrder时使用默认值
		int sampleOrder = 1;
		// sampleOrder is stored as an Integer object, or set by the plan as a string: read with getObject either way.
		if(vars.getObject("sampleOrder")!=null)
			sampleOrder = Integer.parseInt(vars.getObject("sampleOrder").toString());
		// The first sampler has no previous result, so nothing is recorded while sampleOrder is 1.
		if (sampleOrder != 1) {
			List<HaveRunCaseBean> caseResults = new ArrayList<HaveRunCaseBean>();
			// These static fields must be set before setSampleResult runs, because it copies
			// caseId and moduleId from them.
			caseId = LymCommonUtil.subStringByReg("\\(caseId:(.*?)\\)", sampler.getComment());
			moduleId = LymCommonUtil.subStringByReg("\\(moduleId:(.*?)\\)", sampler.getComment());
			setSampleResult(result, sampler);
			// caseResult是共享的静态对象，存入副本以免后续修改影响已保存的结果
			caseResults.add(caseResult.myClone());
			// The new record goes first and older ones follow, so the list is newest-first: calls
			// with sampleOrder 2 and then 3 give [r2] and then [r3, r2]. A new list replaces the
			// stored one each time.
			if(vars.getObject(resultName)!=null){
	                List<HaveRunCaseBean> oldValue = (List<HaveRunCaseBean>) vars.getObject(resultName);
	                caseResults.addAll(oldValue);
			}
			vars.putObject(resultName, caseResults);		
		}
		vars.putObject("sampleOrder", sampleOrder + 1);
	}

	/**
	 * Joins the failure message of each assertion, each followed by a newline; with no assertions
	 * the result is the empty string.
	 */
	public static String getFailMessage(SampleResult result) {
		String message = "";
		AssertionResult[] asserts = result.getAssertionResults();
		int num = asserts.length;
		for (int i = 0; i < num; i++) {
			message += asserts[i].getFailureMessage() + "\n";
		}
		return message;
	}

	public static void setSampleResult(SampleResult result, Sampler sampler) throws Exception {
		caseResult.startTime = LymJmeterUtil.long2Date(result.getStartTime());
		caseResult.endTime = LymJmeterUtil.long2Date(result.getEndTime());
		caseResult.elapsed = LymCommonUtil.subDate2formatStr(caseResult.startTime, caseResult.endTime, null);
		caseResult.caseId = caseId;
		caseResult.moduleId = moduleId;
		caseResult.description = sampler.getName();
		if(!result.isSuccessful()){
			caseResult.runResult = "fail";
			caseResult.failReson = getFailMessage(result);
		}
		else{
			caseResult.runResult = "pass";
			caseResult.failReson = "";
		}
		// Combined key, e.g. caseId c01 with a failed result gives c01_fail.
		caseResult.m_caseId = caseResult.caseId + "_" + caseResult.runResult;

	}

}
