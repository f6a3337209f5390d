package tdx.createPnr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Before;
import org.junit.Test;

import tdx.createPnr.bean.EtermAvResponse;
import tdx.createPnr.bean.FlightInfo;
import tdx.createPnr.bean.IntPnrCreateRequest;
import tdx.createPnr.bean.PassengerInfo;
import tdx.createPnr.bean.SegmentProcess;
import tdx.createPnr.bean.WhitePassengerData;
import tdx.createPnr.bean.WhiteSearchOrderData;

public class CreateDomesticPNRTest {

	@Before
	public void setUp() {
		JMeterContextService.getContext().setVariables(new JMeterVariables());
	}

	@Test
	public void avParamCarriesCitiesAirlineAndThreeLetterDate() {
		WhiteSearchOrderData search = new WhiteSearchOrderData();
		search.startCity = "SHA";
		search.endCity = "PEK";
		search.airLine = "MU";
		search.startDate = "2027-01-15";
		Map<String, String> param = new CreateDomesticPNR().generateAVParam(search);
		assertEquals("15JAN", param.get("date"));
		assertEquals("SHA", param.get("deptCity"));
		assertEquals("PEK", param.get("arrCity"));
		assertEquals("MU", param.get("airCompany"));
		search.startDate = "2027-12-03";
		assertEquals("03DEC", new CreateDomesticPNR().generateAVParam(search).get("date"));
	}

	@Test
	public void createDomPnrParamIsCriteriaJson() {
		EtermAvResponse.Flight flight = new EtermAvResponse.Flight();
		EtermAvResponse.Flight.FlightSegment segment = new EtermAvResponse.Flight.FlightSegment();
		segment.airCompany = "MU";
		segment.flightNum = "5101";
		segment.deptAirport = "SHA";
		segment.destAirport = "PEK";
		segment.deptDate = "2027-01-15";
		segment.deptTime = "08:15";
		flight.flightSegments.add(segment);
		List<WhitePassengerData> passengers = Arrays.asList(new WhitePassengerData(2, true, "ADT"),
				new WhitePassengerData(3, true, "CHD"));
		CreateDomesticPNR util = new CreateDomesticPNR();
		Map<String, String> param = util.generateCreateDomPnrParam(util.generateCommonDomCreatePnrCriteria(Arrays.asList(flight),
				passengers, "SHA255"));
		String json = param.get("createDomPnrRequest");
		assertTrue(json, json.contains("\"airNo\" : \"MU5101\""));
		assertTrue(json, json.contains("\"departureTime\" : \"2027-01-15 08:15\""));
		assertTrue(json, json.contains("\"officeId\" : \"SHA255\""));
		assertTrue(json, json.contains("\"type\" : \"CHD\""));
		assertTrue(json, json.contains("\"name\" : \"" + passengers.get(0).fullname + "\""));
		assertTrue(json, json.matches("(?s).*\"contactInfo\" : \"1\\d{10}\".*"));
	}

	@Test
	public void intPnrCreateRequestXmlReadsBack() {
		FlightInfo flightInfo = new FlightInfo();
		flightInfo.setCarrier("MU");
		flightInfo.setFlightNo("501");
		flightInfo.setFromAirPort("PVG");
		flightInfo.setToAirPort("HKG");
		flightInfo.setCodeShare(true);
		List<FlightInfo> flights = new ArrayList<FlightInfo>();
		flights.add(flightInfo);
		PassengerInfo passenger = new PassengerInfo();
		passenger.surName = "ZHANG/SAN";
		passenger.passengerType = "ADT";
		IntPnrCreateRequest request = new IntPnrCreateRequest();
		request.setPassengerList(new ArrayList<PassengerInfo>(Arrays.asList(passenger)));
		request.setProcessList(new ArrayList<SegmentProcess>(Arrays.asList(new SegmentProcess(flights))));
		request.setOfficeNo("SHA255");
		request.setTelephone("13000000000");

		String xml = IntPnrCreateRequestXMLConvertor.toXML(request);
		assertTrue(xml, xml.startsWith("<IntPnrCreateRequest>"));
		assertTrue(xml, xml.contains("<surName>ZHANG/SAN</surName>"));
		IntPnrCreateRequest back = IntPnrCreateRequestXMLConvertor.fromXML(xml);
		assertEquals(xml, IntPnrCreateRequestXMLConvertor.toXML(back));
	}
}
