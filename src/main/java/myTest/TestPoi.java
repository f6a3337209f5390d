/*
 * Manual driver for the PoiReadExcel helper: main calls only test001, which opens a workbook under
 * caseData, prints getSize for one query string and then closes the reader. The other two methods
 * take a reader that is already open, and main never calls them.
 */
package myTest;

import java.util.Map;

import lym.jmeter.util.PoiReadExcel;

public class TestPoi {

	public static void main(String[] args) {

		try {
			test001();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void test001() {
		String filePath = "./caseData/openApiTestCase.xlsx";
		try {
			PoiReadExcel excel = new PoiReadExcel(filePath);
			String poiSql = "policy&environment=OP3,policyId=|0|0|,airCompany=CZ&0";
			System.out.println(excel.getSize(poiSql));

			excel.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void getData2Map(PoiReadExcel poi) {
		String poiSql = "Sheet1&7&0&0";
		// getData2Map is called twice with the same query: once for the row count and once to
		// print each row map as key:value lines.
		System.out.println("得到的值：" + poi.getData2Map(poiSql).size());
		for (Map<String, String> m : poi.getData2Map(poiSql)) {
			for (Map.Entry<String, String> en : m.entrySet()) {
				System.out.print(en.getKey() + ":" + en.getValue() + "\n");
			}
			System.out.print("\n\n");
		}
	}

	public static void insertValue(PoiReadExcel poi) {
		Person p = new Person();
		p.name = "insert 姓名";
		poi.insertValue(p, "Sheet1");
		poi.save();
	}

}
