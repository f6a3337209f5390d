/*
 * Prepares JMeter variables for a test case read from an Excel workbook: it takes the first
 * matching case row, turns each leg of its searchCitys into indexed fromCity_, toCity_,
 * airlineCompany_ and fromDate_ variables, looks up the row's policy for policyId and office, then
 * builds passenger data and stores the workbook object under excel.
 */
package myTest.tdxJmeterScript;

import java.util.List;
import java.util.Map;

import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

import tdx.openApiUtil.bean.Passenger;
import tdx.script.Script;

public class ParseCaseData{
	
	private static final Logger log = LoggingManager.getLoggerForClass();
	
	/**
	 * Bound when the object is built, from the JMeter context of the constructing thread.
	 */
	JMeterVariables vars = JMeterContextService.getContext()
			.getVariables();
	
	public void script001() throws Exception{
		PoiReadExcel excel = new PoiReadExcel("../tdx/openApi/caseInfo/openApiTestCase.xlsx");
		String poiSql = "caseInfo&moduleId<>0,isRun=true&0";
		List caseRows = excel.getData2MapOrObj(poiSql, Map.class);
		Map<String,String> m = (Map<String,String>)caseRows.get(0);
		
		log.info("数量：" + excel.getSize(poiSql));
		log.info("数量：" + m.get("searchCitys"));
		// Legs are separated by & once line breaks are removed; a leg without - gives the same
		// city for both ends, and airCompanys needs at least as many entries as there are legs.
		String[] citys = m.get("searchCitys").replace("\n","").split("&");
		String[] airLines = m.get("airCompanys").replace("\n","").split("&");
		String tempDate = Script.getDate(4);
		
		for(int i = 0; i < citys.length; i++){
			String[] cityarr = citys[i].split("-");
			vars.put("fromCity_" + i ,cityarr[0]);
			vars.put("toCity_" + i ,cityarr.length > 1 ? cityarr[1] : cityarr[0]);
			vars.put("airlineCompany_" + i ,airLines[i].trim());
			if(i == 0){
				vars.put("fromDate_" + i, tempDate);
			}else{
				tempDate = Script.getBackDate(tempDate, 2);
				vars.put("fromDate_" + i, tempDate);
			}
		}
		
		poiSql = "policy&environment=OP3,policyName=" + m.get("policyName") + "&1";
		List policy = excel.getData2MapOrObj(poiSql, Map.class);
		Map<String,String> m1 = (Map<String,String>)policy.get(0);
		vars.put("policyId", m1.get("policyId"));
		vars.put("office", m1.get("office"));
		
		//生成乘客信息
		Passenger p = new Passenger();
		p.CreatePassengersXml("");
		
		vars.putObject("excel", excel);
		excel.close();
	}
}
