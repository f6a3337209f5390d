/*
 * Drives several custom JMeter functions the way a plan would: arguments go in as CompoundVariable
 * parameters and each function runs against this thread's variables. Each test starts with fresh
 * variables. The checks cover opening and closing a workbook held in variables, number formatting,
 * and writing a text file from a template.
 */
package myFunctions.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import lym.jmeter.preProcessor.PreProcessorUtil;
import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.engine.util.CompoundVariable;
import org.apache.jmeter.functions.AbstractFunction;
import org.apache.jmeter.protocol.http.sampler.HTTPSamplerProxy;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FunctionsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private JMeterVariables vars;

	@Before
	public void setUp() {
		vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
	}

	/**
	 * Wraps each string as a CompoundVariable, sets them as the parameters in order, and runs the
	 * function with no previous result and no sampler.
	 */
	private static String call(AbstractFunction function, String... args) throws Exception {
		CompoundVariable[] params = new CompoundVariable[args.length];
		for (int i = 0; i < args.length; i++) {
			params[i] = new CompoundVariable(args[i]);
		}
		function.setParameters(Arrays.asList(params));
		return function.execute(null, null);
	}

	@Test
	public void connectPoiPutsWorkbookInVariablesAndClosePoiRemovesIt() throws Exception {
		// The function answers "true" and leaves a PoiReadExcel under poi, in which two user rows
		// are in SHA.
		assertEquals("true", call(new LymPoiConectExcel(), "example/cases/cases.xlsx"));
		assertEquals(2, ((PoiReadExcel) vars.getObject("poi")).getSize("users&city=SHA&0"));
		assertEquals("true", call(new LymClosePoi()));
		assertNull(vars.getObject("poi"));
	}

	@Test
	public void dataFormatDropsOnlyZeroFractionWhenAsked() throws Exception {
		// Arguments are value, pattern and flag: with true a .00 fraction is dropped but 23.50
		// keeps its zero; with false the pattern always applies, so 23 becomes 23.00 and 23.456
		// rounds to 23.46.
		assertEquals("23", call(new LymDataFormat(), "23.00", "0.00", "true"));
		assertEquals("23.50", call(new LymDataFormat(), "23.5", "0.00", "true"));
		assertEquals("23.00", call(new LymDataFormat(), "23", "0.00", "false"));
		assertEquals("23.46", call(new LymDataFormat(), "23.456", "0.00", "false"));
	}

	@Test
	public void handeTxtWritesGbkTemplateWithVariables() throws Exception {
		// The template refers to these variables.
		vars.put("orderNo", "O1");
		vars.put("passengerName", "张三");
		File out = new File(folder.getRoot(), "order.txt");
		assertEquals("true", call(new LymHandeTxt(), "example/cases/orderTemplate.txt", out.getPath()));
		// the file it writes, read back by setArgsByTxt as GBK
		HTTPSamplerProxy sampler = new HTTPSamplerProxy();
		sampler.addArgument("request", "");
		PreProcessorUtil.setArgsByTxt(sampler, out.getPath());
		String text = sampler.getArguments().getArgument(0).getValue();
		assertTrue(text, text.contains("订单号：O1") && text.contains("旅客：张三"));
		// a missing template, or a target that can't be written, gives false
		assertEquals("false", call(new LymHandeTxt(), "example/cases/noSuchTemplate.txt", out.getPath()));
		// The target here is a folder, so writing fails.
		assertEquals("false", call(new LymHandeTxt(), "example/cases/orderTemplate.txt", folder.getRoot().getPath()));
	}
}
