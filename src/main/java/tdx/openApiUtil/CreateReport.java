/*
 * Turns the per-case results kept in JMeter variables into an HTML report. createHtmlReport reads
 * the map stored under "allCaseResult" and turns each CaseResult into a HaveRunCaseBean carrying
 * pass or fail status, failure details and response text. It hands that list to CreateReporterData
 * for grouping, points UiAutoTestXmlConfig at the given config path, and builds and runs
 * HtmlReporter.
 */
package tdx.openApiUtil;

import com.report.CreateReporterData;
import com.report.HtmlReporter;
import com.report.bean.AllRunResult;
import com.report.bean.HaveRunCaseBean;
import com.report.util.UiAutoTestXmlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

import tdx.openApiUtil.bean.CaseResult;

/** @category 生成测试报告 
 * */
public class CreateReport {
	private static final Logger log = LoggingManager.getLoggerForClass();
	
	public static Map<String,CaseResult> allCaseResult = new HashMap<String,CaseResult>();
	
	/**生成HTML测试报告
	 * @param reportConfigPath 报告配置文件路径
	 * */
	public static void createHtmlReport(String reportConfigPath) throws Exception {
		List<HaveRunCaseBean> allCaseInfo = new ArrayList<HaveRunCaseBean>();
		JMeterVariables vars = JMeterContextService.getContext().getVariables();
		// The map is read from the current thread's JMeter variables, not from the static field;
		// if nothing was stored under this key, getObject returns null and the iteration below
		// throws NullPointerException.
		Map<String,CaseResult> allCaseResult = (Map<String, CaseResult>) vars.getObject("allCaseResult");
		
		Iterator<Map.Entry<String,CaseResult>> it = allCaseResult.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String,CaseResult> entry = it.next();
			CaseResult result = entry.getValue();

			HaveRunCaseBean caseInfo = new HaveRunCaseBean();			
			caseInfo.caseId = result.caseInfo.get("caseId");
			caseInfo.description = result.caseInfo.get("description");
			caseInfo.moduleId = result.caseInfo.get("moduleId");
			caseInfo.moduleName = result.caseInfo.get("moduleDes");
			// startTime and endTime must be numeric strings; a missing or non-numeric value makes
			// Long.parseLong throw and stops the whole report.
			caseInfo.l_startTime = Long.parseLong(result.caseInfo.get("startTime"));
			caseInfo.l_endTime = Long.parseLong(result.caseInfo.get("endTime"));
			

			SampleResult sampleResult = result.result;
			String exception = "";
			// Only failed samples get an HTML exception block with label, URL, response message
			// and assertion failures; passing cases keep an empty exception string.
			if (!sampleResult.isSuccessful()) {
				exception +="<b>sampler:</b>"+sampleResult.getSampleLabel()+"<br>";
				exception +="<b>request:</b>"+sampleResult.getUrlAsString() + "<br>";
				exception +="<b>responeMessage:</b>"+sampleResult.getResponseMessage() + "<br>";			
				String assertion ="";
				for (int i = 0; i < sampleResult.getAssertionResults().length; i++) {
					String failMessage =sampleResult.getAssertionResults()[i].getFailureMessage();
					// Assertions with a null failure message are skipped, so the assertion text
					// lists only failures, one name:message line each.
					if(failMessage != null){
						assertion += sampleResult.getAssertionResults()[i].getName()+":"
								+ sampleResult.getAssertionResults()[i].getFailureMessage()+"<br>";
					}
				}
				caseInfo.failReson = "HTTP请求（"+sampleResult.getSampleLabel()+"）:<br>"+assertion;
				exception +="<b>Assertion:</b><br>" + assertion;
				exception +="<b>Response:</b><br>";
				caseInfo.runResult = "fail";
			}else {
				caseInfo.runResult = "pass";
			}
			// Joins module id and outcome, e.g. a failed case in module "M1" gives "M1_fail".
			caseInfo.m_caseId = caseInfo.moduleId+"_"+caseInfo.runResult;
			caseInfo.exception=exception;	
			caseInfo.response = sampleResult.getResponseDataAsString();
			allCaseInfo.add(caseInfo);
		}	
		Map<String, AllRunResult> allRunResult = CreateReporterData.getAllRunResult(allCaseInfo);
		UiAutoTestXmlConfig.setConfigPath(reportConfigPath);
		HtmlReporter htmlReport = new HtmlReporter(allRunResult);
		htmlReport.createHtmlReporter();
	}
}
