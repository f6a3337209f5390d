/*
 * Searches a parsed flight-search XML response for a flight, cabin and policy whose policyId
 * equals the JMeter variable policyId, and records their 1-based positions as thread variables.
 * queryDomesticPolicy must be called first because it builds dom, which the find methods read. It
 * walks the segments and calls findFlightObject, which calls findCabin, which calls findPolicy;
 * each call narrows the XPath by one level. Each find method returns the matching position, or 0
 * when there is no match.
 */
package tdx.script;

import java.util.List;

import lym.jmeter.myStruct.LString;
import lym.jmeter.util.Dom4jParseXml;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class DomesticFindPolicy {
	//公共的
	public Logger log = LoggingManager.getLoggerForClass();
	/**
	 * Holds the last response passed to queryDomesticPolicy.
	 */
	public String res = "";
	public Dom4jParseXml dom = null;
	/**
	 * Taken from the context of the thread that constructs the object.
	 */
	public JMeterVariables vars = JMeterContextService.getContext().getVariables();
	//寻找政策
	public int findPolicy(String path,int i) {
		// Only the list's size is used, as the count of matching nodes; XPath positions start at
		// 1, so the loop runs from 1 to that count.
		List policy = dom.getNodeSize(path);
		for(int k=1;k<=policy.size();k++) {
			String policyIdPath = LString.format("%s[%d]//ns4:policyId", path,k);
			String policyId = dom.getNodeText(policyIdPath);
			if(policyId.trim().equals(vars.get("policyId"))) {
				vars.put("policy_index_"+i, k+"");
				return k;
			}
		}
		return 0;	
	}
	
	//寻找舱位
	public int findCabin(String path, int i) {
		List cabinInfo = dom.getNodeSize(path);
		for(int m=1;m<=cabinInfo.size();m++) {
			String restSeatNumberPath = LString.format("%s[%d]//ns4:restSeatNumber", path,m);
			String cabinRankPath = LString.format("%s[%d]//ns4:cabinRank", path,m);
			// Each cabin examined sets "cabinRank" to its rank. getDomesticFlightInfo lowercases it to
			// build the child and infant price element names.
			vars.put("cabinRank", dom.getNodeText(cabinRankPath));
			//判断剩余舱位数是否符合
			try {
				// A cabin of rank Y with fewer than 9 seats left ends the whole cabin search with
				// 0 instead of skipping to the next cabin; other ranks pass whatever their seat
				// count.
				if(Integer.parseInt(dom.getNodeText(restSeatNumberPath.trim())) < 9 && dom.getNodeText(cabinRankPath).equals("Y")) {
					return 0;
				}
			}catch(Exception e) {
				log.info("剩余舱位数非数字");
				return 0;
			}
			
			String policyPath = LString.format("%s[%d]//ns4:policy", path,m);
			//寻找政策
			if(findPolicy(policyPath,i) != 0) {
				vars.put("cabin_index_"+i, m+"");
				return m;
			}
		}
		return 0;
	}
	
	//寻找舱位所在的航班信息
	public int findFlightObject(String path,int i) {		
		List flightObject =  dom.getNodeSize(path);
		for(int j=1;j<=flightObject.size();j++) {
			String fromAirport = LString.format("%s[%d]//ns4:fromAirport", path,j);
			fromAirport = dom.getNodeText(fromAirport);
			
			// A blank airport, or one not contained in searchCitys, stops the flight loop, so
			// later flights in the segment are not examined and 0 is returned.
			if(!vars.get("searchCitys").contains(fromAirport.trim()) || fromAirport.trim().equals("")) {
				break;
			}
			
			String toAirport = LString.format("%s[%d]//ns4:toAirport", path,j);	
			toAirport = dom.getNodeText(toAirport);
			
			if(!vars.get("searchCitys").contains(toAirport.trim()) || toAirport.trim().equals("")) {
				break;
			}
			String cabinInfoPath = LString.format("%s[%d]//ns4:cabinInfo", path,j);
			
			if(findCabin(cabinInfoPath,i) != 0) {
				vars.put("flightObject_index_"+i, j+"");
				log.info("获取的航班索引："+vars.get("flightObject_index_"+i));
				return j;
			}
			
		}
		return 0;
	}

	//获取政策值
	public boolean queryDomesticPolicy(String response) throws Exception {
		res=response;
		
		dom=new Dom4jParseXml(res);
	    String rootXpath="//ns4:flightSegmentResult";
	    
	    log.info("获取的值："+vars.getObject("citysLength"));
	    // citysLength must hold an Integer object; the cast throws if it is absent or of another
	    // type.
	    int segmentCount=(int)vars.getObject("citysLength");
	    boolean isFind = false;
	    //航段循环
	    for(int i=1;i<=segmentCount;i++)
	    {
	    	String path=rootXpath+"["+i+"]"+"//ns4:flightObject";

	        // The result is true if at least one segment matched; later segments are still
	        // searched after a match.
	        if(findFlightObject(path,i) != 0) {
	        	isFind = true;
	        }
	    }
		return isFind;
	}

}
