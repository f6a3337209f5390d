/*
 * Checks the common helpers a test plan leans on: writing and reading a text file, regex
 * extraction and replacement, loading a properties file, filling a text template from JMeter
 * variables, and comparing two objects field by field or property by property. The text checks
 * write into a JUnit temporary folder, so nothing outside it changes. The comparison tests build
 * two objects, change some values, and read back a two-entry difference list, actual side first
 * and expected side second.
 */
package lym.jmeter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import groovy.lang.GroovyObject;

import java.io.File;
import java.util.List;

import lym.jmeter.publicBean.AllCaseInfosBean;
import lym.jmeter.publicBean.ParseDataBean;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LymCommonUtilTest {

	static final String LIBRARY = "example/library/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textFileAndRegexHelpersOfAPlan() throws Exception {
		String file = new File(tmp.getRoot(), "pnr.txt").getPath();
		LymCommonUtil.reWriterString2File(file, "PNR HX1234\n");
		// The second rewrite replaces the first, so only JP5678 and the appended line survive.
		LymCommonUtil.reWriterString2File(file, "PNR JP5678\n");
		LymCommonUtil.appendString2File(file, "PNR HX9999 乘客 王五\n");
		// As the expected string shows, each line comes back preceded by a newline, so the text
		// starts with one and has none at the end.
		String text = LymCommonUtil.readTxtFile(file);
		assertEquals("\nPNR JP5678\nPNR HX9999 乘客 王五", text);
		// subString2List keeps group 1 of every match in order, while subStringByReg keeps only
		// the first.
		assertEquals("[JP5678, HX9999]", LymCommonUtil.subString2List("PNR (\\w+)", text).toString());
		assertEquals("JP5678", LymCommonUtil.subStringByReg("PNR (\\w+)", text));
		// trim drops that leading newline first, so the replaced text starts with "PNR".
		assertEquals("PNR JP****\nPNR HX**** 乘客 王五", LymCommonUtil.replaceStrByRegAll("\\d{4}", text.trim(), "****"));
		assertTrue(LymCommonUtil.matcherReg("HX\\d{4}", text));
		// A pattern that does not compile gives false here rather than an exception.
		assertFalse(LymCommonUtil.matcherReg("(", text));

		PropertiesConfiguration conf = LymCommonUtil.loadTestProperties(LIBRARY + "case.properties");
		assertEquals("library", conf.getString("caseName"));
		assertEquals("[PEK, SHA, CAN]", conf.getList("cities").toString());

		JMeterVariables vars = new JMeterVariables();
		// readTxt takes its values from this thread's variables, so they must be installed before
		// the call.
		JMeterContextService.getContext().setVariables(vars);
		vars.put("userName", "tester");
		vars.put("fromCity", "PEK");
		assertEquals("\nuser=tester\ncity=PEK", JmeterReadFile.readTxt(LIBRARY + "request.txt", "UTF-8"));
	}

	@Test
	public void objectCompareOnPlainObjectsReadsPublicStringFields() {
		ParseDataBean expected = new ParseDataBean();
		ParseDataBean actual = new ParseDataBean();
		expected.id = actual.id = "1";
		actual.caseId = "C1";
		expected.expect = "price";
		actual.expect = "price_cny";
		expected.parseFormat = "span.price";
		actual.parseFormat = "span.cost";
		actual.description = null;
		actual.actualIsResponse = true;
		// Only differing String fields are listed: id is equal on both sides, and the null
		// description and the boolean flag never appear.
		List<String> diff = LymCommonUtil.objectCompare(expected, actual, false);
		assertEquals(2, diff.size());
		for (String field : new String[] {"caseId：C1\n", "expect：price_cny\n", "parseFormat：span.cost\n"}) {
			assertTrue(diff.get(0), diff.get(0).contains(field));
		}
		// The unset caseId on the expected side prints as nothing after the colon.
		assertTrue(diff.get(1).contains("caseId：\n") && diff.get(1).contains("parseFormat：span.price\n"));
		assertFalse(diff.get(0).contains("id：1") || diff.get(0).contains("description") || diff.get(0).contains("actualIsResponse"));
		assertTrue(LymCommonUtil.objectCompare(expected, expected.myClone(), false).isEmpty());
	}

	@Test
	public void objectCompareOnGroovyObjectsReadsTheirProperties() {
		AllCaseInfosBean info = new AllCaseInfosBean();
		GroovyObject expected = LymCommonUtil.getGroovyObject(LIBRARY + "CaseData.groovy", info);
		GroovyObject actual = LymCommonUtil.getGroovyObject(LIBRARY + "CaseData.groovy", info);
		// With the flag true the Groovy objects are compared by their properties, and two loads of
		// the same script start out equal.
		assertTrue(LymCommonUtil.objectCompare(expected, actual, true).isEmpty());
		actual.setProperty("price", "1280");
		actual.setProperty("userName", "tester01");
		List<String> diff = LymCommonUtil.objectCompare(expected, actual, true);
		// Only the changed properties are listed, and expected's price prints empty.
		assertEquals("[userName：tester01\nprice：1280\n, userName：tester\nprice：\n]", diff.toString());
		assertEquals("实际值：\nuserName：tester01\nprice：1280\n期望值：\nuserName：tester\nprice：\n",
				LymCommonUtil.objectCompare2String(expected, actual, true));
		// A script file that does not exist yields null, not an exception.
		assertEquals(null, LymCommonUtil.getGroovyObject(LIBRARY + "missing.groovy", info));
	}
}
