/*
 * Creates domestic flight PNRs for JMeter test runs. It queries an availability (AV) HTTP
 * endpoint, picks a flight that fits the search data, turns flights and passengers into a JSON
 * create request, and posts it to a create-PNR endpoint. The usual path is generateAVParam, then
 * getAVResponse, then filterAvResponse, then generateCommonDomCreatePnrCriteria, then
 * generateCreateDomPnrParam, then createDomPnr(Map). The reply is parsed, checked with TestNG
 * assertions, and its PNR number is passed to RecordPNR. RtAndPat separately fetches text for an
 * existing PNR. Lookup failures mostly end as TestNG assertion errors, while JSON failures are
 * logged and give null.
 */
package tdx.createPnr.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lym.jmeter.util.IdCardGenerator;
import lym.jmeter.util.JsonUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.testng.Assert;

import tdx.createPnr.bean.CommonCreatePnrResult;
import tdx.createPnr.bean.CommonDomCreatePnrCriteria;
import tdx.createPnr.bean.EtermAvResponse;
import tdx.createPnr.bean.EtermAvResponse.Flight;
import tdx.createPnr.bean.EtermAvResponse.Flight.FlightSegment;
import tdx.createPnr.bean.PnrAirSeg;
import tdx.createPnr.bean.PnrEntityParam;
import tdx.createPnr.bean.PnrPassenger;
import tdx.createPnr.bean.PnrResult;
import tdx.createPnr.bean.WhitePassengerData;
import tdx.createPnr.bean.WhiteSearchOrderData;

public class CreateDomesticPNR {

    private static final Logger logger = LoggingManager.getLoggerForClass();

    /**
     * Read from the current thread's JMeter context when the object is built. Field initializers
     * run before the constructor body, so the constructor can already use it.
     */
    JMeterVariables vars = JMeterContextService.getContext().getVariables();

    public String avInterface = "";

    public String createDomInterface = "";

    public String RtAndPatUrl = "";

    public String decode = "UTF-8";

    public CreateDomesticPNR() {
        String interfaceHead = vars.get("interfaceHead");
        String domain = vars.get("domain");

        avInterface = String.format("http://eterm.%s.%s.com/tz-eterm-interface-web/av", interfaceHead, domain);
        createDomInterface = String.format("http://eterm.%s.%s.com/tz-eterm-interface-web/createDomPnr", interfaceHead, domain);
        RtAndPatUrl = String.format("http://eterm.%s.%s.com/tz-eterm-interface-web/RtAndPat", interfaceHead, domain);
    }

    /**
     * Sends the map as query parameters to the AV endpoint and parses the JSON into
     * EtermAvResponse. The assertion stops the test when the reply has no flight list, and its
     * message carries the parsed response's text.
     */
    public EtermAvResponse getAVResponse(Map<String, String> avParamMap) {
        logger.info("AV Request" + avParamMap.toString());
        String avResponse = HttpClientUtil.get(avInterface, avParamMap, decode, decode, 20000, 40000);
        EtermAvResponse etermAvResponse = this.JsonObject(avResponse, EtermAvResponse.class);
        Assert.assertTrue(etermAvResponse.getFlights() != null, etermAvResponse.toString());
        return etermAvResponse;
    }

    /**
     * The PNR, office id and both flags are sent as strings. A null isGovern goes out as "null"
     * through String.valueOf. The returned text has each carriage return turned into a newline, so
     * "A\rB" comes back as "A\nB".
     */
    public String RtAndPat(String pnr, String officeId, boolean isChild, Boolean isGovern , String triPartiteNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pnr", pnr);
        params.put("officeId", officeId);
        params.put("isChild", String.valueOf(isChild));
        params.put("isGovern", String.valueOf(isGovern));
        
        String response = HttpClientUtil.get(RtAndPatUrl, params, "UTF-8", "UTF-8", 20000, 40000);

        Map<String, String> map = null;

        try {
            map = JsonUtil.fromJson(response, Map.class);

            // The assertion throws an AssertionError, which is an Error and not an Exception, so
            // the catch below does not swallow it. Parse and other runtime exceptions are printed
            // instead, and "" is returned.
            if (map.get("isSuccess").equals("false")) {
                Assert.assertTrue(false, "无返回结果");
                return "";
            }

            logger.info("RtAndPat获取的文本信息：\n" + map.get("content").replace("\r", "\n"));

            return map.get("content").replace("\r", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds AV query parameters, and "showMore" is always "true". startDate must be in
     * year-month-day form split by "-", or indexing date[2] fails.
     */
    public Map<String, String> generateAVParam(WhiteSearchOrderData whiteSearchOrderData) {

        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("deptCity", whiteSearchOrderData.startCity);
        paramMap.put("arrCity", whiteSearchOrderData.endCity);
        paramMap.put("airCompany", whiteSearchOrderData.airLine);
        paramMap.put("showMore", "true");

        String[] date = whiteSearchOrderData.startDate.split("-");
        System.out.println("日期：" + whiteSearchOrderData.startDate);
        // The day part is kept as written and followed by the name of the MonthMMM constant found
        // for the month number minus one. For example, month "03" looks up value 2.
        paramMap.put("date", date[2] + MonthMMM.findByValue(Integer.parseInt(date[1]) - 1).name());

        return paramMap;
    }

    /**
     * Returns a one-element list holding the first flight with any segment that matches both
     * cities and has "Y=A" in its cabin text. With no match the assertion throws, so the null
     * return is not reached.
     */
    public List<EtermAvResponse.Flight> filterAvResponse(EtermAvResponse etermAvResponse, WhiteSearchOrderData whiteSearchOrderData) {
        List<Flight> flights = new ArrayList<EtermAvResponse.Flight>();
        for (Flight subflight : etermAvResponse.getFlights()) {
            for (FlightSegment subFlightSegment : subflight.getFlightSegments())
                if (subFlightSegment.getDeptAirport().equals(whiteSearchOrderData.startCity)
                        && subFlightSegment.getDestAirport().equals(whiteSearchOrderData.endCity)
                        && subFlightSegment.getCabinInfo().toString().contains("Y=A")) {
                    flights.add(subflight);
                    return flights;
                }
        }
        Assert.assertTrue(false, "No match flight is searched");
        return null;
    }

    /**
     * Transit searches go to getTransitFlightInfo. Otherwise transit flights are skipped and only
     * each flight's first segment is checked against the cities, the cabin substring and the
     * stopover flag. A candidate must then match the requested operating carrier when one is
     * given, or else match the shared flag. The first candidate that passes is returned.
     */
    public EtermAvResponse.Flight filterAvResponse(EtermAvResponse etermAvResponse, WhiteSearchOrderData searchFlightData, boolean isTransit) {
        if (searchFlightData.transit)
            return getTransitFlightInfo(etermAvResponse, searchFlightData);
        else {
            for (Flight subflight : etermAvResponse.getFlights()) {
                if (subflight.isTransit())
                    continue;
                FlightSegment segment = subflight.getFlightSegments().get(0);
                System.out.println("承运航司：" + segment.getOpAirCompany()+ segment.isStopover());
                if (segment.getDeptAirport().equals(searchFlightData.startCity) && segment.getDestAirport().equals(searchFlightData.endCity)
                        && segment.getCabinInfo().toString().contains(searchFlightData.cabin)
                        && segment.isStopover() == searchFlightData.stopover) {
                    if (!searchFlightData.opAirCompany.equals("")) {
                        if (segment.getOpAirCompany() != null && segment.getOpAirCompany().equals(searchFlightData.opAirCompany))
                            return subflight;
                    } else {
                        if (searchFlightData.shared == segment.isShared())
                            return subflight;
                    }
                }
            }
            Assert.assertTrue(false, "No match flight is searched");
            return null;
        }
    }

    // Finds a two-segment flight via the requested transit station whose segments all match the criteria
    private Flight getTransitFlightInfo(EtermAvResponse etermAvResponse, WhiteSearchOrderData searchFlightData) {
        // Reset to true for each two-segment candidate below, so a rejection of one flight does
        // not carry over to the next.
        boolean isFind = true;
        for (Flight subflight : etermAvResponse.getFlights()) {
            if (subflight.getFlightSegments().size() == 2) {
                FlightSegment seg1 = subflight.getFlightSegments().get(0);
                System.out.println("中转站：" + seg1.getDestAirport());
                if (seg1.getDestAirport().equals(searchFlightData.transitStation)) {
                    isFind = true;
                    for (FlightSegment segment : subflight.getFlightSegments()) {
                        // A segment with a null operating carrier is not rejected by the carrier
                        // check. Every segment must still pass the stopover check.
                        if (!searchFlightData.opAirCompany.equals("")) {
                            if (segment.getOpAirCompany() != null && !segment.getOpAirCompany().equals(searchFlightData.opAirCompany))
                                isFind = false;
                        } else {
                            if (searchFlightData.shared != segment.isShared())
                                isFind = false;

                        }
                        if (searchFlightData.stopover != segment.isStopover())
                            isFind = false;
                    }
                    if (isFind) {
                        return subflight;
                    }
                }
            }
        }
        Assert.assertTrue(false, "No match flight is searched");
        return null;

    }

    /**
     * Runs one AV query per search entry and returns the chosen flights in input order. The flight
     * objects are modified: every segment gets the entry's fltClass and seat type "Y", which
     * generateCommonDomCreatePnrCriteria later reads.
     */
    public List<EtermAvResponse.Flight> filterAvResponse(List<WhiteSearchOrderData> searchDatas) {
        List<EtermAvResponse.Flight> flights = new ArrayList<EtermAvResponse.Flight>();
        Flight f;
        for (WhiteSearchOrderData searchData : searchDatas) {
            EtermAvResponse avResponse = getAVResponse(generateAVParam(searchData));
            f = filterAvResponse(avResponse, searchData, false);
            for (int i = 0; i < f.getFlightSegments().size(); i++) {
                f.getFlightSegments().get(i).fltClass = searchData.fltClass;
                f.getFlightSegments().get(i).seatType = "Y";
            }
            flights.add(f);
        }
        return flights;
    }

    /**
     * Overwrites class and seat type on every segment of every flight in place, then returns the
     * same list.
     */
    public List<EtermAvResponse.Flight> replaceCabin(List<EtermAvResponse.Flight> flights, String fltClass, String seatType) {
        for (int i = 0; i < flights.size(); i++) {
            for (int j = 0; j < flights.get(i).getFlightSegments().size(); j++) {
                flights.get(i).getFlightSegments().get(j).fltClass = fltClass;
                flights.get(i).getFlightSegments().get(j).seatType = seatType;
            }
        }
        return flights;
    }

    /**
     * Only the first domestic result is checked and recorded. Any error there fails the assertion
     * before RecordPNR is called.
     */
    public String createDomPnr(List<EtermAvResponse.Flight> flights, String officeId, List<WhitePassengerData> passengers) {
        String pnrContent = "";

        CommonDomCreatePnrCriteria params = generateCommonDomCreatePnrCriteria(flights, passengers, officeId);
        pnrContent = createDomPnr(generateCreateDomPnrParam(params));

        logger.info("生成的pnr内容：\n" + pnrContent);

        CommonCreatePnrResult commonCreatePnrResult = JsonObject(pnrContent, CommonCreatePnrResult.class);

        Assert.assertTrue(commonCreatePnrResult.getDomesticResult().get(0).getError() == null, "Create Domestic PNR failure");

        String pnrNo = commonCreatePnrResult.getDomesticResult().get(0).getPnrNo();

        logger.info("生成的pnr号：" + pnrNo);

        RecordPNR.recordAppendPNR(pnrNo, officeId);

        logger.info("rt pnr结果：\n" + pnrContent);

        return pnrNo;
    }

    /**
     * Each segment's flight number is its carrier code followed by its number. Only the first
     * character of seatType and fltClass is used, so both must be non-empty. The departure time is
     * the date and time joined by one space.
     */
    public CommonDomCreatePnrCriteria generateCommonDomCreatePnrCriteria(List<EtermAvResponse.Flight> flights, List<WhitePassengerData> whitePassenagerData,
            String officeID) {
        CommonDomCreatePnrCriteria commonDomCreatePnrCriteria = new CommonDomCreatePnrCriteria();

        List<PnrEntityParam> pnrEntityParams = new ArrayList<PnrEntityParam>();

        List<PnrPassenger> pnrPassengersList = new ArrayList<PnrPassenger>();
        List<PnrAirSeg> pnrAirSegs = new ArrayList<PnrAirSeg>();

        String airCompany = null;

        for (Flight subFlight : flights) {

            for (FlightSegment subflightSegment : subFlight.getFlightSegments()) {
                // After the loop this holds the carrier of the last segment processed, and that
                // one value is given to every passenger below.
                airCompany = subflightSegment.getAirCompany();
                pnrAirSegs.add(new PnrAirSeg(airCompany + subflightSegment.getFlightNum(), subflightSegment.seatType
                        .charAt(0), subflightSegment.fltClass.charAt(0), subflightSegment.getDeptAirport(), subflightSegment.getDestAirport(),
                        subflightSegment.getDeptDate() + " " + subflightSegment.getDeptTime()));
            }
        }

        for (WhitePassengerData subPassenagerData : whitePassenagerData) {

            String birthday = subPassenagerData.brithday;
            String passenageType = null;

            // An empty passenger type stays null, "none" becomes an empty string, and any other
            // value passes through unchanged.
            if (!subPassenagerData.passenageType.equals("")) {

                passenageType = subPassenagerData.passenageType;

                if (subPassenagerData.passenageType.equals("none")) {
                    passenageType = "";
                }
            }

            pnrPassengersList.add(new PnrPassenger(airCompany, subPassenagerData.fullname.trim(), subPassenagerData.documentID, birthday, passenageType,
                    subPassenagerData.fullname.trim(), subPassenagerData.ContactPhone));
        }
        // The char '1' plus a String gives string concatenation, so this value is "1" followed by
        // the generator's output.
        PnrEntityParam pnrEntityParam = new PnrEntityParam(pnrPassengersList, pnrAirSegs, '1' + IdCardGenerator.generateRandomString(10, 2),
                null, false, officeID);

        pnrEntityParams.add(pnrEntityParam);

        commonDomCreatePnrCriteria.setPnrEntityParams(pnrEntityParams);

        return commonDomCreatePnrCriteria;
    }

    /**
     * Wraps the pretty JSON in the single form field "createDomPnrRequest". If serialization
     * failed, the value is null.
     */
    public Map<String, String> generateCreateDomPnrParam(CommonDomCreatePnrCriteria commonDomCreatePnrCriteria) {

        String jsonContext = opjectJson(commonDomCreatePnrCriteria);

        logger.info("请求参数：" + jsonContext);

        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("createDomPnrRequest", jsonContext);

        return paramMap;
    }

    /**
     * Posts the form to the create endpoint and returns the raw reply text, which callers parse as
     * CommonCreatePnrResult.
     */
    public String createDomPnr(Map<String, String> createDomPnrParam) {

        return HttpClientUtil.post(createDomInterface, createDomPnrParam, "UTF-8", "UTF-8", 20000, 40000);
    }

    public String generateDomPnr(WhiteSearchOrderData whiteSearchOrderData, List<WhitePassengerData> whitePassenagerDatas) {
        // Uses the fixed office id "SHA255" when none is given.
        return generateDomPnr(whiteSearchOrderData, whitePassenagerDatas, "SHA255");
    }

    public String generateDomPnr(WhiteSearchOrderData whiteSearchOrderData, List<WhitePassengerData> whitePassenagerDatas, String officeID) {
        String PNRResponse = null;

        // A singleTrip value of 1 means one way. Any other value books a round trip whose return
        // leg uses backDate.
        if (whiteSearchOrderData.singleTrip == 1) {
            PNRResponse = createDomPnr(generateCreateDomPnrParam(generateCommonDomCreatePnrCriteria(
                    filterAvResponse(getAVResponse(generateAVParam(whiteSearchOrderData)), whiteSearchOrderData), whitePassenagerDatas, officeID)));
        } else {
            // Returns a list containing only the outbound flight.
            List<Flight> goTrip = filterAvResponse(getAVResponse(generateAVParam(whiteSearchOrderData)), whiteSearchOrderData);

            // Swap the cities and use the return date to search the back trip
            String temp = whiteSearchOrderData.startCity;
            // This changes the caller's object, which afterwards holds the swapped cities and
            // backDate as startDate.
            whiteSearchOrderData.startCity = whiteSearchOrderData.endCity;
            whiteSearchOrderData.endCity = temp;
            whiteSearchOrderData.startDate = whiteSearchOrderData.backDate;

            List<Flight> backTrip = filterAvResponse(getAVResponse(generateAVParam(whiteSearchOrderData)), whiteSearchOrderData);

            // Only the first return flight is added, so segments are ordered outbound then return.
            goTrip.add(backTrip.get(0));

            PNRResponse = createDomPnr(generateCreateDomPnrParam(generateCommonDomCreatePnrCriteria(goTrip, whitePassenagerDatas, officeID)));
        }
        CommonCreatePnrResult commonCreatePnrResult = JsonObject(PNRResponse, CommonCreatePnrResult.class);

        Assert.assertTrue(commonCreatePnrResult.getDomesticResult().get(0).getError() == null, "Create Domestic PNR failure");

        RecordPNR.recordAppendPNR(commonCreatePnrResult.getDomesticResult().get(0).getPnrNo(), officeID);

        return commonCreatePnrResult.getDomesticResult().get(0).getPnrNo();

    }

    /**
     * Returns null after logging when Jackson mapping, generation or other I/O fails.
     */
    public String opjectJson(Object object) {

        String jsonString = null;

        try {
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

    /**
     * Returns null after logging on IOException, which includes Jackson parse errors. Callers that
     * dereference the result then fail.
     */
    public <T> T JsonObject(String jsonResponse, Class<T> clazz) {
        T t = null;

        try {
            t = JsonUtil.fromJson(jsonResponse, clazz);
        } catch (IOException e) {
            logger.info(e.toString());
        }

        return t;
    }
}
