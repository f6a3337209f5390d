/*
 * Checks the workbook reader used as a test data source. Queries are strings of the form
 * "sheet&conditions&flag": conditions are joined by commas, each is "column=value" or
 * "column<>value", and all must hold; flag 1 keeps only the first matching row, 0 keeps them all.
 * Before each test the example workbook is copied into a temporary folder, so inserts and saves
 * change only the copy. Rows come back as maps from header to cell text.
 */
package lym.jmeter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lym.jmeter.beanShellSample.SampleUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PoiReadExcelTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String path;
	private PoiReadExcel poi;

	@Before
	public void setUp() throws Exception {
		File copy = new File(folder.getRoot(), "cases.xlsx");
		Files.copy(new File("example/cases/cases.xlsx").toPath(), copy.toPath());
		path = copy.getPath();
		poi = new PoiReadExcel(path);
	}

	/**
	 * Collects the id cell of each returned row map, keeping the rows' order.
	 */
	private static List<String> ids(List<?> rows) {
		List<String> ids = new ArrayList<String>();
		for (Object row : rows) {
			ids.add(((Map<?, ?>) row).get("id").toString());
		}
		return ids;
	}

	@Test
	public void singleConditionEqualsOrNotFirstOrAll() {
		// Flag 1 stops at the first SHA row, while flag 0 returns both.
		assertEquals("[U1]", ids(poi.getData2Map("users&city=SHA&1")).toString());
		assertEquals("[U1, U3]", ids(poi.getData2Map("users&city=SHA&0")).toString());
		assertEquals("[U2, U4]", ids(poi.getData2Map("users&city<>SHA&0")).toString());
		// A fourth part names the single column to return, giving one value per matching row.
		assertEquals("[张三, 赵六]", poi.getOneField2List("users&level=A&0&name").toString());
		// No matching row gives an empty list, not null.
		assertEquals("[]", poi.getData2Map("users&city=XXX&0").toString());
	}

	@Test
	public void severalConditionsMustAllHold() {
		assertEquals("[U3]", ids(poi.getData2MapOrObj("users&city=SHA,level=B&0", Map.class)).toString());
		assertEquals("[U4]", ids(poi.getData2MapOrObj("users&city<>SHA,level=A&0", Map.class)).toString());
		assertEquals("[U1]", ids(poi.getData2MapOrObj("users&level<>C,city<>PEK&1", Map.class)).toString());
		// getSize counts matches by the same rules, so flag 1 caps it at one.
		assertEquals(2, poi.getSize("users&level<>A&0"));
		assertEquals(1, poi.getSize("users&level<>A&1"));
	}

	@Test
	public void oneRowTakesItsFieldsFromTheRowAbove() {
		// Copying into a TreeMap sorts the keys, so the string does not depend on the returned
		// map's own order.
		assertEquals("{caseId=R2, city=SHA}", new TreeMap<String, String>(poi.getOneRow2Map("rowPairs&R2&1")).toString());
	}

	@Test
	public void insertAndUpdateAreSaved() throws Exception {
		Map<String, String> row = new HashMap<String, String>();
		row.put("id", "U5");
		row.put("name", "钱七");
		row.put("city", "SZX");
		poi.insertValue(row, "users");
		row.put("city", "SHA");
		// update returns how many rows it changed: one, the row just inserted.
		assertEquals(1, poi.update(row, "users&id=U5&1"));
		poi.save();
		PoiReadExcel reread = new PoiReadExcel(path);
		assertEquals("SHA", reread.getData2Map("users&id=U5&1").get(0).get("city"));
		// A column left out of the inserted map reads back as an empty string.
		assertEquals("", reread.getData2Map("users&id=U5&1").get(0).get("level"));
		// a condition with an empty value matches the empty cell
		assertEquals("[U5]", ids(reread.getData2Map("users&level=&0")).toString());
		assertEquals("[U5]", ids(reread.getData2MapOrObj("users&city=SHA,level=&0", Map.class)).toString());
		assertEquals(1, reread.getSize("users&level=&0"));
		reread.close();
	}

	@Test
	public void insertGoesAfterTheLastRowPastAnEmptyOne() throws Exception {
		// The sheet has a gap: row 2 is never created, and the last row is 3.
		File gap = new File(folder.getRoot(), "gap.xlsx");
		try (Workbook wb = new XSSFWorkbook(); OutputStream out = new FileOutputStream(gap)) {
			Sheet sheet = wb.createSheet("users");
			sheet.createRow(0).createCell(0).setCellValue("id");
			sheet.createRow(1).createCell(0).setCellValue("U1");
			sheet.createRow(3).createCell(0).setCellValue("U3");
			wb.write(out);
		}
		Map<String, String> row = new HashMap<String, String>();
		row.put("id", "U4");
		// No save call follows, yet the reopened file holds the row, so insertValue writes the
		// file itself here; the new row lands after the last row, not in the gap.
		new PoiReadExcel(gap.getPath()).insertValue(row, "users");
		try (Workbook wb = new XSSFWorkbook(gap)) {
			assertEquals("U3", wb.getSheet("users").getRow(3).getCell(0).getStringCellValue());
			assertEquals("U4", wb.getSheet("users").getRow(4).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void sampleUtilConnectsAndClosesTheThreadsWorkbook() throws Exception {
		JMeterVariables vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
		SampleUtil.connectExcel(path);
		// id<>X matches every one of the four user rows.
		assertEquals(4, ((PoiReadExcel) vars.getObject("poi")).getSize("users&id<>X&0"));
		SampleUtil.closeExcel();
		// After closeExcel no workbook is left under poi.
		assertNull(vars.getObject("poi"));
	}
}
