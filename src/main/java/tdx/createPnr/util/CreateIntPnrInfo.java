/*
 * Builds the XML request for creating an international PNR in a JMeter test. Its inputs are the
 * case map stored in the thread's "case" variable and the passenger list in "passengers".
 * getCreateIntPnrParam turns the case's city and carrier strings into search legs and hands them
 * to CreateDomesticPNR, which filters availability into flights. It converts those flights into
 * segment processes through createSegmentProcess, adds passengers and the office, and serializes
 * the bean with IntPnrCreateRequestXMLConvertor. The filtered flights are kept in m_flights, so
 * getFlightsXml works only after getCreateIntPnrParam has got past the filtering step.
 */
package tdx.createPnr.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lym.jmeter.util.Calculate;
import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

import tdx.createPnr.bean.EtermAvResponse;
import tdx.createPnr.bean.IntPnrCreateRequest;
import tdx.createPnr.bean.PassengerInfo;
import tdx.createPnr.bean.SegmentProcess;
import tdx.createPnr.bean.WhitePassengerData;
import tdx.createPnr.bean.WhiteSearchOrderData;
import tdx.openApiUtil.bean.Passenger;

public class CreateIntPnrInfo {

	private static final Logger logger = LoggingManager.getLoggerForClass();
	/**
	 * Case settings keyed by name; officeId, searchCitys, airCompanys and cabin are read from it
	 * by the request, search and flight XML builders.
	 */
	public Map<String, String> m_caseInfoMap = new HashMap<>();
	/**
	 * Variables of the JMeter thread that constructs this object; both the case map and the
	 * passenger list come from here.
	 */
	JMeterVariables vars = JMeterContextService.getContext().getVariables();



	/**
	 * Flights chosen by the last getCreateIntPnrParam call; stays null until that call gets past
	 * filtering, and getFlightsXml iterates it.
	 */
	public List<EtermAvResponse.Flight> m_flights = null;

	public CreateIntPnrInfo( ) {
		// Replaces the empty map with the object stored under "case", so the case must be put into
		// the variables before construction.
		this.m_caseInfoMap = (Map<String, String>) vars.getObject("case");

	}

	/**
	 * Returns the request XML, or an empty string when any step throws, because both errors and
	 * exceptions are only logged here.
	 */
	public String getCreateIntPnrParam() throws Exception {


		List<WhiteSearchOrderData> searchDatas = getSearchData();

		String requestParams = "";

		try {

			CreateDomesticPNR createPnrUtil = new CreateDomesticPNR();
			// 筛序av信息，返回航班信息
			List<EtermAvResponse.Flight> flights = createPnrUtil.filterAvResponse(searchDatas);
			m_flights = flights;

			IntPnrCreateRequest intPnrCreateRequest = new IntPnrCreateRequest();
			createSegmentProcess segProcess = new createSegmentProcess();
			List<PassengerInfo> passengers = getPassengerInfo();

			List<SegmentProcess> segmentInfo = segProcess.createSegmentProcess(flights);

			intPnrCreateRequest.setPassengerList(passengers);
			intPnrCreateRequest.setProcessList(segmentInfo);
			intPnrCreateRequest.setSeatNum(0);
			intPnrCreateRequest.setTelephone("13000000000");
			// Only the text before the first hyphen is used as office number, e.g. "ABC123-X"
			// gives "ABC123"; a value without a hyphen is used whole.
			String[] offices = m_caseInfoMap.get("officeId").split("-");
			intPnrCreateRequest.setOfficeNo(offices[0]);
			// 将bean对象转为XML字符串
			requestParams = IntPnrCreateRequestXMLConvertor.toXML(intPnrCreateRequest);

		} catch (Error e) {
			logger.info("抛出异常：\n" + LymCommonUtil.getExceptionInfo(e));
		} catch (Exception e) {
			logger.info("抛出异常：\n" + LymCommonUtil.getExceptionInfo(e));
		}
		return requestParams;
	}

	/**
	 * Builds one query-process element per stored flight, with a nested segment element for each
	 * of its segments; values are concatenated in unescaped.
	 */
	public String getFlightsXml() {
		String xml = "";
		for (EtermAvResponse.Flight f : m_flights) {
			xml += 
					"<international:pnrFieldQueryFlightProcess>\n" +
							"	<international:fromAirport>"+f.getDeptAirport()+"</international:fromAirport>\n" +
							"	<international:toAirport>"+f.getDestAirport()+"</international:toAirport>\n" +
							"	<international:departDate>"+f.getDeptDate()+"</international:departDate>\n"; // 查询参数;

			for (EtermAvResponse.Flight.FlightSegment se : f.getFlightSegments()) {
				// Every segment gets the first character of the case cabin rather than the
				// segment's own class; the tower, share and status elements stay empty.
				xml += 
						"	<international:pnrFieldFlightSegment>\n" +
								"		<international:fromAirport>"+se.getDeptAirport()+"</international:fromAirport>\n" +  // 出发机场
								"		<international:toAirport>"+se.getDestAirport()+"</international:toAirport>\n" +           // 到达机场
								"		<international:fromTower></international:fromTower>\n" + 
								"		<international:toAirTower></international:toAirTower>\n" + 
								"		<international:flightNo>"+se.getAirCompany()+se.getFlightNum()+"</international:flightNo>\n" +  // 航班号
								"		<international:cabinCode>"+m_caseInfoMap.get("cabin").charAt(0)+"</international:cabinCode>\n" +     // 舱位等级
								"		<international:shareFlightNumber></international:shareFlightNumber>\n" +   // 共享航班
								"		<international:shareAirCompany></international:shareAirCompany>\n" +   // 共享航空公司
								"		<international:departTime>"+se.getDeptTime()+"</international:departTime>\n" +           // 起飞时间
								"		<international:arriveTime>"+se.getDestTime()+"</international:arriveTime>\n" +           // 到达时间
								"		<international:status></international:status>\n" +         // 状态
								"	</international:pnrFieldFlightSegment>\n";

			}
			xml += "</international:pnrFieldQueryFlightProcess>\n";
		}

		logger.info("pnr字段请求参数：\n"+xml);
		return xml;

	}

	/**
	 * 从JMeter变量中获取乘客信息
	 */
	public List<PassengerInfo> getPassengerInfo() {

		List<PassengerInfo> passengerInfos = new ArrayList<PassengerInfo>();
		List<Passenger> ps = (List<Passenger>) vars.getObject("passengers");
		for (Passenger pr : ps) {
			// The suffix goes on a copy of the name: the Passenger in vars keeps its own.
			String name = pr.name;
			if (pr.passengerType.equals("CHD")) {
				name += " CHD";
			}
			PassengerInfo p = new PassengerInfo();
			p.surName = name;
			p.surNameWithAppellation = name;
			p.cerNo = pr.credentialCode;
			p.nationality = pr.nationality;
			p.birthDay = pr.birthday;
			p.gender = pr.gender;
			p.cerType = pr.credentialType;
			// Certificate country reuses the passenger's nationality.
			p.cerCountry = pr.nationality;
			p.cerValidity = pr.credentialValidPeriod;
			// ADU is renamed ADT; any other type, CHD included, passes through unchanged.
			if(pr.passengerType.equals("ADU")){
				p.passengerType = "ADT";
			}else{
				p.passengerType = pr.passengerType;
			}
			p.telephone = pr.phone;
			passengerInfos.add(p);
		}
		return passengerInfos;
	}

	/**
	 * Maps the same "passengers" list into WhitePassengerData with a type code and a Chinese
	 * label; ADU becomes ADT, CHD stays, and every other type, unknown ones too, is treated as
	 * infant.
	 */
	public List<WhitePassengerData> getPnrPassengerData() {
		List<WhitePassengerData> wpd = new ArrayList<WhitePassengerData>();
		List<Passenger> ps = (List<Passenger>) vars.getObject("passengers");
		for (Passenger p : ps) {
			WhitePassengerData wp = new WhitePassengerData();
			wp.fullname = p.name;
			wp.gender = p.gender;
			wp.IDType = p.credentialType;
			wp.documentID = p.documentID;
			if (p.passengerType.equals("ADU")) {
				wp.passenageType = "ADT";
				wp.PType = "成人";
			} else if (p.passengerType.equals("CHD")) {
				wp.passenageType = "CHD";
				wp.PType = "儿童";
			} else {
				wp.passenageType = "INF";
				wp.PType = "婴儿";
			}
			wp.brithday = p.birthday;
			wp.ContactPhone = p.phone;
			wpd.add(wp);
		}
		return wpd;
	}

	/**
	 * Builds the search for the single leg at index avLoopNum, parsing cities, carriers and cabin
	 * the same way as getSearchData; the index must exist in the city list and, when carriers are
	 * given, in the carrier list.
	 */
	private WhiteSearchOrderData getSingleSearchData(int avLoopNum) throws Exception {
		String[] citys = m_caseInfoMap.get("searchCitys").replace("\n", "").split("&");
		String airCompanys = m_caseInfoMap.get("airCompanys");
		String[] airLines = airCompanys.replace("\n", "").split("&");

		String startDate = ""; // 日期加3天
		int i = avLoopNum;
		WhiteSearchOrderData searchData = new WhiteSearchOrderData();
		if (i == 0) {
			startDate = searchData.startDate;
		} else {
			searchData.startDate = Calculate.addDay(startDate, 3);
			startDate = searchData.startDate;
		}
		if (citys[i].contains("STOPOVER")) {
			citys[i] = citys[i].replace("-STOPOVER", "");
			searchData.stopover = true;
		}
		String[] cityarr = citys[i].split("-");
		searchData.startCity = cityarr[0];
		if (cityarr.length > 2) {
			searchData.transit = true;
			searchData.transitStation = cityarr[1];
			searchData.endCity = cityarr[2];
		} else {
			searchData.endCity = cityarr[1];
		}

		if (!airCompanys.equals("")) {
			String[] airarr = airLines[i].split("-");
			if (airarr.length > 1) {
				searchData.opAirCompany = airarr[1];
			} else if (airarr.length == 1) {
				searchData.airLine = airarr[0];
			}
		}
		String cabin = m_caseInfoMap.get("cabin");
		searchData.cabin = cabin;
		searchData.fltClass = cabin.trim().substring(0);

		System.out.println("请求航空公司：" + searchData.airLine);
		return searchData;
	}
	/**
	 * Newlines are removed and legs split on '&', so "PEK-HKG&HKG-PEK" yields two searches, in
	 * order.
	 */
	private List<WhiteSearchOrderData> getSearchData() throws Exception {
		List<WhiteSearchOrderData> searchDatas = new ArrayList<WhiteSearchOrderData>(); // 请求数据
		String[] citys = m_caseInfoMap.get("searchCitys").replace("\n", "").split("&");
		String airCompanys = m_caseInfoMap.get("airCompanys");
		String[] airLines = airCompanys.replace("\n", "").split("&");

		String startDate = ""; // 日期加3天
		// Leg 0 keeps the bean's default start date; each later leg passes the previous leg's date
		// to Calculate.addDay with 3, chaining the dates leg by leg.
		for (int i = 0; i < citys.length; i++) {
			WhiteSearchOrderData searchData = new WhiteSearchOrderData();
			if (i == 0) {
				startDate = searchData.startDate;
			} else {
				searchData.startDate = Calculate.addDay(startDate, 3);
				startDate = searchData.startDate;
			}
			// A "-STOPOVER" suffix is stripped and flags the leg, e.g. "PEK-HKG-LAX-STOPOVER"
			// becomes "PEK-HKG-LAX" with stopover set.
			if (citys[i].contains("STOPOVER")) {
				citys[i] = citys[i].replace("-STOPOVER", "");
				searchData.stopover = true;
			}
			String[] cityarr = citys[i].split("-");
			searchData.startCity = cityarr[0];
			// Three codes mark a transit leg with the middle code as transit station; with two,
			// the second is the destination, and a single code throws
			// ArrayIndexOutOfBoundsException.
			if (cityarr.length > 2) {
				searchData.transit = true;
				searchData.transitStation = cityarr[1];
				searchData.endCity = cityarr[2];
			} else {
				searchData.endCity = cityarr[1];
			}

			// Carrier entries line up with legs by index: "CA" sets airLine, while "CA-MU" sets
			// only opAirCompany to "MU"; an empty airCompanys leaves both unset, and a non-empty
			// one with fewer entries than legs throws.
			if (!airCompanys.equals("")) {
				String[] airarr = airLines[i].split("-");
				if (airarr.length > 1) {
					searchData.opAirCompany = airarr[1];
				} else if (airarr.length == 1) {
					searchData.airLine = airarr[0];
				}
			}
			String cabin = m_caseInfoMap.get("cabin");
			searchData.cabin = cabin;
			// substring(0) returns the whole trimmed string, so fltClass is the cabin without
			// surrounding spaces.
			searchData.fltClass = cabin.trim().substring(0);

			System.out.println("请求航空公司：" + searchData.airLine);
			searchDatas.add(searchData);
		}
		return searchDatas;
	}

}
