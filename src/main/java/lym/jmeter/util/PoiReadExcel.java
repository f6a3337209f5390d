/*
 * Treats an Excel workbook as a small table store, where row 0 of each sheet holds column names
 * and later rows hold data. Queries come as '&'-separated strings. A parse method copies the
 * sheet, condition column, value, match type and one-or-many flag into instance fields, a scan
 * over the data rows reads them, and clearPoiSql resets them afterwards, so queries on one
 * instance must not overlap. Every cell is read as text through getCellValue, and inserts and
 * updates change the in-memory workbook before save rewrites the whole file.
 */
package lym.jmeter.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class PoiReadExcel {

	/**
	 * Loaded once by the constructor. Every read and write works on this in-memory copy, and only
	 * save() puts changes on disk.
	 */
	public Workbook m_workbook = null;

	private String m_filePath = "";
	private String m_sheetName = "";// poi 语句参数
	private String m_findValue = "";
	private int m_findCol = 0;
	private boolean m_isNeedOne = true;
	private File m_file = null;
	private String m_needField = "";// 获取这个字段，返回list<String>

	private String[] m_where = null;

	/**
	 * Set to "equals" by parsePoiSql and parsePoiSql001, and switched to "except" when the
	 * condition uses <>. clearPoiSql leaves it unchanged.
	 */
	public String m_findType = "equals";
	private OutputStream m_out = null;
	InputStream m_in = null;

	public PoiReadExcel(String filePath) throws Exception {
		m_filePath = filePath;
		m_file = new File(filePath);
		// Only a null File is rejected here; a path that does not exist surfaces as
		// FileNotFoundException when the FileInputStream below is opened.
		checkFile(m_file);

		// The stream is closed as soon as the workbook is built, or fails to build. Later writes go
		// through save() to the same path.
		m_in = new FileInputStream(m_file);
		try {
			m_workbook = WorkbookFactory.create(m_in);
		} finally {
			m_in.close();
		}
	}

	/**
	 * 获得sheet的列数与列名的映射
	 */
	public Map<Integer, String> field2col(String sheetName) {
		// Keys run from 0 to n-1, where n is the physical cell count of header row 0. An unknown
		// sheet name makes getSheet return null, so the next line throws.
		Sheet sheet = m_workbook.getSheet(sheetName);
		Map<Integer, String> map = new HashMap();
		int colNum = sheet.getRow(0).getPhysicalNumberOfCells();
		for (int i = 0; i < colNum; i++) {
			map.put(i, getCellValue(sheet, 0, i));
		}
		return map;
	}

	/**
	 * 获得sheet的列名与列数的映射
	 */
	public Map<String, Integer> field2col_Str(String sheetName) {
		// Reverse lookup of the header row. If two headers share a name, the later column wins
		// because put overwrites the earlier entry.
		Sheet sheet = m_workbook.getSheet(sheetName);
		Map<String, Integer> map = new HashMap();
		int colNum = sheet.getRow(0).getPhysicalNumberOfCells();
		for (int i = 0; i < colNum; i++) {
			map.put(getCellValue(sheet, 0, i), i);
		}
		return map;
	}

	// 解析sql语句，用&分割
	private void parsePoiSql(String poiSql) {
		m_findType = "equals";// 初始化默认方法
		// Example: "Users&name<>Tom&0&age" gives sheet Users, the column headed name, value Tom,
		// type except, all matching rows (the third part is not "1") and needed field age. A
		// string with fewer than three parts throws ArrayIndexOutOfBoundsException.
		String[] arr = poiSql.split("&");
		m_sheetName = arr[0];
		// The -1 limit keeps a trailing empty value, so "name=" gives ["name", ""] and matches
		// blank cells.
		String[] where = arr[1].split("=|<>", -1);// 如果有<>方式，则变为except
		String fieldName = where[0];
		m_findValue = where[1];
		// A field name missing from the header yields null, and unboxing it to int throws
		// NullPointerException.
		m_findCol = field2col_Str(m_sheetName).get(fieldName);
		m_isNeedOne = arr[2].equals("1");
		if (arr[1].matches(".*<>.*"))
			m_findType = "except";

		if (arr.length > 3)
			m_needField = arr[3];
	}

	// 用于解析where 中含多个相等情形
	private void parsePoiSql_mul(String poiSql) {
		// Conditions are comma-separated and must all hold. For example,
		// "Users&name=Tom,age<>20.0&1" keeps the first row where name is Tom and age does not read
		// 20.0. Each condition is split again while rows are scanned.
		String[] arr = poiSql.split("&");
		m_sheetName = arr[0];
		m_where = arr[1].split(",");// 把where后面的条件保存，并且把数据保存起来
		if (arr.length > 3)
			m_needField = arr[3];
		m_isNeedOne = arr[2].equals("1");
	}

	// 专用于getxxxOneMap
	private void parsePoiSql001(String poiSql) {
		// Format is sheet&value&column with a 1-based column number, so "Users&Tom&2" searches
		// column index 1 for Tom. Only equality matching is possible here.
		m_findType = "equals";// 初始化默认方法
		String[] arr = poiSql.split("&");
		m_sheetName = arr[0];
		m_findValue = arr[1];
		m_findCol = Integer.parseInt(arr[2]) - 1;
	}

	// 清除sql中的语义
	private void clearPoiSql() {
		// Resets the query fields so values from one call cannot leak into the next.
		m_sheetName = "";// poi 语句参数
		m_findValue = "";
		m_findCol = 0;
		m_isNeedOne = true;
		m_needField = "";
		m_where = null;
	}

	/**
	 * 关闭excel文件
	 * 
	 */
	public void closeBook() throws Exception {
		m_workbook.close();
	}

	private void checkFile(File file) throws Exception {
		if (file == null) {
			throw new FileNotFoundException("文件不存在！");
		}
	}

	/**
	 * 读取excel的所有类型，时间，数字，字符串，boolean
	 * 
	 * @param sheet
	 * @param row
	 * @param col
	 * @return
	 */
	private String getCellValue(Sheet sheet, int row, int col) {
		Cell cell = null;
		try {
			// A missing row or cell gives null. The resulting NullPointerException is caught
			// below, so the caller receives "".
			cell = sheet.getRow(row).getCell(col);
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			String cellValue = "";// 默认读取的是字符串类型
			int cellType = cell.getCellType();
			switch (cellType) {
			case Cell.CELL_TYPE_STRING:
				cellValue = cell.getStringCellValue();
				break;
			case Cell.CELL_TYPE_NUMERIC:
				// Date-formatted numeric cells are rendered as yyyy-MM-dd, which drops any time of
				// day.
				if (DateUtil.isCellDateFormatted(cell)) {
					cellValue = fmt.format(cell.getDateCellValue());
				} else {
					cellValue = String.valueOf(cell.getNumericCellValue());// 数字
																			// 返回浮点类型，比如1返回1.0，记得处理
				}
				break;
			case Cell.CELL_TYPE_BOOLEAN:
				cellValue = String.valueOf(cell.getBooleanCellValue());
				break;
			case Cell.CELL_TYPE_BLANK:
				cellValue = "";
				break;
			// Formula cells are not evaluated; they read as the same marker text as error cells.
			case Cell.CELL_TYPE_FORMULA:
				cellValue = "错误";
				break;
			case Cell.CELL_TYPE_ERROR:
				cellValue = "错误";
				break;
			default:
				cellValue = "错误";// 其他类型都转化为错误
			}
			return cellValue;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 从excel中 读取符合条件的行数据到obj或者map中，视需要返回是一个还是多个
	 * 故可以联合getxxx值得到需要方法获得返回值，如果对象，此时表格的列名需要与对象的属性名一致，否则无法赋值
	 * 
	 * @param poiSql
	 * @param t
	 *            泛型 map或者Object
	 * @return
	 */
	public <T> List<T> getData2MapOrObj(String poiSql, Class<T> t) {
		// Only Map.class itself takes the map route. Any other class goes through map2Obj_T, which
		// fills public String fields named like the headers.
		parsePoiSql_mul(poiSql);
		List<T> findList = new ArrayList();
		boolean find = false;
		boolean isMap = true;
		if (!t.equals(Map.class))
			isMap = false;
		Sheet sheet = m_workbook.getSheet(m_sheetName);
		int rowNum = sheet.getPhysicalNumberOfRows();
		// A sheet with only the header row, or no rows, returns an empty list.
		if (rowNum > 1) {
			int colNum = sheet.getRow(0).getPhysicalNumberOfCells();
			l1: for (int i = 1; i < rowNum; i++) {
				find = false;
				// The conditions are combined with AND: the first one that fails breaks out and
				// leaves find false.
				for (int j = 0; j < m_where.length; j++) {
					String where = m_where[j];
					String[] arr = where.split("=|<>", -1);
					String findValue = arr[1];
					String fieldName = arr[0];
					// The header lookup is repeated for every condition on every row, and an
					// unknown field name throws on unboxing.
					int col = field2col_Str(m_sheetName).get(fieldName);
					String s = getCellValue(sheet, i, col);
					find = matchFindType(where, s, findValue);
					if (!find) {
						break;
					}
				}
				if (find) {
					Map map = new HashMap();
					for (int j = 0; j < colNum; j++) {
						String field = getCellValue(sheet, 0, j);
						String value = getCellValue(sheet, i, j);
						map.put(field, value);
					}
					if (!isMap) {
						findList.add((T) map2Obj_T(map, t));
					} else {
						findList.add((T) map);
					}
					if (m_isNeedOne) {// 跳出2层循环
						break l1;
					}
				}
			}
		}
		clearPoiSql();
		return findList;
	}

	/**
	 * 返回符合条件的数据条数
	 * 
	 * @param poiSql
	 * @return
	 */
	public int getSize(String poiSql) {
		// Uses the same comma-separated AND conditions as getData2MapOrObj but only counts
		// matches. With the flag "1", the result is at most 1.
		parsePoiSql_mul(poiSql);
		int num = 0;
		boolean find = false;
		Sheet sheet = m_workbook.getSheet(m_sheetName);
		int rowNum = sheet.getPhysicalNumberOfRows();
		if (rowNum > 1) {
			int colNum = sheet.getRow(0).getPhysicalNumberOfCells();
			for (int i = 1; i < rowNum; i++) {
				find = false;
				for (int j = 0; j < m_where.length; j++) {
					String where = m_where[j];
					String[] arr = where.split("=|<>", -1);
					String findValue = arr[1];
					String fieldName = arr[0];
					int col = field2col_Str(m_sheetName).get(fieldName);
					String s = getCellValue(sheet, i, col);
					find = matchFindType(where, s, findValue);
					if (!find) {
						break;
					}
				}
				if (find) {
					num++;
					if (m_isNeedOne) {
						break;
					}
				}
			}
		}
		clearPoiSql();
		return num;
	}

	/**
	 * 返回一行数据到map中
	 */
	public Map<String, String> getOneRow2Map(String poiSql) {
		parsePoiSql001(poiSql);
		Map<String, String> map = new HashMap();
		String s = null;
		boolean find = false;
		Sheet sheet = m_workbook.getSheet(m_sheetName);
		int rowNum = sheet.getPhysicalNumberOfRows();
		if (rowNum > 1) {
			int colNum = sheet.getRow(0).getPhysicalNumberOfCells();
			for (int i = 1; i < rowNum; i++) {//数据从1开始
				s = getCellValue(sheet, i, m_findCol);
				find = matchFindType(m_findType, s);
				if (find) {
					for (int j = 0; j < colNum; j++) {
						// Keys come from the row just above the match rather than from row 0. A
						// match in row 5 therefore takes its names from row 4, and columns with
						// blank names are dropped.
						String field = getCellValue(sheet, i - 1, j);//字段取自数据的上一行
						if (!field.equals("")) {
							String value = getCellValue(sheet, i, j);
							map.put(field, value);
						}
					}
					// Only the first match is returned; if nothing matches, the map comes back
					// empty.
					break;
				}
			}
		}
		clearPoiSql();
		return map;
	}

	/**
	 * 传入obj或者map ,插入excel中,//row 默认是数据行(除列名那一行)
	 * 
	 * @param obj
	 */
	public void insertValue(Object obj, String sheetName) {
		Map<String, String> map = new HashMap();
		// Objects are flattened by obj2Map, so only their declared String fields reach the sheet.
		if (!(obj instanceof Map)) {
			map = obj2Map(obj);
		} else {
			map = (Map) obj;
		}

		Sheet sheet = m_workbook.getSheet(sheetName);
		Map<Integer, String> field = field2col(sheetName);
		// after the last row: an empty row in between is not counted as a physical row
		int rowNum = sheet.getLastRowNum() + 1;
		Row row = sheet.createRow(rowNum);
		Cell cell;
		String value = "";
		// Columns follow the header order. Any exception on a single cell is swallowed, so one bad
		// value cannot stop the row.
		for (int i = 0; i < field.size(); i++) {
			cell = row.createCell(i);
			try {
				value = map.get(field.get(i));
				cell.setCellValue(value);
			} catch (Exception e1) {
			}

		}
		// The file is rewritten after every insert.
		save();
	}

	public int update(Object objOrMap, String poiSql) {
		// Uses the single-condition format. For example, "Users&id=7.0&1" rewrites the first row
		// whose id cell reads 7.0, since numeric cells read as doubles.
		parsePoiSql(poiSql);
		Map<String, String> map = new HashMap();
		parsePoiSql(poiSql);
		if (!(objOrMap instanceof Map)) {
			map = obj2Map(objOrMap);
		} else {
			map = (Map) objOrMap;
		}

		Map<Integer, String> field = field2col(m_sheetName);
		Sheet sheet = m_workbook.getSheet(m_sheetName);
		int updateRows = 0;
		String s = "";
		boolean find = false;

		int rowNum = sheet.getPhysicalNumberOfRows();
		if (rowNum > 1) {
			int colNum = sheet.getRow(0).getPhysicalNumberOfCells();// 列数
			for (int i = 1; i < rowNum; i++) {
				s = getCellValue(sheet, i, m_findCol);
				find = matchFindType(m_findType, s);
				if (find) {// 此时行数为i
					for (int j = 0; j < field.size(); j++) {

						// createCell replaces any existing cell, so every header column of a
						// matching row is rewritten from the map, including columns the map has no
						// entry for.
						Cell cell = sheet.getRow(i).createCell(j);
						String value;
						try {
							value = map.get(field.get(j));
							cell.setCellValue(value);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Counts the row, and in one-row mode stops after the first match.
					if (m_isNeedOne) {
						updateRows++;
						break;
					} else {
						updateRows++;
					}
				}
			}
		}
		// The file is saved even when no row matched.
		save();
		clearPoiSql();
		return updateRows;
	}

	public void close() throws Exception {
		m_workbook.close();
	}

	public void save() {
		try {
			// Opening the stream truncates the file. Errors are printed and not rethrown.
			m_out = new FileOutputStream(m_filePath);
			try {
				m_workbook.write(m_out);
				m_out.flush();
			} finally {
				m_out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Map<String, String> obj2Map(Object obj) {
		Map<String, String> map = new HashMap();
		Class cl = obj.getClass();
		// getDeclaredFields skips inherited fields but includes private ones, which setAccessible
		// opens for reading.
		Field[] fs = cl.getDeclaredFields();
		String key = "";
		String value = "";
		for (Field f : fs) {
			key = f.getName();
			try {
				f.setAccessible(true);
				// A field that is not a String fails this cast; the error is printed and that
				// field is left out of the map.
				value = (String) f.get(obj);
				map.put(key, value);
				System.out.println("对象值：" + key + ":" + value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * getField sees only public fields. Keys with no such field, or values whose type does not
	 * fit, are skipped silently. The class needs an accessible no-argument constructor; otherwise
	 * null is returned.
	 */
	public Object map2Obj(Map<String, String> map, Class c) {
		Object obj = null;
		try {
			obj = c.newInstance();
			for (Map.Entry<String, String> en : map.entrySet()) {
				try {
					c.getField(en.getKey()).set(obj, en.getValue());
				} catch (Exception e) {
				}
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Generic form of map2Obj used by getData2MapOrObj, with the same field rules.
	 */
	public <T> Object map2Obj_T(Map<String, String> map, Class<T> c) {
		T obj = null;
		try {
			obj = c.newInstance();
			for (Map.Entry<String, String> en : map.entrySet()) {
				try {
					c.getField(en.getKey()).set(obj, en.getValue());
				} catch (Exception e) {
				}
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 以map的形式读取excel数据
	 * 
	 * @param poiSql
	 * @return
	 */
	public List<Map<String, String>> getData2Map(String poiSql) {
		// Single-condition counterpart of getData2MapOrObj. Keys come from header row 0 and every
		// value is cell text.
		parsePoiSql(poiSql);
		List<Map<String, String>> findList = new ArrayList();
		String s = "";
		boolean find = false;
		Sheet sheet = m_workbook.getSheet(m_sheetName);
		int rowNum = sheet.getPhysicalNumberOfRows();
		if (rowNum > 1) {
			int colNum = sheet.getRow(0).getPhysicalNumberOfCells();
			for (int i = 1; i < rowNum; i++) {
				s = getCellValue(sheet, i, m_findCol);
				find = matchFindType(m_findType, s);
				if (find) {
					Map map = new HashMap();
					for (int j = 0; j < colNum; j++) {
						String field = getCellValue(sheet, 0, j);
						String value = getCellValue(sheet, i, j);
						map.put(field, value);
					}
					findList.add(map);
					if (m_isNeedOne) {
						break;
					}
				}
			}
		}
		clearPoiSql();
		return findList;
	}

	/**
	 * 查找某一列满足条件的值，obtain 字段
	 * 
	 * @param poiSql
	 */
	public List<String> getOneField2List(String poiSql) {
		parsePoiSql(poiSql);
		List<String> findList = new ArrayList();
		// The fourth query part names the column to return. For example, "Users&dept=QA&0&name"
		// lists the name cell of every QA row.
		int findCol = field2col_Str(m_sheetName).get(m_needField);
		String s = "";
		boolean find = false;
		Sheet sheet = m_workbook.getSheet(m_sheetName);
		int rowNum = sheet.getPhysicalNumberOfRows();// 行
		if (rowNum > 1) {
			int colNum = sheet.getRow(0).getPhysicalNumberOfCells();
			for (int i = 1; i < rowNum; i++) {
				s = getCellValue(sheet, i, m_findCol);
				find = matchFindType(m_findType, s);
				if (find) {
					findList.add(getCellValue(sheet, i, findCol));
					if (m_isNeedOne) {
						break;
					}
				}
			}
		}
		clearPoiSql();
		return findList;
	}

	/**
	 * //用于先前where的单条件
	 * 
	 * @param findType
	 * @param haveFindvalue
	 * @return
	 */
	private boolean matchFindType(String findType, String haveFindvalue) {
		// Compares against m_findValue from the last parse, so it is only meaningful between a
		// parse call and clearPoiSql. An unrecognised type leaves find false.
		boolean find = false;

		switch (findType) {
		case "equals": {
			if (m_findValue.equals(haveFindvalue)) {
				find = true;
			}
			break;
		}
		case "except": {
			if (!m_findValue.equals(haveFindvalue)) {
				find = true;
			}
			break;
		}
		}
		return find;
	}

	/**
	 * 
	 * @param where
	 *            where的单条件
	 * @param haveFindvalue
	 * @param expected
	 * @return
	 */
	private boolean matchFindType(String where, String haveFindvalue, String expected) {
		// The operator comes from the condition text itself: "age<>20.0" selects except, and
		// anything without <> selects equals.
		String findType = "equals";
		if (where.matches(".*<>.*"))
			findType = "except";
		boolean find = false;

		switch (findType) {
		case "equals": {
			if (expected.equals(haveFindvalue)) {
				find = true;
			}
			break;
		}
		case "except": {
			if (!expected.equals(haveFindvalue)) {
				find = true;
			}
			break;
		}
		}
		return find;
	}

}
