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

	/** MyScript's static vars are those of the thread that first loaded it: here another thread's. */
	static JMeterVariables newVars() {
		JMeterVariables vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
		MyScript.vars = new JMeterVariables();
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

	/** One domestic segment PEK-SHA; each flight is cabins "rank seats policyId" joined by ";". */
	static String domesticResponse(String... flights) {
		StringBuilder xml = new StringBuilder("<ns4:r xmlns:ns4=\"urn:d\"><ns4:flightSegmentResult>");
		for (String flight : flights) {
			xml.append("<ns4:flightObject><ns4:fromAirport>PEK</ns4:fromAirport><ns4:toAirport>SHA</ns4:toAirport>");
			for (String cabin : flight.split(";")) {
				String[] c = cabin.split(" ");
				xml.append("<ns4:cabinInfo><ns4:cabinRank>" + c[0] + "</ns4:cabinRank><ns4:restSeatNumber>" + c[1]
						+ "</ns4:restSeatNumber><ns4:policy><ns4:policyId>" + c[2] + "</ns4:policyId></ns4:policy></ns4:cabinInfo>");
			}
			xml.append("</ns4:flightObject>");
		}
		return xml.append("</ns4:flightSegmentResult></ns4:r>").toString();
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
		// the policy values are those of the policy found, D100
		assertEquals("CA1501;SHA;2026-05-12 08:00;Y;1000;50;20;500;100;2.0;5;10;", info.toString());

		vars.put("facePrice", "1000");
		vars.put("settlement", "950");
		vars.put("passengerNum", "2");
		assertTrue(MyScript.getPnr(sample("orderResponse.xml")));
		assertEquals("", MyScript.getOrderResponse(sample("orderResponse.xml")));
		// the second adult on another PNR; the first passenger's face price wrong
		assertFalse(MyScript.getPnr(sample("orderResponse.xml").replaceFirst("HX1234<", "JP5678<")));
		String mismatch = MyScript.getOrderResponse(sample("orderResponse.xml").replaceFirst("facePrice>1000<", "facePrice>990<"));
		assertTrue(mismatch, mismatch.startsWith("\n票面价不正确(期望值：1000 实际值：990"));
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
		// an itinerary without policies is not taken
		String seats = "<ns2:segmentList><ns2:remainSeatCount>9</ns2:remainSeatCount></ns2:segmentList></ns2:flightSegmentResult>";
		vars = intlSearch("P100", "", 1);
		assertTrue(MyScript.queryPolicy("<ns2:r xmlns:ns2=\"urn:i\"><ns2:flightSegmentResult>" + seats + "<ns2:flightSegmentResult>"
				+ "<ns2:policyReturnPoint><ns2:policyId>P100</ns2:policyId></ns2:policyReturnPoint>" + seats + "</ns2:r>"));
		assertEquals("2,1", vars.get("index") + "," + vars.get("policyIndex"));
	}

	@Test
	public void domesticPolicyIndexesAndNoneFound() throws Exception {
		String res = sample("domesticSearch.xml");
		// MyScript checks only the first policy of each cabin: cabin 1 starts with D900, so cabin 2
		JMeterVariables vars = domesticSearch("D100");
		assertTrue(MyScript.queryDomesticPolicy(res));
		assertEquals("1,2,1", indexes(vars));
		// with one flight, its second cabin is reached too
		vars = domesticSearch("D100");
		assertTrue(MyScript.queryDomesticPolicy(domesticResponse("F 9 D900;Y 9 D100")));
		assertEquals("1,2,1", indexes(vars));
		// DomesticFindPolicy takes no Y cabin with fewer than 9 seats
		vars = domesticSearch("D100");
		assertTrue(new DomesticFindPolicy().queryDomesticPolicy(domesticResponse("Y 4 D100", "Y 9 D100")));
		assertEquals("2,1,1", indexes(vars));
		// and notes the rank of the cabin it takes
		vars = domesticSearch("D100");
		assertTrue(new DomesticFindPolicy().queryDomesticPolicy(domesticResponse("F 9 D100")));
		assertEquals("F", vars.get("cabinRank"));

		vars = domesticSearch("D404");
		assertFalse(MyScript.queryDomesticPolicy(res));
		assertEquals("null,null,null", indexes(vars));
		assertFalse(new DomesticFindPolicy().queryDomesticPolicy(res));
		assertEquals("null,null,null", indexes(vars));
	}
}
