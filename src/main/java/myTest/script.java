/*
 * Plain-class model of a JMeter BeanShell assertion script. The fields take the variables and
 * context of the current thread's JMeter context. test002 stores each failed sampler result,
 * together with the case map from the variables, into a map kept in the variables under
 * allCaseResult and keyed by caseId.
 */
package myTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.jmeter.samplers.SampleEvent;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jmeter.threads.JMeterContext;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;

import tdx.openApiUtil.bean.CaseResult;

public class script {

	// 断言描述信息
	String FailureMessage = "";
	// 是否断言成功
	boolean Failure = true;
	// 获取JMeter变量，从中可以获取到我们设定变量值
	JMeterVariables vars = JMeterContextService.getContext()
			.getVariables();
	// 获取JMeter上下文件，主要用于获取本次SampleResult
	JMeterContext ctx = JMeterContextService.getContext();
	// 模拟获取SampleResult，实际获取是利用beanshell时候由JMeter自动注入的
	SampleEvent SampleEvent = new SampleEvent();

	public void test001() {
		SampleEvent event = new SampleEvent();
		SampleResult result = event.getResult();

		// 获取断言结果
		int num = result.getAssertionResults().length;

		List<String> ls = new ArrayList<String>();
		ls.remove(0);
	}

	public void test002() {
		Map<String,CaseResult> map_caseResult = new HashMap<String,CaseResult>();
		
		// The first call puts an empty map under allCaseResult; later calls add to it.
		if (vars.getObject("allCaseResult") == null)
			vars.putObject("allCaseResult", map_caseResult);
		// SampleEvent here names the field, not the class, because Java resolves an ambiguous name
		// to the variable in scope.
		SampleResult result = SampleEvent.getResult();
		Sampler curSample = ctx.getCurrentSampler();
		// 判断是否为接口工具请求，只判断接口工具请求的断言结果
		if (!curSample.getComment().contains("isStep=false")) {
			CaseResult caseResult = new CaseResult();
			// Only failed results are stored; successful ones leave the map unchanged.
			if (!result.isSuccessful()) {
				// 请求对应的用例信息对象
				Map<String,String> map = (Map<String,String>) vars.getObject("case");
				// 记录用例信息与请求结果
				caseResult.caseInfo = map;
				caseResult.result = result;
				// 获取allCaseResult保存的信息
				Map<String,CaseResult> allCaseResult = (Map<String,CaseResult>) vars.getObject("allCaseResult");
				// A later failure with the same caseId replaces the earlier entry.
				allCaseResult.put(map.get("caseId"), caseResult);
				// 保存结果
				vars.putObject("allCaseResult", allCaseResult);
			}
		}
	}
}
