/*
 * Turns the text of a PNR display into XML request bodies by regular-expression scanning.
 * createBlockFieldParam fills an international RequestEntity with passengers from SSR DOCS lines
 * and one flight process per segment line; createDomesticBlockFieldParam fills a
 * DomesticRequestEntity with passengers from SSR FOID lines, flight segments and PAT:A fares. Each
 * getter rescans the whole text on its own and everything is static with no shared state, so the
 * calls can come in any order. A missing line surfaces as an exception from a get or substring
 * call, which propagates out of the public methods.
 */
package tdx.createPnr.parsePnr;

import java.util.ArrayList;
import java.util.List;

import lym.jmeter.util.Calculate;
import lym.jmeter.util.LymCommonUtil;

import tdx.createPnr.parsePnr.domestic.DomesticPnrField;
import tdx.createPnr.parsePnr.domestic.DomesticPnrFieldFlightSegment;
import tdx.createPnr.parsePnr.domestic.DomesticRequestEntity;
import tdx.createPnr.parsePnr.domestic.FlightObject;
import tdx.createPnr.parsePnr.domestic.PnrFieldFare;

public class ParsePnrContengUtil {

	/**
	 * Reads the PNR number, booking office, large code, ticket limit and flight processes
	 * separately from the same text, then prints the XML to standard output and returns it. Any
	 * parse failure is thrown, so no partial XML is produced.
	 */
	public static String createBlockFieldParam(String pnrContent) throws Exception {

		String xml = "";
		RequestEntity entity = new RequestEntity();
		entity.passengers = parsePassengers(pnrContent);
		PnrField pnrField = new PnrField();
		pnrField.pnr = getPnrNo(pnrContent);
		pnrField.bookingOffice = getOffice(pnrContent);
		pnrField.pnrLargeCode = getPnrLargeCode(pnrContent);
		pnrField.ticketLimit = getTicketLimit(pnrContent);
		pnrField.pnrFieldQueryFlightProcess = getFlightProcess(pnrContent);
		entity.pnrField = pnrField;
		xml = entity.toXml();
		System.out.println("获取的xml:\n" + xml);
		return xml;
	}

	/**
	 * Same flow as createBlockFieldParam with domestic types: passengers come from FOID lines,
	 * segments split carrier and flight number, and the fare list is added.
	 */
	public static String createDomesticBlockFieldParam(String pnrContent) throws Exception {

		String xml = "";
		DomesticRequestEntity entity = new DomesticRequestEntity();
		entity.passengers = parseDomesticPassengers(pnrContent);
		DomesticPnrField pnrField = new DomesticPnrField();
		pnrField.pnr = getPnrNo(pnrContent);
		pnrField.bookingOffice = getOffice(pnrContent);
		pnrField.pnrLargeCode = getPnrLargeCode(pnrContent);
		pnrField.ticketLimit = getTicketLimit(pnrContent);
		pnrField.pnrFieldFlightSegment = getDomesticFlightInfo(pnrContent);
		pnrField.pnrFieldFare = parsePNRFieldFare(pnrContent);
		entity.pnrField = pnrField;
		xml = entity.toXml();
		System.out.println("获取的xml:\n" + xml);
		return xml;
	}

	/**
	 * Returns one PnrFieldQueryFlightProcess per matching segment line, in text order, or an empty
	 * list when no line matches.
	 */
	public static List<PnrFieldQueryFlightProcess> getFlightProcess(String pnrContent) throws Exception {
		List<PnrFieldQueryFlightProcess> pnrFieldQueryFlightProcess = new ArrayList<>();
		String f1 = "MU721  Y   FR17NOV  SHAHKG HK2   0815 1100          E T1-- ";

		// Matches whole segment lines like f1: a carrier (two letters, or a letter and a digit) and
		// 3–4 digits, a class letter, a
		// six-letter city pair, then two four-digit times.
		String reg = ".*(?:[A-Z]{2}|[A-Z]\\d|\\d[A-Z])\\d{3,4}.*[A-Z].*[A-Z]{6}.*\\d{4} \\d{4}.*";
		List<String> ls = LymCommonUtil.subString2ListByall(reg, pnrContent);
		for (String s : ls) {
			PnrFieldQueryFlightProcess pfp = new PnrFieldQueryFlightProcess();
			PnrFieldFlightSegment se = new PnrFieldFlightSegment();

			// 航班号
			reg = "(?:[A-Z]{2}|[A-Z]\\d|\\d[A-Z])\\d{3,4}";
			// First flight-number-shaped token of the line, e.g. "MU721"; a carrier of two digits
			// does not fit the pattern.
			se.flightNo = LymCommonUtil.subStringByRegByall(reg, s);

			// 舱位
			reg = " ([A-Z]) ";
			// First lone capital between two spaces, e.g. "Y" in "MU721  Y   FR17NOV".
			se.cabinCode = LymCommonUtil.subStringByReg(reg, s);
			// Matches a date token like "FR17NOV", which has no year. If it lies before today, one
			// year is added; a flight dated today keeps this year.
			reg = "[A-Z]{2}\\d{2}[A-Z]{3}";
			String departDate = LymCommonUtil.subStringByRegByall(reg, s);
			departDate = Calculate.dateThreeWord2Date(departDate);
			int subdays = (int) Calculate.subDate(departDate, Calculate.getCurrentDate("yyyy-MM-dd"));
			if (subdays < 0) {
				departDate = Calculate.addYear(departDate, 1);
			}

			// 出发到达时间
			reg = " \\d{4}";
			// The first two space-led four-digit groups are departure and arrival, e.g. "0815"
			// becomes "08:15". An arrival earlier than the departure is on the next day.
			List<String> times = LymCommonUtil.subString2ListByall(reg, s);
			// A line needs two space-led four-digit groups, or get(1) throws.
			String time = times.get(0).trim();
			se.departTime = departDate + " " + time.substring(0, 2) + ":" + time.substring(2, 4);
			time = times.get(1).trim();
			// String comparison matches clock order because both values are zero-padded to four
			// digits: departure "2350" and arrival "0130" compare negative, so the arrival date is
			// departDate plus one day.
			String arriveDate = time.compareTo(times.get(0).trim()) < 0 ? Calculate.addDay(departDate, 1) : departDate;
			se.arriveTime = arriveDate + " " + time.substring(0, 2) + ":" + time.substring(2, 4);

			// 出发、到达城市三字码
			reg = "[A-Z]{6}";
			// The first run of six capitals is the city pair, e.g. "SHAHKG" gives SHA and HKG; the
			// date token cannot match because it holds digits.
			String flightThreeWord = LymCommonUtil.subStringByRegByall(reg, s);
			se.fromAirport = flightThreeWord.substring(0, 3);
			se.toAirport = flightThreeWord.substring(3, 6);

			// 状态
			reg = "[A-Z]{6} ([A-Z]{2,6})";
			// Takes the letters right after the city pair and one space; in "SHAHKG HK2" the digit
			// ends the run, giving "HK".
			se.status = LymCommonUtil.subStringByReg(reg, s);

			// 候机楼
			reg = "E (.*)";
			// Everything after the first "E " is terminal text, e.g. "T1-- ": characters 0–1 are
			// the departure terminal "T1", characters 2–3 the arrival one, and "--" means none.
			// Fewer than four characters there make substring throw.
			String t = LymCommonUtil.subStringByReg(reg, s);
			String t1 = t.substring(0, 2);
			if (t1.contains("--")) {
				t1 = "";
			}
			se.fromTower = t1;
			t1 = t.substring(2, 4);
			if (t1.contains("--")) {
				t1 = "";
			}
			se.toAirTower = t1;

			// Each segment line becomes its own process holding exactly one segment, with the
			// process's airports and date copied from it, so connecting flights are not grouped
			// together.
			pfp.pnrFieldFlightSegment.add(se);
			pfp.fromAirport = se.fromAirport;
			pfp.toAirport = se.toAirport;
			pfp.departDate = departDate;
			pnrFieldQueryFlightProcess.add(pfp);

		}

		return pnrFieldQueryFlightProcess;
	}

	/**
	 * Parses the same segment lines as getFlightProcess into domestic FlightObject entries, with
	 * the same year roll-over, next-day arrival and terminal rules.
	 */
	public static List<DomesticPnrFieldFlightSegment> getDomesticFlightInfo(String pnrContent) throws Exception {
		List<DomesticPnrFieldFlightSegment> pnrFieldFlightSegments = new ArrayList<>();
		String f1 = "MU721  Y   FR17NOV  SHAHKG HK2   0815 1100          E T1-- ";

		String reg = ".*(?:[A-Z]{2}|[A-Z]\\d|\\d[A-Z])\\d{3,4}.*[A-Z].*[A-Z]{6}.*\\d{4} \\d{4}.*";
		List<String> ls = LymCommonUtil.subString2ListByall(reg, pnrContent);
		for (String s : ls) {
			DomesticPnrFieldFlightSegment pfp = new DomesticPnrFieldFlightSegment();
			FlightObject se = new FlightObject();

			// 航班号
			reg = "(?:[A-Z]{2}|[A-Z]\\d|\\d[A-Z])\\d{3,4}";
			String f = LymCommonUtil.subStringByRegByall(reg, s);
			// Carrier is the first two characters and the flight number is what remains after
			// removing them, e.g. "MU721" gives "MU" and "721".
			se.airCompany = f.substring(0, 2);
			se.flightNo = f.replace(se.airCompany, "");

			// 舱位
			reg = " ([A-Z]) ";
			se.cabinCode = LymCommonUtil.subStringByReg(reg, s);
			reg = "[A-Z]{2}\\d{2}[A-Z]{3}";
			String departDate = LymCommonUtil.subStringByRegByall(reg, s);
			departDate = Calculate.dateThreeWord2Date(departDate);
			int subdays = (int) Calculate.subDate(departDate, Calculate.getCurrentDate("yyyy-MM-dd"));
			if (subdays < 0) {
				departDate = Calculate.addYear(departDate, 1);
			}

			// 出发到达时间
			reg = " \\d{4}";
			List<String> times = LymCommonUtil.subString2ListByall(reg, s);
			String time = times.get(0).trim();
			se.fromDate = departDate + " " + time.substring(0, 2) + ":" + time.substring(2, 4);
			time = times.get(1).trim();
			String arriveDate = time.compareTo(times.get(0).trim()) < 0 ? Calculate.addDay(departDate, 1) : departDate;
			se.toDate = arriveDate + " " + time.substring(0, 2) + ":" + time.substring(2, 4);

			// 出发、到达城市三字码
			reg = "[A-Z]{6}";
			String flightThreeWord = LymCommonUtil.subStringByRegByall(reg, s);
			se.fromAirport = flightThreeWord.substring(0, 3);
			se.toAirport = flightThreeWord.substring(3, 6);

			// 状态
			reg = "[A-Z]{6} ([A-Z]{2,6})";
			se.status = LymCommonUtil.subStringByReg(reg, s);

			// 候机楼
			reg = "E (.*)";
			String t = LymCommonUtil.subStringByReg(reg, s);
			String t1 = t.substring(0, 2);
			if (t1.contains("--")) {
				t1 = "";
			}
			se.fromTerminal = t1;
			t1 = t.substring(2, 4);
			if (t1.contains("--")) {
				t1 = "";
			}
			se.toTerminal = t1;

			pfp.flightObject.add(se);
			// The segment's airport codes are stored as the process's cities.
			pfp.fromCity = se.fromAirport;
			pfp.toCity = se.toAirport;
			pfp.fromDate = departDate;
			pnrFieldFlightSegments.add(pfp);

		}

		return pnrFieldFlightSegments;
	}

	/**
	 * The name line is the first line where "1." follows a non-digit; each "N." up to the next
	 * space on it yields one name token, so a token holds no space and "CHD" counts only when it
	 * lies inside the token. Passenger numbers follow token order, starting at 1.
	 */
	private static List<Passengers> parsePassengers(String pnrContent) throws Exception {
		String reg = "[^0-9][1]\\..*";
		List<String> namels = LymCommonUtil.subString2ListByall(reg, pnrContent);
		String nameCol = namels.get(0);
		reg = "\\d+\\.(.*?) ";
		namels = LymCommonUtil.subString2List(reg, nameCol);
		List<Passengers> passengers = new ArrayList<>();
		boolean isCHD = false;

		for (int i = 0; i < namels.size(); i++) {
			Passengers p = new Passengers();
			String s = namels.get(i);
			// CHD is stripped from the name and marks a child; isCHD is reset for each passenger
			// and passed to the birthday conversion.
			if (s.contains("CHD")) {
				isCHD = true;
				s = s.replace("CHD", "").trim();
				p.passengerType = "CHD";
			} else {
				isCHD = false;
				p.passengerType = "ADU";
			}

			p.enName = s.trim();
			p.psgNo = i + 1 + "";
			// Finds the SSR DOCS line ending in this passenger's name and captures the
			// slash-separated text before it; the name goes into the pattern unescaped, so regex
			// characters in it change the match.
			reg = "SSR DOCS [A-Z]{2} [A-Z]{2}\\d{0,1} (.*)" + p.enName;
			List<String> ls = LymCommonUtil.subString2List(reg, pnrContent);
			String nameInfo = ls.get(0);
			reg = ".*?/";
			// Splits the capture into pieces that each end at a slash; pieces 0 to 6 are read as
			// document type, issuing country, number, nationality, birth date, gender and expiry,
			// so fewer than seven pieces throws IndexOutOfBoundsException.
			ls = LymCommonUtil.subString2ListByall(reg, nameInfo);
			System.out.println(ls.size());
			String idType = ls.get(0).replace("/", "").trim();
			// 证件类型：P 转为 PP
			switch (idType) {
			case "P":
				p.idType = "PP";
				break;
			}
			p.credentialNationality = ls.get(1).replace("/", "").trim();
			p.id = ls.get(2).replace("/", "").trim();
			p.nationality = ls.get(3).replace("/", "").trim();
			p.birthday = Calculate.date2birthDay(ls.get(4).replace("/", "").trim(), isCHD);
			p.gender = ls.get(5).replace("/", "").trim();
			p.expiryDate = Calculate.date2birthDay(ls.get(6).replace("/", "").trim());
			// Captures the text after CTCM up to the first "/P" on a match that then reaches this
			// passenger's number.
			reg = "CTCM(.*?)/P.*?" + (i + 1);
			p.telephone = LymCommonUtil.subStringByReg(reg, pnrContent);
			passengers.add(p);
			System.out.println(s);

		}

		return passengers;
	}

	/**
	 * Names are found as in parsePassengers, but the document comes from the SSR FOID line ending
	 * in "/P" plus the passenger number, and the remaining fields are fixed values, not read from
	 * the text.
	 */
	private static List<Passengers> parseDomesticPassengers(String pnrContent) throws Exception {
		String reg = "[^0-9][1]\\..*";
		List<String> namels = LymCommonUtil.subString2ListByall(reg, pnrContent);
		String nameCol = namels.get(0);
		reg = "\\d+\\.(.*?) ";
		namels = LymCommonUtil.subString2List(reg, nameCol);
		List<Passengers> passengers = new ArrayList<>();
		boolean isCHD = false;

		for (int i = 0; i < namels.size(); i++) {
			Passengers p = new Passengers();
			String s = namels.get(i);
			if (s.contains("CHD")) {
				isCHD = true;
				s = s.replace("CHD", "").trim();
				p.passengerType = "CHD";
			} else {
				p.passengerType = "ADU";
			}

			p.enName = s.trim();
			p.psgNo = i + 1 + "";
			reg = "SSR FOID [A-Z]{2} [A-Z]{2}\\d{0,1} (.*)/P" + p.psgNo;
			List<String> ls = LymCommonUtil.subString2List(reg, pnrContent);
			String nameInfo = ls.get(0).trim();
			// The first two characters of the FOID text are the document type and the rest is the
			// number, e.g. "NI12345" gives "NI" and "12345".
			p.idType = nameInfo.substring(0, 2);
			p.id = nameInfo.replace(p.idType, "");
			p.credentialNationality = "CN";
			p.nationality = "CN";
			p.birthday = "1978-12-25";
			p.gender = "F";
			p.expiryDate = "";
			reg = "CTCM(.*?)/P.*?" + (i + 1);
			p.telephone = LymCommonUtil.subStringByReg(reg, pnrContent);
			passengers.add(p);
			System.out.println(s);

		}

		return passengers;
	}

	/**
	 * The PNR number is the first six-character word of capitals and digits on the name line that
	 * follows a space, so not a part of a name.
	 */
	public static String getPnrNo(String pnrContent) throws Exception {

		String reg = "[^0-9][1]\\..*";
		List<String> ls = LymCommonUtil.subString2ListByall(reg, pnrContent);
		String nameCol = ls.get(0);
		// The look-arounds need whitespace or line end on both sides, so a six-character run
		// inside a longer word is not taken.
		reg = "(?<=\\s)[A-Z0-9]{6}(?=\\s|$)";
		ls = LymCommonUtil.subString2ListByall(reg, nameCol);
		return ls.get(0);
	}

	public static String getOffice(String pnrContent) throws Exception {
		// The office is the line that holds only "N." and six characters.
		String reg = "(?m)\\d{1,2}\\.([A-Z0-9]{6})[ \\r]*$";
		return LymCommonUtil.subStringByReg(reg, pnrContent);
	}

	public static String getPnrLargeCode(String pnrContent) throws Exception {
		// The greedy .* takes the last "/" plus six characters on the first RMK line that has one.
		String reg = "RMK.*/([A-Z0-9]{6})";
		return LymCommonUtil.subStringByReg(reg, pnrContent);
	}

	public static String getTicketLimit(String pnrContent) throws Exception {
		// "1200/17NOV" becomes the date for 17NOV plus " 12:00". A date before today rolls one year
		// forward, as segment dates do.
		String reg = ".*/(\\d{4}/\\d{2}[A-Z]{3}).*";
		// The leading greedy .* keeps the last time/date pair on the first line holding one;
		// arr[0] is the time, e.g. "1200", and arr[1] the date, e.g. "17NOV".
		String date = LymCommonUtil.subStringByReg(reg, pnrContent);
		String[] arr = date.split("/");
		date = Calculate.dateThreeWord2Date(arr[1]);
		int subdays = (int) Calculate.subDate(date, Calculate.getCurrentDate("yyyy-MM-dd"));
		if (subdays < 0) {
			date = Calculate.addYear(date, 1);
		}
		String time = arr[0].substring(0, 2) + ":" + arr[0].substring(2, 4);
		return date + " " + time;
	}

	/**
	 * 运价信息
	 */
	public static List<PnrFieldFare> parsePNRFieldFare(String pnrContent) throws Exception {
		List<PnrFieldFare> pnrFieldFare = new ArrayList<PnrFieldFare>();
		// Newlines become tabs so the PAT:A block, from the first "PAT:A" not followed by "*" to
		// the last "SFC", matches as one run.
		String reg = "PAT:A[^\\*].*SFC";
		String patA = LymCommonUtil.subStringByRegByall(reg, pnrContent.replace("\n", "\t"));
		// Fare basis is the text between a two-digit index whose second digit is not 0 and "
		// FARE", e.g. "01 YB FARE" gives "YB".
		List<String> fareBasis = LymCommonUtil.subString2List("[0-9][1-9] (.*?) FARE", patA);
		List<String> ticketPrice = LymCommonUtil.subString2List("FARE:CNY(\\d+)\\.00", patA);
		List<String> fuelTax = LymCommonUtil.subString2List("TAX:CNY(\\d+)\\.00", patA);
		// Runs once per TAX entry and reads fareBasis and ticketPrice by the same index, so those
		// lists need at least as many entries. Amounts are scaled by 100, e.g. "FARE:CNY1130.00"
		// gives "113000"; amounts above 21474836 exceed int range after scaling.
		for (int i = 0; i < fuelTax.size(); i++) {
			PnrFieldFare fare = new PnrFieldFare();
			fare.fareBasis = fareBasis.get(i);
			fare.ticketPrice = Integer.parseInt(ticketPrice.get(i)) * 100 + "";
			fare.fuelTax = Integer.parseInt(fuelTax.get(i)) * 100 + "";
			// Every fare is typed as adult with airport fee "0", whatever the passenger mix.
			fare.passengerType = "ADU";
			fare.airportFee = "0";
			pnrFieldFare.add(fare);
		}
		return pnrFieldFare;
	}

}
