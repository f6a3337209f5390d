package tdx.createPnr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import lym.jmeter.util.DeletePNR;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tdx.createPnr.CreateDomesticPnrInfo;
import tdx.createPnr.CreateIntPnrInfo;
import tdx.createPnr.bean.WhiteSearchOrderData;
import tdx.openApiUtil.bean.DomesticPassenger;
import tdx.openApiUtil.bean.Passenger;

/** PNR creation, recording and cancelling against the stand-in (stubs/StandInServer.java), reached as the HTTP proxy as in the JMeter run. */
public class BookingInterfaceTest {

	static Process standIn;
	static File standInLog = new File("target/stand-in-test.log");
	static String userDir = System.getProperty("user.dir");
	/** RecordPNR writes user.dir + "\PNR.txt": with user.dir target/pnr that is the file "pnr\PNR.txt" in target/ */
	static File pnrTxt = new File("target/pnr\\PNR.txt");

	@BeforeClass
	public static void startStandIn() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java", String.valueOf(port))
				.redirectErrorStream(true).redirectOutput(standInLog).start();
		for (int i = 0; i < 300 && standIn.isAlive(); i++) {
			try (Socket socket = new Socket("localhost", port)) {
				break;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("user.dir", new File("target/pnr").getAbsolutePath());
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.setProperty("user.dir", userDir);
	}

	@Before
	public void setUp() {
		JMeterVariables vars = new JMeterVariables();
		vars.put("interfaceHead", "stub");
		vars.put("domain", "example");
		JMeterContextService.getContext().setVariables(vars);
	}

	static WhiteSearchOrderData search(String from, String to) {
		WhiteSearchOrderData search = new WhiteSearchOrderData();
		search.startCity = from;
		search.endCity = to;
		search.airLine = "MU";
		return search;
	}

	@Test
	public void roundTripPnrIsCreatedRecordedAndReadBack() throws Exception {
		WhiteSearchOrderData search = search("SHA", "PEK");
		search.singleTrip = 2;
		search.backDate = lym.jmeter.util.Calculate.addDay(search.startDate, 3);
		CreateDomesticPNR util = new CreateDomesticPNR();
		String pnr = util.generateDomPnr(search, CreatePassengerInfo.getPassengersInfo("(D_adt_1_chi_1)"), "PEK100");
		String text = util.RtAndPat(pnr, "PEK100", false, null, null);
		assertTrue(text, text.matches("(?s) 1\\.\\S+ 2\\.\\S+CHD " + pnr + "\n.*MU\\d{4} Y .*SHAPEK HK2.*\n.*MU\\d{4} Y .*PEKSHA HK2.*"
				+ "\n.*SSR FOID MU HK1 NI\\d{17}[0-9X]/P2\n.*\n.*\n12\\.PEK100\n>PAT:A\n01 Y\\+Y FARE.*"));
		assertTrue(new String(Files.readAllBytes(pnrTxt.toPath())).contains(pnr + ":PEK100\r\n"));
	}

	@Test
	public void caseRequestParametersFollowTheCaseRoutes() throws Exception {
		Map<String, String> caseInfo = new HashMap<String, String>();
		caseInfo.put("searchCitys", "SHA-PEK&PEK-CAN-CTU");
		caseInfo.put("airCompanys", "MU-FM&CA");
		caseInfo.put("cabin", "Y");
		caseInfo.put("officeId", "SHA255-PEK100");
		JMeterVariables vars = JMeterContextService.getContext().getVariables();
		vars.putObject("case", caseInfo);
		DomesticPassenger domestic = new DomesticPassenger();
		domestic.CreatePassengersXml("(D_adt_1_chi_1)");
		vars.putObject("passengers", domestic.m_Passengers);
		CreateDomesticPnrInfo info = new CreateDomesticPnrInfo();
		String json = info.getDomesticCreatePnrParam();
		// the child's name gets " CHD" in each request, not in the passenger kept in vars
		DomesticPassenger child = domestic.m_Passengers.get(1);
		assertEquals(child.name + " CHD", info.getPassengerInfo().get(1).name);
		assertFalse(child.name.endsWith("CHD"));
		assertTrue(json, json.matches("(?s).*\"airNo\" : \"MU\\d+\".*\"orgCity\" : \"PEK\",\\s*\"desCity\" : \"CAN\".*"
				+ "\"airNo\" : \"CA\\d+\".*\"orgCity\" : \"CAN\",\\s*\"desCity\" : \"CTU\".*\"officeId\" : \"SHA255\".*"));
		assertEquals("FM", info.m_flights.get(0).getFlightSegments().get(0).getOpAirCompany());
		assertTrue(info.getFlightsXml().matches("(?s)<international:pnrFieldQueryFlightProcess>\n\t<international:fromAirport>SHA<.*"
				+ "<international:pnrFieldQueryFlightProcess>\n\t<international:fromAirport>PEK<.*<international:toAirport>CTU<.*"));

		caseInfo.put("searchCitys", "PVG-HKG");
		caseInfo.put("airCompanys", "MU");
		Passenger passenger = new Passenger();
		passenger.CreatePassengersXml("(adt_1)");
		vars.putObject("passengers", passenger.m_Passengers);
		CreateIntPnrInfo intInfo = new CreateIntPnrInfo();
		String xml = intInfo.getCreateIntPnrParam();
		assertTrue(xml, xml.matches("(?s)<IntPnrCreateRequest>.*<carrier>MU</carrier>.*<fromAirPort>PVG</fromAirPort>.*<officeNo>SHA255</officeNo>.*"));
		assertTrue(intInfo.getFlightsXml().contains("<international:toAirport>HKG</international:toAirport>"));
		String answer = new createSegmentProcess().getCreateIntlPnrResponse(createSegmentProcess.generateCreateInternationalPnrParam(xml));
		assertTrue(answer, answer.matches("(?s).*\"ok\"\\s*:\\s*true.*\"pnrNo\"\\s*:\\s*\"\\w{6}\".*"));
	}

	@Test
	public void pnrsAreCancelledOnceAndTheFailedOnesStayInTheFile() throws Exception {
		RecordPNR.deleteFile(pnrTxt.getPath());
		CreateDomesticPNR util = new CreateDomesticPNR();
		String first = util.generateDomPnr(search("CAN", "CTU"), CreatePassengerInfo.getPassengersInfo("(D_adt_1)"));
		String second = util.generateDomPnr(search("CAN", "CTU"), CreatePassengerInfo.getPassengersInfo("(D_adt_1)"));
		DeletePNR.cancelPNR(first);
		RecordPNR.recordAppendPNR("ZZZZZZ");
		RecordPNR.readPNRToCancel();
		assertEquals("ZZZZZZ:SHA255\r\n", new String(Files.readAllBytes(pnrTxt.toPath())));
		// when all are cancelled the file goes
		RecordPNR.recordCreatePNR(second + ":SHA255\r\n");
		RecordPNR.readPNRToCancel();
		assertFalse(pnrTxt.exists());
		try {
			DeletePNR.cancelPNR("ZZZZZZ");
			fail("an unknown PNR was cancelled");
		} catch (Exception expected) {
			assertTrue(expected.getMessage().contains("ZZZZZZ"));
		}
		boolean read;
		try {
			util.RtAndPat(second, "SHA255", false, null, null);
			read = true;
		} catch (AssertionError expected) {
			read = false;
		}
		assertFalse("a cancelled PNR was read", read);
	}
}
