/*
 * Builds request data for creating an international PNR inside a JMeter thread, reading the test
 * case map and the passenger list from that thread's JMeter variables. getCreateIntPnrParam parses
 * the case's searchCitys and airCompanys into search legs and hands them to CreateDomesticPNR to
 * pick flights. It then puts the passengers and flight segments into an IntPnrCreateRequest and
 * serializes it to XML. The chosen flights are kept in m_flights, so getFlightsXml must run after
 * getCreateIntPnrParam. The two passenger methods map the same Passenger objects into two
 * differently shaped beans.
 */
package tdx.createPnr;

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
import tdx.createPnr.util.CreateDomesticPNR;
import tdx.createPnr.util.IntPnrCreateRequestXMLConvertor;
import tdx.createPnr.util.createSegmentProcess;
import tdx.openApiUtil.bean.Passenger;

public class CreateIntPnrInfo {
	private static final Logger logger = LoggingManager.getLoggerForClass();
	/**
	 * Replaced in the constructor by the "case" object stored in the JMeter variables, so the
	 * initial empty map is discarded.
	 */
	public Map<String, String> m_caseInfoMap = new HashMap<String, String>();
	/**
	 * Bound when the instance is created, so it holds the variables of the JMeter thread that
	 * constructs the object.
	 */
	JMeterVariables vars = JMeterContextService.getContext().getVariables();
	/**
	 * Null until getCreateIntPnrParam gets a result from filterAvResponse; getFlightsXml throws
	 * NullPointerException if called before that.
	 */
	public List<EtermAvResponse.Flight> m_flights = null;
	public CreateIntPnrInfo(){
		this.m_caseInfoMap =(Map<String, String>)vars.getObject("case");
	}
	public String getCreateIntPnrParam() throws Exception{
		// Called outside the try block, so malformed searchCitys or airCompanys data propagates as
		// an exception instead of producing an empty string.
		List<WhiteSearchOrderData> searchDatas = getSearchData();
		String requestParams = "";
		try {
			CreateDomesticPNR createPnrUtil = new CreateDomesticPNR();
			List<EtermAvResponse.Flight> flights = createPnrUtil.filterAvResponse(searchDatas);
			m_flights = flights;
			IntPnrCreateRequest intPnrCreateRequest  =  new IntPnrCreateRequest();
			createSegmentProcess segProcess = new createSegmentProcess();
			List<PassengerInfo> passengers = getPassengerInfo();
			List<SegmentProcess> segmentInfo = segProcess.createSegmentProcess(flights);
			intPnrCreateRequest.setPassengerList(passengers);
			intPnrCreateRequest.setProcessList(segmentInfo);
			intPnrCreateRequest.setSeatNum(0);
			intPnrCreateRequest.setTelephone("13000000000");
			// Only the part before the first hyphen is sent, e.g. "AAA-BBB" gives office "AAA". A
			// missing officeId throws NullPointerException, which the catch below turns into an
			// empty result.
			String[] offices = m_caseInfoMap.get("officeId").split("-");
			intPnrCreateRequest.setOfficeNo(offices[0]);
			requestParams = IntPnrCreateRequestXMLConvertor.toXML(intPnrCreateRequest);
		}  catch (Error e) {
				logger.info("抛出异常：\n" + LymCommonUtil.getExceptionInfo(e));
			} catch (Exception e) {
				logger.info("抛出异常：\n" + LymCommonUtil.getExceptionInfo(e));
		}
		return requestParams;
	}
	
	/**
	 * Emits one pnrFieldQueryFlightProcess element per flight in m_flights, each holding one
	 * pnrFieldFlightSegment per segment; with no flights it logs and returns an empty string.
	 */
	public String getFlightsXml(){
		String xml = "";
		for(EtermAvResponse.Flight f : m_flights){
			xml += "<international:pnrFieldQueryFlightProcess>\n" +
						"\t<international:fromAirport>"+f.getDeptAirport()+"</international:fromAirport>\n" +
						"\t<international:toAirport>"+f.getDestAirport()+"</international:toAirport>\n" +
						"\t<international:departDate>"+f.getDeptDate()+"</international:departDate>\n";
			 // flightNo joins the airline code and the number, e.g. "CA" and "981" give "CA981".
			 // cabinCode is the first character of the case's cabin, so an empty cabin throws
			 // StringIndexOutOfBoundsException.
			 for(EtermAvResponse.Flight.FlightSegment se : f.getFlightSegments()){
				 xml += "\t<international:pnrFieldFlightSegment>\n" +
							"\t\t<international:fromAirport>"+se.getDeptAirport()+"</international:fromAirport>\n" +
							"\t\t<international:toAirport>"+se.getDestAirport()+"</international:toAirport>\n"+
							"\t\t<international:fromTower>"+"</international:fromTower>\n" + 
							"\t\t<international:toAirTower>"+"</international:toAirTower>\n" + 
							"\t\t<international:flightNo>"+se.getAirCompany()+se.getFlightNum()+"</international:flightNo>\n" + 
							"\t\t<international:cabinCode>"+m_caseInfoMap.get("cabin").charAt(0)+"</international:cabinCode>\n" +
							"\t\t<international:shareFlightNumber>"+"</international:shareFlightNumber>\n" +
							"\t\t<international:shareAirCompany>"+"</international:shareAirCompany>\n" +
							"\t\t<international:departTime>"+se.getDeptTime()+"</international:departTime>\n" + 
							"\t\t<international:arriveTime>"+se.getDestTime()+"</international:arriveTime>\n" + 
							"\t\t<international:status>"+"</international:status>\n" +
							"\t</international:pnrFieldFlightSegment>\n";
			}
			xml += "</international:pnrFieldQueryFlightProcess>\n";
		}
		logger.info("pnr字段请求参数：\n" + xml);
		return xml;
	}
	/**
	 * Converts each Passenger in the "passengers" variable to a PassengerInfo. Type ADU becomes
	 * ADT, and every other type, including CHD, passes through unchanged. idIndex and
	 * followAdtIndex are not set here and keep the bean defaults.
	 */
	public List<PassengerInfo> getPassengerInfo(){
		List<PassengerInfo> passengerInfos = new ArrayList<PassengerInfo>();
		List<Passenger> ps = (List<Passenger>)vars.getObject("passengers");
		for(Passenger pr : ps){
			// The suffix goes on a copy of the name: the Passenger in vars keeps its own.
			String name = pr.name;
			if(pr.passengerType.equals("CHD")){
				name += " CHD";
			}
			PassengerInfo p = new PassengerInfo();
			p.surName =  name;
			p.surNameWithAppellation =  name;
			p.cerNo =  pr.credentialCode;
			p.nationality =  pr.nationality;
			p.birthDay =  pr.birthday;
			p.gender =  pr.gender;
			p.cerType =  pr.credentialType;
			// The issuing country is taken from nationality, replacing the bean's default.
			p.cerCountry =  pr.nationality;
			p.cerValidity =  pr.credentialValidPeriod;
			if(pr.passengerType.equals("ADU")){
				p.passengerType = "ADT";
			}else{
				p.passengerType =  pr.passengerType;
			}
			p.telephone =  pr.phone;
			passengerInfos.add(p);
		}
		return passengerInfos;
		
	}
	
	/**
	 * Builds the WhitePassengerData form of the same passengers. Unlike getPassengerInfo, it keeps
	 * the plain name and maps any type other than ADU or CHD to INF with its matching label.
	 */
	public List<WhitePassengerData> getPnrPassengerData(){
		List<WhitePassengerData> wpd = new ArrayList<WhitePassengerData>();
		List<Passenger> ps = (List<Passenger>)vars.getObject("passengers");
		for(Passenger p : ps){
			WhitePassengerData wp = new WhitePassengerData();
			wp.fullname = p.name;
			wp.gender = p.gender;
			wp.IDType = p.credentialType;
			wp.documentID = p.documentID;
			if(p.passengerType.equals("ADU")){
				wp.passenageType = "ADT";
				wp.PType = "成人";
			}
			else if(p.passengerType.equals("CHD")){
				wp.passenageType = "CHD";
				wp.PType = "儿童";
			}
			else{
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
	 * 获得请求单条航段数据
	 * @throws Exception
	 */
	private WhiteSearchOrderData getSingleSearchData(int avLoopNum) throws Exception {
		WhiteSearchOrderData searchDatas = null;
		String[] citys = m_caseInfoMap.get("searchCitys").replace("\n","") .split("&");// 查询城市
		String airCompanys = m_caseInfoMap.get("airCompanys");
		String[] airLines = airCompanys.replace("\n","").split("&");// 航空公司，例如：4U,DR等

		String startDate = ""; 
			// avLoopNum picks one &-separated leg from searchCitys and airLines, which is parsed
			// the same way as in getSearchData; an index at or past the number of legs throws
			// ArrayIndexOutOfBoundsException.
			int i = avLoopNum;
				WhiteSearchOrderData searchData = new WhiteSearchOrderData();
				if (i == 0) {
					startDate = searchData.startDate;
				} else {
					searchData.startDate =  Calculate.addDay(startDate, 3);
					startDate = searchData.startDate;
				}
				if (citys[i].contains("STOPOVER")) {
					citys[i] = citys[i].replace("-STOPOVER", "");
					searchData.stopover = true;// 有无停留时间 （true 有， false 无）
				}
				String[] cityarr = citys[i].split("-");
				searchData.startCity = cityarr[0];// 起始地
				if (cityarr.length > 2) {
					searchData.transit = true;// 有无转机
					searchData.transitStation = cityarr[1];// 中转站
					searchData.endCity = cityarr[2];// 目的地
				} else {
					searchData.endCity = cityarr[1];// 目的地
				}
				if(!airCompanys.equals("")){
					String[] airarr = airLines[i].split("-");						
					if (airarr.length > 1) {
						searchData.opAirCompany = airarr[1];
					} else if (airarr.length == 1) {//航空公司二字码
						searchData.airLine = airarr[0];
					}
				}
				String cabin = m_caseInfoMap.get("cabin");
				searchData.cabin = cabin;// 舱位
				searchData.fltClass = cabin.trim().substring(0);//舱等
				System.out.println("请求航空公司：" + searchData.airLine);
		return searchDatas;
	}
	/**
	 * 获得请求航段数据
	 * @throws Exception
	 */
	private List<WhiteSearchOrderData> getSearchData() throws Exception {
		// Each &-separated entry of searchCitys becomes one WhiteSearchOrderData, in order.
		// Newlines are stripped first, so entries may be written on separate lines.
		List<WhiteSearchOrderData> searchDatas = new ArrayList<WhiteSearchOrderData>();
		String[] citys = m_caseInfoMap.get("searchCitys").replace("\n","") .split("&");// 查询城市
		String airCompanys = m_caseInfoMap.get("airCompanys");
		String[] airLines = airCompanys.replace("\n","").split("&");// 航空公司，例如：4U,DR等

		String startDate = ""; 
			for(int i=0;i<citys.length;i++){
				WhiteSearchOrderData searchData = new WhiteSearchOrderData();
				// The first leg keeps the bean's default start date; each later leg takes the
				// previous leg's date passed through Calculate.addDay with 3.
				if (i == 0) {
					startDate = searchData.startDate;
				} else {
					searchData.startDate =  Calculate.addDay(startDate, 3);
					startDate = searchData.startDate;
				}
				// A "-STOPOVER" suffix sets stopover and is removed before splitting, e.g.
				// "PEK-HKG-STOPOVER" becomes "PEK-HKG".
				if (citys[i].contains("STOPOVER")) {
					citys[i] = citys[i].replace("-STOPOVER", "");
					searchData.stopover = true;// 有无停留时间 （true 有， false 无）
				}
				// Two parts give origin and destination, and three parts add the middle one as
				// transit station, e.g. "PEK-HKG-SIN" transits HKG. An entry without a hyphen
				// throws ArrayIndexOutOfBoundsException.
				String[] cityarr = citys[i].split("-");
				searchData.startCity = cityarr[0];// 起始地
				if (cityarr.length > 2) {
					searchData.transit = true;// 有无转机
					searchData.transitStation = cityarr[1];// 中转站
					searchData.endCity = cityarr[2];// 目的地
				} else {
					searchData.endCity = cityarr[1];// 目的地
				}
				// A non-empty airCompanys needs an entry for every leg. "CA" sets airLine, while
				// "X-MU" sets only opAirCompany to "MU".
				if(!airCompanys.equals("")){
					String[] airarr = airLines[i].split("-");						
					if (airarr.length > 1) {
						searchData.opAirCompany = airarr[1];
					} else if (airarr.length == 1) {//航空公司二字码
						searchData.airLine = airarr[0];
					}
				}
				String cabin = m_caseInfoMap.get("cabin");
				searchData.cabin = cabin;// 舱位
				// substring(0) keeps the whole trimmed string, so fltClass is the cabin without
				// surrounding spaces.
				searchData.fltClass = cabin.trim().substring(0);//舱等
				System.out.println("请求航空公司：" + searchData.airLine);
				searchDatas.add(searchData);
			}
		return searchDatas;
	}

}
