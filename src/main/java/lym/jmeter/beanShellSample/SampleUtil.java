/*
 * Opens and closes an Excel workbook for the current JMeter thread. The open PoiReadExcel is
 * stored under the variable name poi in that thread's variables, so later script steps can fetch
 * it. connectExcel must run before closeExcel on the same thread. Failures are logged with stack
 * details, and only a failure to open is rethrown.
 */
package lym.jmeter.beanShellSample;

import lym.jmeter.util.LymCommonUtil;
import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class SampleUtil {
	   public static Logger log = LoggingManager.getLoggerForClass();
	 
	   public static void connectExcel(String filePath) throws Exception{
		   JMeterVariables vars = JMeterContextService.getContext().getVariables();
		   log.info("连接excel："+filePath );
		   
		   PoiReadExcel poi = null;
		   try {
			    poi = new PoiReadExcel(filePath);
			    vars.putObject("poi", poi);
		} catch (Exception e) {
			log.info("Poi连接Excel中抛出异常。");
			log.info(LymCommonUtil.getExceptionInfo(e));
			throw e;
		}
	   } 
	   
	   
	   /**
	    * 关闭连接的excel
	    */
	   public static void closeExcel(){
		   JMeterVariables vars = JMeterContextService.getContext().getVariables();
		   // If connectExcel never ran, poi is null and the resulting exception is caught and
		   // logged; the variable is not removed whenever close throws.
		   PoiReadExcel poi = (PoiReadExcel) vars.getObject("poi");
		  
		   try {
			  log.info("关闭excel");
			  poi.close();
			  vars.remove("poi");
		} catch (Exception e) {
			log.info("关闭Excel中抛出异常。");
			log.info(LymCommonUtil.getExceptionInfo(e));
		
		}
	   }
	   
	   
}
