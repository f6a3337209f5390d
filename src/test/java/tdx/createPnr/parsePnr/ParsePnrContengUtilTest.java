/*
 * Checks how a PNR text is turned into XML request bodies, one with the international: prefix and
 * one with domestic:. A sample PNR with two passengers, two segments, contact, ID, passport,
 * remark, ticket-limit and fare lines is parsed, and the tests search the XML for expected
 * elements with regexes. The last test rewrites the sample to use today's date, an overnight
 * flight, a carrier code containing a digit and a longer name, so the yearless dates resolve
 * against the current date.
 */
package tdx.createPnr.parsePnr;

import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import lym.jmeter.util.Calculate;

import org.junit.Test;

public class ParsePnrContengUtilTest {

	static final String PNR = " 1.ZHANG/SAN 2.LI/SICHD JX5RTB\n"
			+ " 3.  MU5101 Y   FR17NOV  SHAPEK HK2   0815 1100          E T1T2\n"
			+ " 4.  MU5102 Y   MO20NOV  PEKSHA HK2   1400 1610          E T2--\n"
			+ " 5.OSI MU CTCM13812345678/P1\n"
			+ " 6.OSI MU CTCM13987654321/P2\n"
			+ " 7.SSR FOID MU HK1 NI110101199001151234/P1\n"
			+ " 8.SSR FOID MU HK1 NI310104201803101236/P2\n"
			+ " 9.SSR DOCS MU HK1 P/CN/E12345678/CN/15JAN90/M/20JAN30/ZHANG/SAN/P1\n"
			+ "10.SSR DOCS MU HK1 P/CN/E23456789/CN/10MAR18/F/20JAN30/LI/SI/P2\n"
			+ "11.RMK CA/NXY5RT\n"
			+ "12.TL/1200/17NOV/SHA255\n"
			+ "13.SHA255\n"
			+ ">PAT:A\n"
			+ "01 Y FARE:CNY1130.00 TAX:CNY50.00 YQ:CNY0.00  TOTAL:1180.00\n"
			+ "\u0015SFC:01\n";

	/**
	 * Each part is a regex, and (?s) lets .* cross newlines so one part can span several elements;
	 * on failure the whole XML is shown.
	 */
	private static void assertHas(String xml, String... parts) {
		for (String part : parts) {
			assertTrue(part + " missing in:\n" + xml, xml.matches("(?s).*" + part + ".*"));
		}
	}

	@Test
	public void internationalRequestHoldsPassengersSegmentsOfficeAndTicketLimit() throws Exception {
		String xml = ParsePnrContengUtil.createBlockFieldParam(PNR);
		// The PNR dates carry no year, so the patterns accept any 20xx year; 15JAN90 becomes
		// 1990-01-15, the T1T2 pair splits into two tower tags, and the telephone comes from the
		// OSI line marked P2.
		assertHas(xml, "<international:pnr>JX5RTB</international:pnr>",
				"<international:pnrLargeCode>NXY5RT</international:pnrLargeCode>",
				"<international:bookingOffice>SHA255</international:bookingOffice>",
				"<international:ticketLimit>20\\d\\d-11-17 12:00</international:ticketLimit>",
				"<international:flightNo>MU5101</international:flightNo>.*<international:flightNo>MU5102</international:flightNo>",
				"<international:fromTower>T1</international:fromTower>\\s*<international:toAirTower>T2</international:toAirTower>",
				"<international:departTime>20\\d\\d-11-20 14:00</international:departTime>",
				"<international:enName>ZHANG/SAN</international:enName>\\s*<international:gender>M</international:gender>\\s*"
						+ "<international:passengerType>ADU</international:passengerType>\\s*<international:idType>PP</international:idType>",
				"<international:id>E12345678</international:id>\\s*<international:birthday>1990-01-15</international:birthday>",
				"<international:enName>LI/SI</international:enName>.*<international:passengerType>CHD</international:passengerType>",
				"<international:birthday>2018-03-10</international:birthday>",
				"<international:telephone>13987654321</international:telephone>");
		// No tag is left with an empty name.
		assertTrue(!xml.contains("<>"));
	}

	@Test
	public void domesticRequestHoldsFaresAndFoidPassengers() throws Exception {
		String xml = ParsePnrContengUtil.createDomesticBlockFieldParam(PNR);
		// Fares come out in hundredths: CNY1130.00 becomes 113000 and the 50.00 tax becomes 5000;
		// the carrier is split from the flight number.
		assertHas(xml, "<domestic:pnr>JX5RTB</domestic:pnr>", "<domestic:bookingOffice>SHA255</domestic:bookingOffice>",
				"<domestic:ticketLimit>20\\d\\d-11-17 12:00</domestic:ticketLimit>",
				"<domestic:airCompany>MU</domestic:airCompany>\\s*<domestic:flightNo>5101</domestic:flightNo>",
				"<domestic:fromCity>PEK</domestic:fromCity>\\s*<domestic:toCity>SHA</domestic:toCity>",
				"<domestic:fareBasis>Y</domestic:fareBasis>\\s*<domestic:ticketPrice>113000</domestic:ticketPrice>\\s*"
						+ "<domestic:fuelTax>5000</domestic:fuelTax>",
				"<domestic:pnrFieldPassenger>\\s*<domestic:psgNo>1</domestic:psgNo>\\s*<domestic:name>ZHANG/SAN</domestic:name>",
				"<domestic:name>LI/SI</domestic:name>.*<domestic:passengerType>CHD</domestic:passengerType>\\s*"
						+ "<domestic:idType>NI</domestic:idType>.*<domestic:id>310104201803101236</domestic:id>",
				"<domestic:telephone>13812345678</domestic:telephone>");
		// The domestic body carries nothing with the international prefix.
		assertTrue(!xml.contains("international"));
	}

	@Test
	public void todayOvernightDigitCarrierAndLongName() throws Exception {
		LocalDate today = LocalDate.now();
		// The string is used whole in the segment and without its first two characters in the
		// ticket limit, matching the FR17NOV and 17NOV forms in the sample.
		String day = Calculate.date2ThreeWord(today.toString());
		String pnr = PNR.replace("ZHANG/SAN", "HUANGFU/MING").replace("1200/17NOV", "1200/" + day.substring(2))
				.replace("MU5102 Y   MO20NOV  PEKSHA HK2   1400 1610", "3U8881 Y   " + day + "  PEKSHA HK2   2350 0210");
		String xml = ParsePnrContengUtil.createBlockFieldParam(pnr);
		assertHas(xml, "<international:pnr>JX5RTB</international:pnr>", "<international:bookingOffice>SHA255</international:bookingOffice>",
				"<international:ticketLimit>" + today + " 12:00</international:ticketLimit>",
				"<international:flightNo>3U8881</international:flightNo>.*<international:departTime>" + today
						+ " 23:50</international:departTime>\\s*<international:arriveTime>" + today.plusDays(1) + " 02:10<");
		xml = ParsePnrContengUtil.createDomesticBlockFieldParam(pnr);
		// The carrier 3U, though it contains a digit, is still split from 8881.
		assertHas(xml, "<domestic:airCompany>3U</domestic:airCompany>\\s*<domestic:flightNo>8881</domestic:flightNo>",
				">" + today + " 23:50<.*>" + today.plusDays(1) + " 02:10<");
	}
}
