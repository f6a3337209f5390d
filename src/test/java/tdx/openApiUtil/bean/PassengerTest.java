package tdx.openApiUtil.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PassengerTest {

	private static List<String> values(String xml, String element) {
		List<String> values = new ArrayList<String>();
		Matcher m = Pattern.compile("<international:" + element + ">(.*?)</").matcher(xml);
		while (m.find()) {
			values.add(m.group(1));
		}
		return values;
	}

	private static int age(String birthday) {
		return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
	}

	@Test
	public void generatedPassengersHaveTypesPinyinNamesAndFittingBirthdays() throws Exception {
		Passenger passenger = new Passenger();
		String xml = passenger.CreatePassengersXml("(adt_2_chi_1)");
		assertEquals("[ADU, ADU, CHD]", values(xml, "passengerType").toString());
		assertEquals(3, passenger.m_Passengers.size());
		assertEquals(3, passenger.getAllPassengersNum());
		for (String name : values(xml, "name")) {
			assertTrue(name, name.matches("[A-Z]+/[A-Z]+"));
		}
		List<String> birthdays = values(xml, "birthday");
		assertTrue(age(birthdays.get(0)) >= 18);
		assertTrue(age(birthdays.get(1)) >= 18);
		int childAge = age(birthdays.get(2));
		assertTrue(birthdays.get(2), childAge >= 2 && childAge < 12);
		for (String gender : values(xml, "gender")) {
			assertTrue(gender.equals("F") || gender.equals("M"));
		}
		assertTrue(!xml.contains("documentID"));
	}

	@Test
	public void domesticPassengerKeepsChineseName() throws Exception {
		String xml = new Passenger().CreatePassengersXml("(D_adt_1)");
		List<String> names = values(xml, "name");
		assertEquals(1, names.size());
		assertTrue(names.get(0), names.get(0).matches("[\\u4e00-\\u9fa5]{2}"));
	}
}
