/*
 * Tests how case data and sample results move through JMeter variables. Case rows are looked up in
 * a spreadsheet by the ids in a sampler's comment and removed afterwards. Run results are kept in
 * a list with pass or fail, start time and elapsed time. The file also covers a sample counter and
 * request arguments read from a text file. Each test starts from fresh variables in the JMeter
 * context of the thread.
 */
package lym.jmeter.preProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;
import java.util.List;

import lym.jmeter.postProcessor.PostPrecessorUtil;
import lym.jmeter.publicBean.HaveRunCaseBean;
import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.assertions.AssertionResult;
import org.apache.jmeter.protocol.http.sampler.HTTPSamplerProxy;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Before;
import org.junit.Test;

public class PreProcessorUtilTest {
	private JMeterVariables vars;

	@Before
	public void setUp() {
		vars = new JMeterVariables();
		// A fresh set of variables keeps values written by one test out of the next.
		JMeterContextService.getContext().setVariables(vars);
	}

	private static HTTPSamplerProxy sampler(String name, String caseId, String moduleId) {
		HTTPSamplerProxy sampler = new HTTPSamplerProxy();
		sampler.setName(name);
		// The comment carries the case id, the module id and a poisql entry naming caseInfo and
		// the case id, in the form getCaseData2vars reads.
		sampler.setComment("(caseId:" + caseId + ")(moduleId:" + moduleId + ")(poisql:caseInfo&caseId=" + caseId + "&1)");
		return sampler;
	}

	private static SampleResult result(boolean success) {
		SampleResult result = new SampleResult();
		// Start and end come back to back, so the recorded elapsed time is 00:00:00.
		result.sampleStart();
		result.sampleEnd();
		result.setSuccessful(success);
		if (!success) {
			// A failing result carries one failed assertion; its message followed by a newline
			// becomes the recorded fail reason.
			AssertionResult assertion = new AssertionResult("check");
			assertion.setFailure(true);
			assertion.setFailureMessage("wrong price");
			result.addAssertionResult(assertion);
		}
		return result;
	}

	@Test
	public void caseDataFromTheSamplerCommentGoesIntoVariablesAndIsRemovedAfter() throws Exception {
		// The spreadsheet reader must be in the variables under poi before getCaseData2vars runs.
		vars.putObject("poi", new PoiReadExcel("example/cases/cases.xlsx"));
		HTTPSamplerProxy c001 = sampler("C001", "C001", "M01");
		PreProcessorUtil.getCaseData2vars(c001);
		assertEquals("MU5101", vars.get("expect"));
		assertEquals("航班查询", vars.get("moduleDes"));
		// cleanCaseData drops the object stored under the case id but leaves copied values such as
		// expect; removeCaseData below removes those too.
		PostPrecessorUtil.cleanCaseData(c001);
		assertNull(vars.getObject("C001"));
		assertEquals("MU5101", vars.get("expect"));

		HTTPSamplerProxy c003 = sampler("C003", "C003", "M02");
		PreProcessorUtil.getCaseData2vars(c003);
		assertEquals("CA9999", vars.get("expect"));
		PostPrecessorUtil.removeCaseData(c003);
		assertNull(vars.getObject("C003"));
		assertNull(vars.get("expect"));
		assertNull(vars.get("caseId"));
	}

	@Test
	public void sampleResultsAreRecordedNewestFirstFromTheSecondCall() {
		// With no result and no sampler, nothing is recorded and the list is not created.
		PreProcessorUtil.putSampleResult2Jvars(null, null);
		assertNull(vars.getObject("sampleResults"));
		PreProcessorUtil.putSampleResult2Jvars(result(true), sampler("查询", "C001", "M01"));
		PreProcessorUtil.putSampleResult2Jvars(result(false), sampler("下单", "C002", "M02"));
		List<HaveRunCaseBean> results = (List<HaveRunCaseBean>) vars.getObject("sampleResults");
		assertEquals(2, results.size());
		// The newest result comes first, and the case id carries a _pass or _fail suffix.
		assertEquals("C002_fail", results.get(0).m_caseId);
		assertEquals("M02", results.get(0).moduleId);
		assertEquals("下单", results.get(0).description);
		assertEquals("wrong price\n", results.get(0).failReson);
		assertEquals("C001_pass", results.get(1).m_caseId);
		assertEquals("00:00:00", results.get(1).elapsed);

		// a pass after a fail has no reason; a sample from 23:00:36 to 00:01:58 keeps its hours
		SampleResult late = new SampleResult();
		late.setSuccessful(true);
		// 3682000 ms is 3682 s, that is 1 h 1 min 22 s, hence 01:01:22. The stamp is taken as the
		// end time, so the start is 00:01:58 minus 01:01:22, which is 23:00:36 on the day before.
		late.setStampAndTime(new GregorianCalendar(2027, 0, 16, 0, 1, 58).getTimeInMillis(), 3682000L);
		PreProcessorUtil.putSampleResult2Jvars(late, sampler("出票", "C003", "M02"));
		HaveRunCaseBean last = ((List<HaveRunCaseBean>) vars.getObject("sampleResults")).get(0);
		assertEquals("C003_pass", last.m_caseId);
		assertEquals("", last.failReson);
		assertEquals("2027-01-15 23:00:36", last.startTime);
		assertEquals("01:01:22", last.elapsed);
	}

	@Test
	public void sampleOrderSetAsATextVariableCounts() {
		// The counter may start as text; after one recorded result it is stored as the number 3.
		vars.put("sampleOrder", "2");
		PreProcessorUtil.putSampleResult2Jvars(result(true), sampler("查询", "C001", "M01"));
		assertEquals(1, ((List<HaveRunCaseBean>) vars.getObject("sampleResults")).size());
		assertEquals(3, vars.getObject("sampleOrder"));
	}

	@Test
	public void argumentsTakeTheTextFile() {
		HTTPSamplerProxy sampler = sampler("C001", "C001", "M01");
		sampler.addArgument("request", "");
		PreProcessorUtil.setArgsByTxt(sampler, "example/cases/requestArgs.txt");
		String value = sampler.getArguments().getArgument(0).getValue();
		// The value is passed as the failure message, so a mismatch shows what the argument held.
		assertTrue(value, value.contains("{\"deptCity\":\"SHA\",\"arrCity\":\"PEK\",\"cabin\":\"Y\"}"));
	}
}
