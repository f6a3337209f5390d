/*
 * Counts runnable test cases in the Excel workbook that earlier JMeter steps stored in variables.
 * The constructor captures the current thread's JMeter variables, and getCaseSize looks the
 * workbook up there, so it must run on a thread whose variables hold "excel".
 */
package tdx.openApiUtil;

import java.util.Map;

import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.junit.Test;

/** @category 解析Excel存储的测试数据*/
public class ParseCaseData {

	private static final Logger log = LoggingManager.getLoggerForClass();
	JMeterVariables vars = null;
	PoiReadExcel excel = null;
	public ParseCaseData() {
		vars = JMeterContextService.getContext().getVariables();
	}

	/** @category 查询当前用例excel可以运行的用例数量 
	 * @return 用例数量，未连接到Excel时返回-1 */
	public int getCaseSize() throws Exception{
		String poiSql = "caseInfo&moduleId<>0,isRun=true&0";
		excel = (PoiReadExcel) vars.getObject("excel");
		if(excel == null) {
			log.info("没有连接到用例Excel");
			return -1;
		}
		// Counts the rows that match the query, then calls close on the stored workbook before
		// returning the count.
		int num= excel.getSize(poiSql);
		excel.close();
		return num;
	}
	
	
	public void parseData(Map<String,String> caseInfo) {
		String[] citys = caseInfo.get("searchCitys").replace("\n", "").split("&");
		String[] companys = caseInfo.get("airCompanys").replace("\n", "").split("&");
		String startDate = "";
		for(int i = 0;i < citys.length;i++) {
			;
		}
	}
	
	
	@Test
	public void test001() {
		// Runs the same query against a workbook on a local path outside JMeter and prints the
		// count.
		String filePath = "./caseData/openApiTestCase.xlsx";	
		try {
			PoiReadExcel excel = new PoiReadExcel(filePath);
			String poiSql = "caseInfo&moduleId<>0,isRun=true&0";
			excel.getData2MapOrObj(poiSql, Map.class);
			System.out.println(excel.getSize(poiSql));
			excel.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
