/*
 * Holds flight search results as a list of flights, each with its segments, and each segment with
 * its carrier, times, flags and cabins. Every field is public and has a getter except fltClass and
 * seatType. The collections inside a flight and a segment start empty, while flights stays null
 * until something sets it.
 */
package tdx.createPnr.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * eterm av 接口返回的航班信息，由json读出
 */
public class EtermAvResponse {
	public List<Flight> flights;

	public List<Flight> getFlights() {
		return flights;
	}

	@Override
	public String toString() {
		return "EtermAvResponse [flights=" + flights + "]";
	}

	/** 一个航班，可含多个航段（中转） */
	public static class Flight {
		public String deptAirport;
		public String destAirport;
		public String deptDate;
		public boolean transit;
		/**
		 * Starts as an empty list, so a flight without segments yields no null.
		 */
		public List<FlightSegment> flightSegments = new ArrayList<FlightSegment>();

		public String getDeptAirport() {
			return deptAirport;
		}

		public String getDestAirport() {
			return destAirport;
		}

		public String getDeptDate() {
			return deptDate;
		}

		public boolean isTransit() {
			return transit;
		}

		public List<FlightSegment> getFlightSegments() {
			return flightSegments;
		}

		@Override
		public String toString() {
			// Shows the route as departure-destination with the date, then the toString of each
			// segment.
			return "Flight [" + deptAirport + "-" + destAirport + " " + deptDate + ", transit=" + transit + ", flightSegments="
					+ flightSegments + "]";
		}

		/** 航段 */
		public static class FlightSegment {
			public String airCompany;
			public String flightNum;
			/** 实际承运航司，共享航班时与 airCompany 不同 */
			public String opAirCompany;
			public String deptAirport;
			public String destAirport;
			public String deptDate;
			public String deptTime;
			public String destDate;
			public String destTime;
			public boolean stopover;
			public boolean shared;
			/** 舱位及座位数，例如 {Y=A, F=2} */
			public Map<String, String> cabinInfo = new LinkedHashMap<String, String>();
			/** 订座用的舱位，默认经济舱 Y */
			public String fltClass = "Y";
			/**
			 * Like fltClass, it defaults to Y, has no getter and is left out of toString.
			 */
			public String seatType = "Y";

			public String getAirCompany() {
				return airCompany;
			}

			public String getFlightNum() {
				return flightNum;
			}

			public String getOpAirCompany() {
				return opAirCompany;
			}

			public String getDeptAirport() {
				return deptAirport;
			}

			public String getDestAirport() {
				return destAirport;
			}

			public String getDeptDate() {
				return deptDate;
			}

			public String getDeptTime() {
				return deptTime;
			}

			public String getDestDate() {
				return destDate;
			}

			public String getDestTime() {
				return destTime;
			}

			public boolean isStopover() {
				return stopover;
			}

			public boolean isShared() {
				return shared;
			}

			public Map<String, String> getCabinInfo() {
				return cabinInfo;
			}

			@Override
			public String toString() {
				// Carrier and flight number are joined with no space, and cabins print in
				// insertion order because the map is a LinkedHashMap.
				return airCompany + flightNum + " " + deptAirport + "-" + destAirport + " " + deptDate + " " + deptTime + " " + cabinInfo;
			}
		}
	}
}
