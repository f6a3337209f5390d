/*
 * Tests extraction from saved HTML and XML responses: CSS, regex and XPath lookups, writing
 * extracted values into a Groovy object, and filtering rows by conditions. Each test reads its
 * fixtures from example/cases as UTF-8 and compares exact strings.
 */
package lym.jmeter.parseData;

import static org.junit.Assert.assertEquals;

import groovy.lang.GroovyObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import lym.jmeter.publicBean.FindColBean;
import lym.jmeter.publicBean.ParseDataBean;
import lym.jmeter.util.Dom4jParseXml;
import lym.jmeter.util.HandleResponseResult;
import lym.jmeter.util.LymCommonUtil;

import org.dom4j.DocumentException;
import org.junit.Test;

public class MyParseDataTest {
	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("example/cases", name)), StandardCharsets.UTF_8);
	}

	/**
	 * Selects each flight element as a row; each condition block appended after it filters those
	 * rows.
	 */
	private static final String ROWS = "{//flights/flight&dom}";

	/**
	 * Reduces the found rows to their numbers, so a match on the first and third flights prints as
	 * [1, 3].
	 */
	private static String rows(List<FindColBean> found) {
		List<Integer> rows = new ArrayList<Integer>();
		for (FindColBean bean : found) {
			rows.add(bean.colNum);
		}
		return rows.toString();
	}

	@Test
	public void cssRegexAndXpathExtraction() throws Exception {
		String html = read("page.html");
		String xml = read("flights.xml");
		assertEquals("MU5101", MyParseData.cssParseData(html, "span.no"));
		assertEquals("980", MyParseData.cssParseData(html, "span.price", 1));
		// An index past the last match gives an empty string rather than an exception.
		assertEquals("", MyParseData.cssParseData(html, "span.price", 2));
		assertEquals("O20270115", MyParseData.regParseData(html, "id=\"orderNo\">(.*?)<"));
		assertEquals("CA1502", MyParseData.regParseData(html, "<span class=\"no\">(.*?)</span>", 2));
		assertEquals("已出票", MyParseData.regParseDataByParent(html, "<div class=\"order\">(.*?)</div>", 1, "<i>(.*?)</i>", 1));
		// MyParseData counts XPath matches from 1, MyParseData_new from 0
		assertEquals("CA1502", MyParseData.domParseData(xml, "//flight/flightNo", 2));
		assertEquals("MU5103", MyParseData_new.domParseData(xml, "//flight/flightNo", 2));
		assertEquals("MU5103", MyParseData.domParseData(xml, "//flight", "code", 2));
		assertEquals("SHA", new Dom4jParseXml(xml).getNodeAttr("/flights", "from", 0));
		// The position of the matching node counts from 1 here, so the third flightNo gives 3.
		assertEquals(3, new Dom4jParseXml(xml).findContentIndex("//flight/flightNo", "MU5103"));
		// a cut-off response gives its parse error, not a parser without a document
		try {
			// The first 40 characters are not a complete document. If parsing succeeds, the
			// AssertionError thrown is an Error, not a DocumentException, so the catch lets it
			// fail the test.
			MyParseData_new.domParseData(xml.substring(0, 40), "//flight/flightNo", 0);
			throw new AssertionError("no parse error");
		} catch (DocumentException expected) {
		}
	}

	@Test
	public void responseValuesGoIntoAGroovyObject() throws Exception {
		String html = read("page.html");
		// Loads a Groovy script as an object whose properties receive the extracted values.
		GroovyObject flight = LymCommonUtil.getGroovyObject(new File("example/cases/FlightInfo.groovy").getPath(), this);
		ParseDataBean parse = new ParseDataBean();
		parse.parseFormat = "span.no";
		parse.expect = "flightNo";
		// One ParseDataBean is reused: parseFormat and expect change before each extraction, and
		// expect names the property that gets written.
		HandleResponseResult.jsoupParseData(html, parse, flight);
		parse.parseFormat = "class=\"price\">(\\d+)<";
		parse.expect = "price";
		HandleResponseResult.regParseData(html, parse, flight);
		assertEquals("MU5101", flight.getProperty("flightNo"));
		assertEquals("1130", flight.getProperty("price"));
	}

	@Test
	public void findColKeepsRowsMeetingEveryCondition() throws Exception {
		String xml = read("flights.xml");
		// A numeric condition reads value_num_operator, here at least 5 seats, and the result
		// lists the 1-based rows that pass.
		assertEquals("[1, 3]", rows(MyParseData.getAllIndex(xml, ROWS + "{5_num_>=&/seats&dom}")));
		assertEquals("[2]", rows(MyParseData.getAllIndex(xml, ROWS + "{CA1502&/flightNo&dom}")));
		// _more_2 compares only the second fare of each row
		assertEquals("[1, 3]", rows(MyParseData_new.getAllIndex(xml, ROWS + "{1000_num_>=&/fare&dom}")));
		assertEquals("[3]", rows(MyParseData_new.getAllIndex(xml, ROWS + "{1000_num_>=_more_2&/fare&dom}")));
		// Both blocks must hold, so only the row passing the seat test and the flight number test
		// remains.
		List<FindColBean> both = MyParseData.getAllIndex(xml, ROWS + "{5_num_>=&/seats&dom}{MU5103&/flightNo&dom}");
		assertEquals("[3]", rows(both));
		assertEquals(1, both.get(0).getFirstChild("MU5103"));
		// When no row passes, the result is an empty list, not null.
		assertEquals("[]", rows(MyParseData.getAllIndex(xml, ROWS + "{10_num_>=&/seats&dom}")));
	}
}
