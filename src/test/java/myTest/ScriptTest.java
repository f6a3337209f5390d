/*
 * Feeds the listener script two failed samples and checks that the case results collect per case
 * id in the allCaseResult variable. Each call sets up what the script reads: a failed result
 * inside the sample event, a current sampler whose comment names the case, and the case row under
 * "case".
 */
package myTest;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.apache.jmeter.protocol.http.sampler.HTTPSamplerProxy;
import org.apache.jmeter.samplers.SampleEvent;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Test;

import tdx.openApiUtil.bean.CaseResult;

public class ScriptTest {

	/** As a listener's script: the sample event and the "case" row of the sample just run. */
	private static void failed(String caseId) {
		SampleResult result = new SampleResult();
		result.setSuccessful(false);
		HTTPSamplerProxy sampler = new HTTPSamplerProxy();
		// The case id sits in the comment in the form "(caseId:...)".
		sampler.setComment("(caseId:" + caseId + ")");
		JMeterContextService.getContext().setCurrentSampler(sampler);
		Map<String, String> row = new HashMap<String, String>();
		row.put("caseId", caseId);
		JMeterContextService.getContext().getVariables().putObject("case", row);
		script s = new script();
		// The event must be set before test002 runs.
		s.SampleEvent = new SampleEvent(result, "cases");
		s.test002();
	}

	@Test
	public void failedCasesGatherInAllCaseResult() {
		JMeterVariables vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
		failed("C001");
		failed("C002");
		Map<String, CaseResult> all = (Map<String, CaseResult>) vars.getObject("allCaseResult");
		// Both ids remain, so a second failure adds an entry instead of replacing the first; the
		// TreeSet sorts them for the comparison.
		assertEquals("[C001, C002]", new TreeSet<String>(all.keySet()).toString());
	}
}
