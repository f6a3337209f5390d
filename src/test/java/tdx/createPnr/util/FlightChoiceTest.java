package tdx.createPnr.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Before;
import org.junit.Test;

import tdx.createPnr.bean.EtermAvResponse;
import tdx.createPnr.bean.EtermAvResponse.Flight;
import tdx.createPnr.bean.EtermAvResponse.Flight.FlightSegment;
import tdx.createPnr.bean.WhiteSearchOrderData;

/** The rules CreateDomesticPNR.filterAvResponse chooses a flight of an av answer by. */
public class FlightChoiceTest {

	CreateDomesticPNR util;
	Flight viaCan = flight(seg("MU", "SHA", "CAN", false, "Y=A"), seg("MU", "CAN", "PEK", false, "Y=A"));
	Flight viaCtuFm = flight(seg("MU", "SHA", "CTU", false, "Y=A"), seg("FM", "CTU", "PEK", false, "Y=A"));
	Flight viaCtu = flight(seg("MU", "SHA", "CTU", false, "Y=A"), seg("MU", "CTU", "PEK", false, "Y=A"));
	Flight fewSeats = flight(seg("MU", "SHA", "PEK", false, "Y=4"));
	Flight stopover = flight(seg("MU", "SHA", "PEK", true, "Y=A"));
	Flight shared = flight(seg("FM", "SHA", "PEK", false, "Y=A"));
	Flight direct = flight(seg("MU", "SHA", "PEK", false, "Y=A"));
	EtermAvResponse av = new EtermAvResponse();

	@Before
	public void setUp() {
		JMeterContextService.getContext().setVariables(new JMeterVariables());
		util = new CreateDomesticPNR();
		shared.flightSegments.get(0).airCompany = "MU";
		shared.flightSegments.get(0).shared = true;
		av.flights = Arrays.asList(viaCan, viaCtuFm, viaCtu, stopover, shared, direct);
	}

	static FlightSegment seg(String operator, String from, String to, boolean stopover, String cabin) {
		FlightSegment seg = new FlightSegment();
		seg.airCompany = operator;
		seg.opAirCompany = operator;
		seg.deptAirport = from;
		seg.destAirport = to;
		seg.stopover = stopover;
		seg.cabinInfo.put("F", "2");
		seg.cabinInfo.put(cabin.substring(0, 1), cabin.substring(2));
		return seg;
	}

	static Flight flight(FlightSegment... segs) {
		Flight flight = new Flight();
		flight.transit = segs.length > 1;
		flight.flightSegments.addAll(Arrays.asList(segs));
		return flight;
	}

	static WhiteSearchOrderData search(String cabin) {
		WhiteSearchOrderData search = new WhiteSearchOrderData();
		search.startCity = "SHA";
		search.endCity = "PEK";
		search.cabin = cabin;
		return search;
	}

	static void assertNoFlight(Runnable choice) {
		boolean chosen;
		try {
			choice.run();
			chosen = true;
		} catch (AssertionError expected) {
			chosen = false;
		}
		assertFalse("a flight was chosen", chosen);
	}

	@Test
	public void oneWayBookingTakesTheFirstFlightWithTheRouteAndYSeats() {
		av.flights = Arrays.asList(viaCan, fewSeats, stopover, direct);
		assertSame(stopover, util.filterAvResponse(av, search("Y")).get(0));
		av.flights = Arrays.asList(viaCan, fewSeats);
		assertNoFlight(() -> util.filterAvResponse(av, search("Y")));
	}

	@Test
	public void directAndStopover() {
		assertSame(direct, util.filterAvResponse(av, search("Y"), false));
		WhiteSearchOrderData search = search("Y");
		search.stopover = true;
		assertSame(stopover, util.filterAvResponse(av, search, false));
	}

	@Test
	public void codeShareAndOperatingCarrier() {
		WhiteSearchOrderData search = search("Y");
		search.shared = true;
		assertSame(shared, util.filterAvResponse(av, search, false));
		search = search("Y");
		search.opAirCompany = "FM";
		assertSame(shared, util.filterAvResponse(av, search, false));
	}

	@Test
	public void transitGoesThroughTheAskedStationWithTheCarrierOnEachLeg() {
		WhiteSearchOrderData search = search("Y");
		search.transit = true;
		search.transitStation = "CTU";
		assertSame(viaCtuFm, util.filterAvResponse(av, search, true));
		search.opAirCompany = "MU";
		assertSame(viaCtu, util.filterAvResponse(av, search, true));
	}

	@Test
	public void noMatchFails() {
		WhiteSearchOrderData noCabin = search("C");
		WhiteSearchOrderData noStation = search("Y");
		noStation.transit = true;
		noStation.transitStation = "XIY";
		WhiteSearchOrderData noCarrier = search("Y");
		noCarrier.opAirCompany = "CA";
		for (WhiteSearchOrderData search : Arrays.asList(noCabin, noStation, noCarrier)) {
			assertNoFlight(() -> util.filterAvResponse(av, search, false));
		}
	}
}
