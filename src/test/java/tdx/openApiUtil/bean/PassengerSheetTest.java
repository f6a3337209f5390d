package tdx.openApiUtil.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Test;

import tdx.createPnr.bean.WhitePassengerData;
import tdx.createPnr.util.CreatePassengerInfo;

public class PassengerSheetTest {

	static List<String> values(String xml, String element) {
		List<String> values = new ArrayList<String>();
		Matcher m = Pattern.compile("<international:" + element + ">(.*?)</").matcher(xml);
		while (m.find()) {
			values.add(m.group(1));
		}
		return values;
	}

	@Test
	public void passengersBySheetIdBesideGeneratedOnes() throws Exception {
		JMeterVariables vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
		PoiReadExcel excel = new PoiReadExcel("example/library/library.xlsx");
		vars.putObject("excel", excel);
		Passenger passenger = new Passenger();
		passenger.CreatePassengersXml("(adt_1)");
		String xml = passenger.CreatePassengersXml("P1");
		List<String> names = values(xml, "name");
		assertEquals(3, names.size());
		assertEquals("[ZHANG/SAN, LI/SI]", names.subList(1, 3).toString());
		assertEquals("[ADU, ADU, CHD]", values(xml, "passengerType").toString());
		assertEquals("E87654321", passenger.m_Passengers.get(2).credentialCode);
		assertTrue(new DomesticPassenger().CreatePassengersXml("P2").contains("<domestic:name>WANG/WU</domestic:name>"));
		excel.close();

		List<WhitePassengerData> white = CreatePassengerInfo.getPassengersInfo("(D_adt_2_chi_1_inf_1)");
		assertEquals(4, white.size());
		assertEquals("ADT ADT CHD INF", white.get(0).passenageType + " " + white.get(1).passenageType + " "
				+ white.get(2).passenageType + " " + white.get(3).passenageType);
		assertEquals("婴儿", white.get(3).PType);
		assertTrue(white.get(0).fullname.matches("[\\u4e00-\\u9fa5]{2}"));
		assertTrue(CreatePassengerInfo.getPassengersInfo("(adt_1)").get(0).fullname.matches("[A-Z]+/[A-Z]+"));
		assertTrue(CreatePassengerInfo.getPassengersInfo("adt_1").isEmpty());
	}
}
