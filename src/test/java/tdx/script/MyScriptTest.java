package tdx.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Test;

public class MyScriptTest {

	static String sample(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("example/library", name)), "UTF-8");
	}

	/** MyScript keeps the variables of the thread that first uses it; here each test's are handed on. */
	static JMeterVariables newVars() {
		JMeterVariables vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
		MyScript.vars = vars;
		return vars;
	}

	static JMeterVariables intlSearch(String policyId, String chdPolicyId, int segmentList) {
		JMeterVariables vars = newVars();
		vars.put("policyId", policyId);
		vars.put("chdPolicyID", chdPolicyId);
		vars.putObject("segmentList", segmentList);
		return vars;
	}

	static JMeterVariables domesticSearch(String policyId) {
		JMeterVariables vars = newVars();
		vars.putObject("citysLength", 1);
		vars.put("searchCitys", "PEK-SHA");
		vars.put("policyId", policyId);
		return vars;
	}

	static String indexes(JMeterVariables vars) {
		return vars.get("flightObject_index_1") + "," + vars.get("cabin_index_1") + "," + vars.get("policy_index_1");
	}

	@Test
	public void searchAndOrderResponsesOfAPlan() throws Exception {
		JMeterVariables vars = intlSearch("P100", "C200", 2);
		assertTrue(MyScript.queryPolicy(sample("intlSearch.xml")));
		assertEquals("2,3", vars.get("index") + "," + vars.get("policyIndex"));

		vars = domesticSearch("D100");
		String res = sample("domesticSearch.xml");
		// DomesticFindPolicy checks every policy of a cabin (cabin 1's second is D100), and marks the cabin rank Y
		assertTrue(new DomesticFindPolicy().queryDomesticPolicy(res));
		assertEquals("1,1,2,Y", indexes(vars) + "," + vars.get("cabinRank"));
		MyScript.getDomesticFlightInfo(res);
		String[] names = {"flightNo_1", "toAirport_1", "fromDate_1", "cabinCode_1", "facePrice_1", "adult_airportFee_1",
				"fuelTax_1", "chiPrice_1", "infPrice_1", "returnPoint", "returnCash", "extraFee"};
		StringBuilder info = new StringBuilder();
		for (String name : names) {
			info.append(vars.get(name)).append(';');
		}
		assertEquals("CA1501;SHA;2026-05-12 08:00;Y;1000;50;20;500;100;1.5;3;0;", info.toString());

		vars.put("facePrice", "1000");
		vars.put("settlement", "950");
		vars.put("passengerNum", "2");
		MyScript.getPnr(sample("orderResponse.xml"));
		MyScript.getOrderResponse(sample("orderResponse.xml"));
	}

	@Test
	public void queryPolicyChoosesTheSegmentAndPolicyIndex() throws Exception {
		String res = sample("intlSearch.xml");
		// (with P100 and C200: segment 1 matches both policies but one of its segments has 3 seats, so segment 2's
		// third policy, the first to match both) without a child policy the first adult match counts
		JMeterVariables vars = intlSearch("P100", "", 2);
		assertTrue(MyScript.queryPolicy(res));
		assertEquals("2,1", vars.get("index") + "," + vars.get("policyIndex"));
		// only as many segments as "segmentList" are checked for seats
		vars = intlSearch("P100", "C200", 1);
		assertTrue(MyScript.queryPolicy(res));
		assertEquals("1,1", vars.get("index") + "," + vars.get("policyIndex"));
		vars = intlSearch("P404", "", 2);
		assertFalse(MyScript.queryPolicy(res));
		assertEquals(null, vars.get("index"));
	}

	@Test
	public void domesticPolicyIndexesAndNoneFound() throws Exception {
		String res = sample("domesticSearch.xml");
		// MyScript checks only the first policy of each cabin: cabin 1 starts with D900, so cabin 2
		JMeterVariables vars = domesticSearch("D100");
		MyScript.queryDomesticPolicy(res);
		assertEquals("1,2,1", indexes(vars));

		vars = domesticSearch("D404");
		MyScript.queryDomesticPolicy(res);
		assertEquals("null,null,null", indexes(vars));
		assertFalse(new DomesticFindPolicy().queryDomesticPolicy(res));
		assertEquals("null,null,null", indexes(vars));
	}
}
