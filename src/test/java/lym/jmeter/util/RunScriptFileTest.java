/*
 * Runs two BeanShell files through RunScriptFile inside a JMeter thread context and checks the
 * variables the scripts leave behind. The scripts read the current sampler's name and the bshInput
 * variable, so both are set first.
 */
package lym.jmeter.util;

import static org.junit.Assert.assertEquals;

import org.apache.jmeter.samplers.AbstractSampler;
import org.apache.jmeter.samplers.Entry;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.threads.JMeterContext;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Test;

public class RunScriptFileTest {

	@Test
	public void beanShellFilesRunWithAndWithoutReplacedVariables() {
		JMeterContext ctx = JMeterContextService.getContext();
		ctx.setVariables(new JMeterVariables());
		// Only its name is used; sample is never called here.
		AbstractSampler sampler = new AbstractSampler() {
			@Override
			public SampleResult sample(Entry e) {
				return null;
			}
		};
		sampler.setName("BeanShell files");
		ctx.setCurrentSampler(sampler);
		ctx.getVariables().put("bshInput", "pek");
		RunScriptFile run = new RunScriptFile();
		run.runFile("example/library/runFile.bsh");
		run.replaceVarsRunFile("example/library/replaceVars.bsh");
		// Per this expected value, the plain run joins the sampler name with the input in upper
		// case.
		assertEquals("BeanShell files:PEK", ctx.getVariables().get("bshRun"));
		assertEquals("3:pek", ctx.getVariables().get("bshReplaced"));
	}
}
