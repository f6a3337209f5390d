/*
 * Turns availability flights into SegmentProcess beans for the international PNR request and posts
 * that request to the eterm service. The constructor builds the service URLs from the JMeter
 * variables interfaceHead and domain. createSegmentProcess maps each flight to one process holding
 * a FlightInfo per segment. generateCreateInternationalPnrParam wraps the request XML as a form
 * parameter, which getCreateIntlPnrResponse then sends, and JsonObject parses a response into a
 * given class.
 */
package tdx.createPnr.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lym.jmeter.util.JsonUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

import tdx.createPnr.bean.EtermAvResponse;
import tdx.createPnr.bean.FlightInfo;
import tdx.createPnr.bean.SegmentProcess;

public class createSegmentProcess {

	private static final Logger logger = LoggingManager.getLoggerForClass();
	JMeterVariables vars = JMeterContextService.getContext().getVariables();
	public String avInterface = "";
	public String createIntlInterface = "";
	public final String decode = "UTF-8";
	public String[] m_cityCodes = {"TH","CN","KR","TW","JP","ZM","ZW","ZA","VE","WS","YE","US","UZ","UY","VU","VN","VC","YT","VG"};

	public createSegmentProcess() {
		String interfaceHead = vars.get("interfaceHead");
		String domain = vars.get("domain");
		// Both URLs embed interfaceHead and domain as host labels; a missing variable is formatted
		// as the text "null".
		avInterface = String.format("http://eterm.%s.%s.com/tz-eterm-interface-web/av", interfaceHead, domain);
		createIntlInterface = String.format("http://eterm.%s.%s.com/tz-eterm-interface-web/CreateIntPNR", interfaceHead,
				domain);
	}
	
	public List<SegmentProcess>  createSegmentProcess(List<EtermAvResponse.Flight> flights){
		List<SegmentProcess> segmentProcesses = new ArrayList<SegmentProcess>();
		for (EtermAvResponse.Flight f : flights) {
			List<FlightInfo> flightInfos = new ArrayList<FlightInfo>();
			for (EtermAvResponse.Flight.FlightSegment seg : f.getFlightSegments()) {
				FlightInfo fi = new FlightInfo();
					
				fi.setCarrier(seg.getAirCompany());
				fi.setFlightNo(seg.getFlightNum());
				// Cabin code is the first character of the segment's fltClass, which must be
				// non-empty.
				fi.setCabinCode(seg.fltClass.charAt(0)+"");
				fi.setFromAirPort(seg.getDeptAirport());
				// Both airports are flagged non-domestic and distance is set to 0 for every
				// segment.
				fi.setFromDomestic(false);
				fi.setToAirPort(seg.getDestAirport());
				fi.setToDomestic(false);
				fi.setDistance(0);
				fi.setFromDate(seg.getDeptDate());
				// Colons are removed from times, e.g. "08:30" becomes "0830".
				fi.setFromTime(seg.getDeptTime().replace(":", ""));
				fi.setToDate(seg.getDestDate());
				fi.setToTime(seg.getDestTime().replace(":", ""));
				fi.setCodeShare(seg.isShared());
				flightInfos.add(fi);
			}
			segmentProcesses.add(new SegmentProcess(flightInfos));
		}
		return segmentProcesses;
		
	}

	public static Map<String, String> generateCreateInternationalPnrParam(String requestXml) {
		Map<String, String> paramMap = new HashMap<String, String>();
		// The whole XML travels as the single form field IntPnrCreateRequest.
		paramMap.put("IntPnrCreateRequest", requestXml);
		return paramMap;
	}

	public String getCreateIntlPnrResponse(Map<String, String> createPnrParamMap) {
		logger.info("Create Intl Pnr Request：\n" + createPnrParamMap.toString());
		// Posts with UTF-8 for both encoding arguments and passes 20000 and 40000 as the last two
		// arguments.
		String createPnrResponse = HttpClientUtil.post(createIntlInterface, createPnrParamMap, decode, decode, 20000,
				40000);
		logger.info("创建国际pnr响应数据：\n" + createPnrResponse);
		return createPnrResponse;
	}
	public <T> T JsonObject(String jsonResponse, Class<T> clazz) {
		T t = null;
		try {
			// An IOException from parsing is logged and null is returned.
			t = JsonUtil.fromJson(jsonResponse, clazz);
		} catch (IOException e) {
			logger.info(e.toString());
		}
		return t;
	}
}
