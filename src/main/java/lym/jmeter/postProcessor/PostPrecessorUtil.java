/*
 * Clears one test case's data from the current thread's JMeter variables after its sampler runs.
 * The case id comes from the sampler comment through the pattern (caseId:…). removeCaseData
 * deletes each column variable and the row map that PutDataToVars.data2vars stored, while
 * cleanCaseData deletes only the row map; both print and swallow any exception.
 */
package lym.jmeter.postProcessor;

import java.util.Map;

import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.protocol.http.sampler.HTTPSamplerBase;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;

public class PostPrecessorUtil {

	public static void removeCaseData(Sampler preSampler) {
		try {
			JMeterVariables vars = JMeterContextService.getContext().getVariables();
			String caseId = LymCommonUtil.subStringByReg("\\(caseId:(.*?)\\)", preSampler.getComment());
			Map<String, String> dataMap = (Map<String, String>) vars.getObject(caseId);
			// The stored map's keys are the same names that putAll added as separate variables, so
			// the map must be read before it is removed.
			for (String k : dataMap.keySet()) {
				vars.remove(k);
			}
			vars.remove(caseId);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void cleanCaseData(HTTPSamplerBase preSampler) {
		try {
			JMeterVariables vars = JMeterContextService.getContext().getVariables();
			String caseId = LymCommonUtil.subStringByReg("\\(caseId:(.*?)\\)", preSampler.getComment());
			vars.remove(caseId);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
