/*
 * Cancels a PNR by calling a forceCancelPnr HTTP endpoint whose host is built from the current
 * JMeter thread's interfaceHead and domain variables. The one-argument form logs and skips null,
 * and forces cancellation with a fixed office. The three-argument form sends pnr, force and office
 * as request parameters. It throws an exception carrying the raw response unless that response
 * reports success or an earlier cancellation.
 */
package lym.jmeter.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

import tdx.createPnr.util.HttpClientUtil;

public class DeletePNR {
	private final static  Logger logger =  LoggingManager.getLoggerForClass(); 

	/**
	 * Passed as both encoding arguments of HttpClientUtil.get.
	 */
	public final static String decode = "UTF-8";
	/**
	 * 取消PNR 编码
	 * @param PNR
	 * @throws Exception 
	 */
	public static void cancelPNR(String PNR) throws Exception{
		if (PNR == null){
			logger.info("PNR is null");
		} else {
			// Forces cancellation, using a fixed office code.
			cancelPNR(PNR, true, "SHA255");
		}
	}
	
	/**
	 * 
	 * @param PNR
	 * @param isForce 是否强制
	 * @param office 执行该方法的office
	 * @throws Exception 
	 */
	public static void cancelPNR(String PNR, boolean isForce, String office) throws Exception{
		JMeterVariables vars = JMeterContextService.getContext().getVariables();
		String cancelPNRInterface = String.format("http://eterm.%s.%s.com/tz-eterm-interface-web/forceCancelPnr", vars.get("interfaceHead"), vars.get("domain"));
		logger.info("Cancel PNR:" + PNR.toString());
		Map<String, String> cancelPNRMap = new HashMap<String, String>();
		cancelPNRMap.put("pnr", PNR);
		cancelPNRMap.put("force", String.valueOf(isForce));
		cancelPNRMap.put("office", office);
		String cancelResponse = HttpClientUtil.get(cancelPNRInterface, cancelPNRMap,decode, decode, 20000, 40000);
		// Success is judged only from the message text: the success phrase naming this PNR, or the
		// already-cancelled phrase. Anything else, including an error page, becomes the exception
		// message.
		if (!(cancelResponse.contains(String.format("取消PNR(%s)成功", PNR)) || cancelResponse.contains("已取消"))){// 已取消
				throw new Exception(cancelResponse);
		}
	}
}
