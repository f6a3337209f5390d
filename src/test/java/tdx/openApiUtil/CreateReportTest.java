package tdx.openApiUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.report.CreateReporterData;
import com.report.bean.AllRunResult;
import com.report.bean.HaveRunCaseBean;
import com.report.bean.HtmlReporterBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.jmeter.assertions.AssertionResult;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

import tdx.openApiUtil.bean.CaseResult;

public class CreateReportTest {
	private static CaseResult caseResult(String caseId, String moduleId, String moduleDes, long start, boolean success) {
		CaseResult caseResult = new CaseResult();
		caseResult.caseInfo.put("caseId", caseId);
		caseResult.caseInfo.put("moduleId", moduleId);
		caseResult.caseInfo.put("moduleDes", moduleDes);
		caseResult.caseInfo.put("description", "用例" + caseId);
		caseResult.caseInfo.put("startTime", String.valueOf(start));
		caseResult.caseInfo.put("endTime", String.valueOf(start + 1500));
		caseResult.result = new SampleResult();
		caseResult.result.setSampleLabel(caseId);
		caseResult.result.setSuccessful(success);
		if (!success) {
			AssertionResult assertion = new AssertionResult("响应断言");
			assertion.setFailure(true);
			assertion.setFailureMessage("没有找到航班");
			caseResult.result.addAssertionResult(assertion);
		}
		return caseResult;
	}

	@Test
	public void reportListsModulesAndOneRowPerCase() throws Exception {
		JMeterVariables vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
		Map<String, CaseResult> all = new HashMap<String, CaseResult>();
		all.put("C001", caseResult("C001", "M01", "航班查询", 1000000L, true));
		all.put("C002", caseResult("C002", "M01", "航班查询", 1002000L, true));
		all.put("C003", caseResult("C003", "M02", "订单", 1004000L, false));
		vars.putObject("allCaseResult", all);
		vars.put("enname", "unit");
		// the shipped settings alone: ./testReport/config/uiAutoCaseConfig.xml names ./testReport/report/
		CreateReport.createHtmlReport("./testReport/config/uiAutoCaseConfig.xml");

		File report = new File("testReport/report/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_unit.html");
		Document doc = Jsoup.parse(report, "UTF-8");
		report.delete();
		assertEquals(3, doc.select("#module > ul > li").size());
		assertEquals("订单", doc.select("#module li#M02 > p").text());
		assertEquals(2, doc.select("#case_json tr.M01_pass").size());
		assertEquals(1, doc.select("#case_json tr.M02_fail").size());
		String failed = doc.select("#case_json tr.M02_fail").text();
		assertTrue(failed, failed.contains("响应断言:没有找到航班"));
		assertTrue(doc.select("#module_json tr.all").text().contains("\"caseNum\":\"3\",\"pass\":\"2\",\"fail\":\"1\""));
	}

	private static HaveRunCaseBean runCase(String moduleId, String runResult, long start, long end) {
		HaveRunCaseBean bean = new HaveRunCaseBean();
		bean.moduleId = moduleId;
		bean.moduleName = "模块" + moduleId;
		bean.runResult = runResult;
		bean.l_startTime = start;
		bean.l_endTime = end;
		return bean;
	}

	@Test
	public void countsPassRateAndElapsedTimes() {
		List<HaveRunCaseBean> cases = new ArrayList<HaveRunCaseBean>();
		cases.add(runCase("A", "pass", 10000L, 12500L));
		cases.add(runCase("A", "fail", 5000L, 6000L));
		cases.add(runCase("A", "skip", 20000L, 21000L));
		cases.add(runCase("A", "pass", 13000L, 14000L));
		cases.add(runCase("B", "pass", 3000L, 65000L));
		Map<String, AllRunResult> result = CreateReporterData.getAllRunResult(cases);

		HtmlReporterBean a = result.get("A").moduleInfo;
		assertEquals("4 2 1 1 50.00%", a.caseNum + " " + a.pass + " " + a.fail + " " + a.skip + " " + a.pass_rate);
		assertEquals(5000L, a.l_startTime);
		assertEquals(21000L, a.l_endTime);
		assertEquals("00:00:16(16000ms)", a.elapsed);
		assertEquals("00:00:02(2500ms)", result.get("A").runCaseInfos.get(0).elapsed);

		HtmlReporterBean b = result.get("B").moduleInfo;
		assertEquals("1 1 0 0 100.00%", b.caseNum + " " + b.pass + " " + b.fail + " " + b.skip + " " + b.pass_rate);
		assertEquals("00:01:02(62000ms)", b.elapsed);

		HtmlReporterBean all = result.get("all").moduleInfo;
		assertEquals("5 3 1 1 60.00% 全部", all.caseNum + " " + all.pass + " " + all.fail + " " + all.skip + " " + all.pass_rate + " " + all.moduleName);
		assertEquals("00:01:02(62000ms)", all.elapsed);
	}
}
