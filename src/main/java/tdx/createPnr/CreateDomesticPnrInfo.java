/*
 * Builds the JSON request for creating a domestic PNR from the case map in JMeter variable case
 * and the passenger list in passengers. getDomesticCreatePnrParam drives the flow: getSearchData
 * turns each leg of the case into search criteria, CreateDomesticPNR.filterAvResponse picks
 * flights from them, getPassengerInfo maps passengers, and generateCommonDomCreatePnrCriteria
 * packs both into one request that objectJson serializes. The chosen flights are kept in
 * m_flights, so getFlightsXml works only after that method has got past flight filtering.
 */
package tdx.createPnr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lym.jmeter.util.Calculate;
import lym.jmeter.util.IdCardGenerator;
import lym.jmeter.util.JsonUtil;
import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

import tdx.createPnr.bean.CommonDomCreatePnrCriteria;
import tdx.createPnr.bean.EtermAvResponse;
import tdx.createPnr.bean.PnrAirSeg;
import tdx.createPnr.bean.PnrEntityParam;
import tdx.createPnr.bean.PnrPassenger;
import tdx.createPnr.bean.WhitePassengerData;
import tdx.createPnr.bean.WhiteSearchOrderData;
import tdx.createPnr.util.CreateDomesticPNR;
import tdx.openApiUtil.bean.DomesticPassenger;
import tdx.openApiUtil.bean.Passenger;

/**
 * 生成国内pnr请求参数
 */
public class CreateDomesticPnrInfo {

	private static final Logger logger = LoggingManager
			.getLoggerForClass();

	/**
	 * Replaced in the constructor by the map stored under case, which is null when that variable
	 * is unset.
	 */
	public Map<String, String> m_caseInfoMap = new HashMap<String, String>();
	JMeterVariables vars = JMeterContextService.getContext()
			.getVariables();
	/**
	 * Set by getDomesticCreatePnrParam and read by getFlightsXml; null until then.
	 */
	public List<EtermAvResponse.Flight> m_flights = null;
	
	/**
	 * Field initializers run before this body, so vars is already bound to the current thread's
	 * JMeter variables here.
	 */
	public CreateDomesticPnrInfo(){
		this.m_caseInfoMap = (Map<String, String>) vars.getObject("case");
	} 
	
	public String getDomesticCreatePnrParam() throws Exception{
		List<WhiteSearchOrderData> searchDatas = this.getSearchData();
		String requestParams = "";
		try {	
			CreateDomesticPNR createPnrUtil = new CreateDomesticPNR();
			List<EtermAvResponse.Flight> flights = createPnrUtil.filterAvResponse(searchDatas);
			this.m_flights = flights;
			
			List<PnrPassenger> passengers = this.getPassengerInfo();
			// Only the part before the first - is used, e.g. officeId AB-CD gives AB.
			String[] offices = this.m_caseInfoMap.get("officeId").split("-");
			String officeId = offices[0];
			requestParams = this.objectJson(this
					.generateCommonDomCreatePnrCriteria(flights,passengers,officeId));
		} catch (Error e) {
			logger.info("抛出异常：\n"+ LymCommonUtil.getExceptionInfo(e));
		} catch (Exception e) {
			logger.info("抛出异常：\n"+ LymCommonUtil.getExceptionInfo(e));
		}
		return requestParams;
	}
	
	/**
	 * 生成查询字段接口数据
	 */
	public String getFlightsXml(){

		String xml = "";
		// One query block per flight, holding one nested segment block per flight segment.
		for(EtermAvResponse.Flight f : this.m_flights){
			xml += "<international:pnrFieldQueryFlightProcess>\n" +
					"\t<international:fromAirport>" + f.getDeptAirport() + "</international:fromAirport>\n" +
					"\t<international:toAirport>" + f.getDestAirport() + "</international:toAirport>\n" +
					"\t<international:departDate>" + f.getDeptDate() + "</international:departDate>\n";
			for(EtermAvResponse.Flight.FlightSegment se : f.getFlightSegments()){
				// The cabin code is only the first character of the case's cabin, e.g. YB gives Y;
				// the tower, share and status elements are left empty.
				xml = xml + "\t<international:pnrFieldFlightSegment>\n" +
						"\t\t<international:fromAirport>" + se.getDeptAirport() + "</international:fromAirport>\n" + 
						"\t\t<international:toAirport>" + se.getDestAirport() + "</international:toAirport>\n" +
						"\t\t<international:fromTower>" +"</international:fromTower>\n" +
						"\t\t<international:toAirTower>" +"</international:toAirTower>\n" +
						"\t\t<international:flightNo>" + se.getAirCompany() + se.getFlightNum() + "</international:flightNo>\n" +
						"\t\t<international:cabinCode>" + this.m_caseInfoMap.get("cabin").charAt(0) + "</international:cabinCode>\n" +
						"\t\t<international:shareFlightNumber>" +"</international:shareFlightNumber>\n" +
						"\t\t<international:shareAirCompany>" +"</international:shareAirCompany>\n" +
						"\t\t<international:departTime>" + se.getDeptTime()+ "</international:departTime>\n" +
						"\t\t<international:arriveTime>" + se.getDestTime() + "</international:arriveTime>\n" +
						"\t\t<international:status>" + "</international:status>\n" +
						"\t</international:pnrFieldFlightSegment>\n";
			}
			xml = xml + "</international:pnrFieldQueryFlightProcess>\n";
		}		
		logger.info("pnr字段请求参数：\n" + xml);
		return xml;
	}
	
	public List<PnrPassenger> getPassengerInfo(){
		List<PnrPassenger> passengerInfos = new ArrayList<PnrPassenger>();
		PnrPassenger p = null;
		// Elements are cast to DomesticPassenger as the loop reads them, so an element of another
		// type throws ClassCastException.
		List<DomesticPassenger> ps = (List<DomesticPassenger>)vars.getObject("passengers");
		for(DomesticPassenger pr : ps){
			// The suffix goes on a copy of the name: the passenger in vars keeps its own.
			String name = pr.name;
			// A child gets a CHD suffix on both name and pinyi; the type ADU is sent as ADT and
			// every other type as given.
			if(pr.passengerType.equals("CHD")){
				name = name + " CHD";
			}
			p = new PnrPassenger();
			p.name = name;
			p.pinyi = name;
			p.birthday = pr.birthday;
			p.idtype = pr.credentialType;
			p.id = pr.credentialCode;
			if(pr.passengerType.equals("ADU")){
				p.type = "ADT";
			}else{
				p.type = pr.passengerType;
			}
			p.telephone = pr.phone;
			
			passengerInfos.add(p);
		}
		
		return passengerInfos;
	}
	
	public List<WhitePassengerData> getPnrPassengerData(){
		List<WhitePassengerData> wpd = new ArrayList<WhitePassengerData>();
		WhitePassengerData wp = null;
		
		// The same passengers variable as getPassengerInfo, read here as Passenger elements.
		List<Passenger> ps = (List<Passenger>)vars.getObject("passengers");
		for(Passenger p : ps){
			wp = new WhitePassengerData();
			wp.fullname = p.name;
			wp.gender = p.gender;
			wp.IDType = p.credentialType;
			wp.documentID = p.documentID;
			// ADU maps to ADT, CHD stays CHD, and any other value, including an unknown one, maps
			// to INF.
			if(p.passengerType.equals("ADU")){
				wp.passenageType = "ADT";
				wp.PType = "成人";
			}else if(p.passengerType.equals("CHD")){
				wp.passenageType = "CHD";
				wp.PType = "儿童";
			}else{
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
	 * 根据传入的循环次数生成参数
	 * @param avLoopNum 循环次数
	 * @return 单段查询参数
	 * @throws Exception
	 */
	private WhiteSearchOrderData getSingleSearchData(int avLoopNum) throws Exception {

		// Parses every leg's text but fills criteria only for the leg at index avLoopNum, using
		// the rules described in getSearchData.
		String[] citys = this.m_caseInfoMap.get("searchCitys").replace("\n", "")
				.split("&");
		String airCompanys = this.m_caseInfoMap.get("airCompanys");
		String[] airLines = airCompanys.replace("\n", "").split("&");
		String startDate = "";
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
				String[] airarr = airLines[i]
						.split("-");
				if (airarr.length > 1) {
					searchData.opAirCompany = airarr[1];
				} else if (airarr.length == 1) {
					searchData.airLine = airarr[0];
				}
			}
			String cabin = this.m_caseInfoMap.get("cabin");
			searchData.cabin = cabin;
			searchData.fltClass = cabin.trim().substring(0);
			System.out.println("请求航空公司："+ searchData.airLine);
			
			return searchData;
	}
	
	/**
	 * 根据用例信息生成各航段的查询参数
	 * 
	 * @return 查询参数列表
	 * 
	 * @throws Exception
	 */
	private List<WhiteSearchOrderData> getSearchData() throws Exception {

		// Builds one criteria object per &-separated leg; e.g. searchCitys
		// PEK-SHA&SHA-CAN-STOPOVER gives PEK to SHA, then SHA to CAN marked as a stopover.
		List<WhiteSearchOrderData> searchDatas = new ArrayList<>();

		String[] citys = this.m_caseInfoMap.get("searchCitys").replace("\n", "")
				.split("&");
		String airCompanys = this.m_caseInfoMap.get("airCompanys");
		String[] airLines = airCompanys.replace("\n", "").split("&");
		String startDate = "";
		
		for (int i = 0; i < citys.length; i++) {
			WhiteSearchOrderData searchData = new WhiteSearchOrderData();
			// The first leg keeps the object's default startDate; each later leg's date comes from
			// Calculate.addDay on the previous leg's date with 3, so dates chain across legs.
			if (i == 0) {
				startDate = searchData.startDate;
			} else {
				searchData.startDate = Calculate.addDay(startDate, 3);
				startDate = searchData.startDate;
			}

			// The -STOPOVER suffix is stripped before splitting so it is not read as a city.
			if (citys[i].contains("STOPOVER")) {
				citys[i] = citys[i].replace("-STOPOVER", "");
				searchData.stopover = true;
			}
			String[] cityarr = citys[i].split("-");
			searchData.startCity = cityarr[0];
			// Three parts mean start, transit and end; two mean start and end; a leg with one city
			// throws ArrayIndexOutOfBoundsException here.
			if (cityarr.length > 2) {
				searchData.transit = true;
				searchData.transitStation = cityarr[1];
				searchData.endCity = cityarr[2];
			} else {
				searchData.endCity = cityarr[1];
			}

			// An empty airCompanys leaves airline fields unset; otherwise the leg's entry X-Y sets
			// only opAirCompany to Y and a single code X sets airLine, so airCompanys needs an
			// entry per leg.
			if (!airCompanys.equals("")) {
				String[] airarr = airLines[i]
						.split("-");
				if (airarr.length > 1) {
					searchData.opAirCompany = airarr[1];
				} else if (airarr.length == 1) {
					searchData.airLine = airarr[0];
				}
			}
			String cabin = this.m_caseInfoMap.get("cabin");
			searchData.cabin = cabin;
			// substring(0) returns the whole trimmed cabin, so fltClass is the cabin without
			// surrounding spaces.
			searchData.fltClass = cabin.trim().substring(0);
			System.out.println("请求航空公司："+ searchData.airLine);
			searchDatas.add(searchData);
		}
		return searchDatas;
	}

	private CommonDomCreatePnrCriteria generateCommonDomCreatePnrCriteria(
			List<EtermAvResponse.Flight> flights, List<PnrPassenger> passenagerData,
			String officeID) {
		CommonDomCreatePnrCriteria commonDomCreatePnrCriteria = new CommonDomCreatePnrCriteria();
		List<PnrEntityParam> pnrEntityParams = new ArrayList<PnrEntityParam>();
		List<PnrAirSeg> pnrAirSegs = new ArrayList<PnrAirSeg>();
		String airCompany = null;
		// Segments of all flights are flattened in order into one list; each gets airline code
		// plus flight number, the first characters of seatType and fltClass, and departure date
		// and time joined by a space.
		for (EtermAvResponse.Flight subFlight : flights) {
			for (EtermAvResponse.Flight.FlightSegment subflightSegment : subFlight
					.getFlightSegments()) {
				airCompany = subflightSegment.getAirCompany();
				pnrAirSegs.add(new PnrAirSeg(airCompany
						+ subflightSegment.getFlightNum(),
						subflightSegment.seatType.charAt(0), subflightSegment.fltClass
								.charAt(0), subflightSegment.getDeptAirport(),
						subflightSegment.getDestAirport(), subflightSegment
								.getDeptDate() + " "+ subflightSegment
								.getDeptTime()));
			}
		}
		// All passengers and segments go into a single entity; '1' + a String concatenates, so the
		// identifier is the text 1 followed by the generated string.
		PnrEntityParam pnrEntityParam = new PnrEntityParam(passenagerData, pnrAirSegs,
				'1' + IdCardGenerator.generateRandomString(10, 2), null, false,
				officeID);
		pnrEntityParams.add(pnrEntityParam);
		commonDomCreatePnrCriteria.setPnrEntityParams(pnrEntityParams);
		return commonDomCreatePnrCriteria;
	}

	public String objectJson(Object object) {
		String jsonString = null;
		try {
			// The two Jackson exceptions extend IOException, so they must be caught before it; any
			// of them is logged and the method returns null.
			jsonString = JsonUtil.toJson(object, true);
		} catch (JsonMappingException e) {
			logger.info(e.toString());
		} catch (JsonGenerationException e) {
			logger.info(e.toString());
		} catch (IOException e) {
			logger.info(e.toString());
		}
		return jsonString;
	}
}
