/*
 * Static helpers for JMeter scripts that parse XML flight-search and order responses and pass
 * results through the current thread's JMeter variables. queryPolicy and queryDomesticPolicy
 * choose, for each segment, a policy (and, for the domestic search, a flight and cabin) that
 * matches policyId and has enough seats, and store their 1-based indexes. getDomesticFlightInfo
 * must run after queryDomesticPolicy, since it reads those indexes to copy flight, cabin, price
 * and policy fields into numbered variables. getOrderResponse then checks an order response
 * against those expected values, and getPnr checks that passengers of each type share a PNR.
 * test001 loads a class through a DynamicClassLoader and hands it the thread's variables.
 */
package tdx.script;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import lym.jmeter.myStruct.LString;
import lym.jmeter.util.Dom4jParseXml;

import org.apache.jmeter.DynamicClassLoader;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class MyScript {
    public static Logger log=LoggingManager.getLoggerForClass();
    /**
     * Read once when the class initializes, in the thread that first loads it. The methods fetch
     * the current thread's variables instead.
     */
    public static JMeterVariables vars = JMeterContextService.getContext().getVariables();
    
    
    //查询政策
    public static boolean queryPolicy(String response) throws Exception
    {
    	JMeterVariables vars = JMeterContextService.getContext().getVariables();
    	// Starts true and is reset for each segment, so a response with zero segments makes the
    	// method return true.
    	boolean isFind=true;
    	Dom4jParseXml dom=new Dom4jParseXml(response);
	    String rootXpath="//ns2:flightSegmentResult";
	    //总航程数
	    log.info("总航程数：\n"+dom.getNodeText2List(rootXpath).size());

	    //行程循环
	    for(int i=1;i<=dom.getNodeText2List(rootXpath).size();i++)
	    {
	    	String policyXpath=rootXpath+"[%d]"+"//ns2:policyReturnPoint";
	    	policyXpath=LString.format(policyXpath, i);
	    	int k=0;
	    	// Reset for each segment so an earlier match does not carry over; the policy loop sets it
	    	// for each policy. With no policyReturnPoint nodes it stays false.
	    	isFind=false;
	    	int policyCount=dom.getNodeText2List(policyXpath).size();
	    	for(int j=1;j<=policyCount;j++)
	        {
	    		// Each policy starts as a match and is cleared by either failing comparison; the
	    		// adult policyId must equal the variable exactly, with no trimming.
	    		isFind=true;
	    		String adtPath=policyXpath+"[%d]/ns2:policyId";
	    		adtPath=LString.format(adtPath, j);
	    		log.info(i+" 获取的成人政策："+dom.getNodeText(adtPath));
	    		if(!vars.get("policyId").equals(dom.getNodeText(adtPath)))
	    		{
	    			isFind=false;
	    		}
	    		// When chdPolicyID is empty, the child check is skipped and the adult match alone
	    		// decides.
	    		if(isFind && !vars.get("chdPolicyID").equals(""))
	    		{
	    			String chiPath=policyXpath+"[%d]//ns2:chdPolicyReturnPoint/ns2:policyId";
	    			chiPath=LString.format(chiPath, j);
	    			log.info(i+" 获取的儿童政策："+dom.getNodeText(chiPath));
		    		if(!vars.get("chdPolicyID").equals(dom.getNodeText(chiPath)))
		    		{
		    			isFind=false;
		    		}
	    		}
	    		
	    		if(isFind)
	    		{
	    			k=j;
	    			break;
	    		}
	        }
	    	
	    	//寻找余位：每一段都寻求
	    	if(k>0)
	    	{
	    		String segXpath=rootXpath+"[%d]"+"//ns2:segmentList";
	        	segXpath=LString.format(segXpath, i);
	        	// The number of segmentList entries checked comes from the segmentList variable,
	        	// not from the response, and that variable must hold an Integer. Any entry with
	        	// fewer than 9 seats rejects the whole segment; for example, counts 9 then 4 stop
	        	// at the second entry. A non-numeric count throws out of the method.
	        	for(int m=1;m<=(int)vars.getObject("segmentList");m++)
	        	{
	        		String remainSeatCountXpath=segXpath+"[%d]"+"//ns2:remainSeatCount";
	            	remainSeatCountXpath=LString.format(remainSeatCountXpath, m);
        			if(Integer.parseInt(dom.getNodeText(remainSeatCountXpath))<9)
        			{
        				isFind=false;
        				break;
        			}       
	        	}       
	    	}
	    	//政策索引要正确
	    	if(isFind)
	    	{
	    		vars.put("index", i+"");
	    		vars.put("policyIndex", k+"");
	    		break;
	    	}
	    }
	    if(!isFind)
	    	log.info("没有找到满足条件的航班");
	    return isFind;
    }
    
    
    //寻找政策
    public static boolean queryDomesticPolicy(String response) throws Exception
    {
    	JMeterVariables vars = JMeterContextService.getContext().getVariables();
    	Dom4jParseXml dom=new Dom4jParseXml(response);
	    String rootXpath="//ns4:flightSegmentResult";
	    boolean found=false;
	    
	    log.info("获取的值："+vars.getObject("citysLength"));
	    int segmentCount=(int)vars.getObject("citysLength");
	    //航段循环
	    for(int i=1;i<=segmentCount;i++)
	    {
	    	// isFind tracks a match within this segment; found records whether any segment matched
	    	// and is the return value.
	    	boolean isFind=false;
	    	String path=rootXpath+"["+i+"]"+"//ns4:flightObject";
	    	List flightObject =  dom.getNodeSize(path);
	    	//航班循环
	    	for(int j=1;j<=flightObject.size();j++)
	    	{
	    		String fromAirport = LString.format("%s[%d]//ns4:fromAirport", path,j);
	    		
				fromAirport = dom.getNodeText(fromAirport);

				// The airport text goes into a regular expression as is, so matching follows regex
				// rules rather than plain containment. A blank airport gives ".*.*", which matches
				// anything. A mismatch ends the flight loop for this segment and skips any later
				// flights.
				if(!vars.get("searchCitys").matches(".*"+fromAirport.trim()+".*"))
				{
					break;
				}
		    
				String toAirport = LString.format("%s[%d]//ns4:toAirport", path,j);
				
				toAirport = dom.getNodeText(toAirport);
				if(!vars.get("searchCitys").matches(".*"+toAirport.trim()+".*"))
				{
					break;
				}
		    	    
				
				String cabinInfoPath = LString.format("%s[%d]//ns4:cabinInfo", path,j);
				List cabinInfo = dom.getNodeSize(cabinInfoPath);
		    	//舱位循环
		    	for(int m=1;m<=cabinInfo.size();m++)
		    	{
		    		String restSeatNumberPath = LString.format("%s[%d]//ns4:restSeatNumber", cabinInfoPath,m);
					//判断剩余舱位数是否符合
					try
					{
						// Any cabin with fewer than 9 seats, whatever its rank, or with a
						// non-numeric count ends the cabin loop for this flight, and the next
						// flight is tried. For example, a seat count of "5" skips every remaining
						// cabin of that flight.
						if(Integer.parseInt(dom.getNodeText(restSeatNumberPath.trim()))<9)
		    			{
		    				break;
		    			}
					}
					catch(Exception e)
					{
						log.info("剩余舱位数非数字");
						break;
					}
					
		    		String policyPath = LString.format("%s[%d]//ns4:policy", cabinInfoPath,m);
					List policy = dom.getNodeSize(policyPath);
					//政策循环
					for(int k=1;k<=policy.size();k++)
			    	{
						String policyIdPath = LString.format("%s[%d]//ns4:policyId", policyPath,k);
			
						String policyId = dom.getNodeText(policyIdPath);
				    	if(policyId.trim().equals(vars.get("policyId")))
				    	{
							isFind=true;
							vars.put("policy_index_"+i, k+"");
				    	}
				    	// 只检查第一条政策
				    	break;
			    	}
					// A non-matching cabin moves on to the next cabin; a match records
					// cabin_index_i and stops the cabin loop.
					if(!isFind)
					{
						continue;
					}
					else
					{
						vars.put("cabin_index_"+i, m+"");
						break;
					}
			}
			// A match records the flight position and stops this segment's flight loop; the
			// remaining segments are still searched.
			if(isFind)
			{
				vars.put("flightObject_index_"+i, j+"");
				found=true;
				break;
			}
	        }
	    	log.info("获取的索引值："+vars.get("policy_index_"+i)+" "+vars.get("cabin_index_"+i)+" "+vars.get("flightObject_index_"+i));
	    }
		return found;
    }
    
    public static void getDomesticFlightInfo(String res) throws Exception
    {
    	JMeterVariables vars = JMeterContextService.getContext().getVariables();
    	Dom4jParseXml dom=new Dom4jParseXml(res);
    	String rootPath="";

    	int segmentCount=(int)vars.getObject("citysLength");
    	//航段循环
    	for(int i=1;i<=segmentCount;i++)
    	{
    		// The flightObject, cabin and policy positions come from the variables set by a prior
    		// queryDomesticPolicy call, one set per segment, so this method must run after it.
    		rootPath="//ns4:flightSegmentResult["+i+"]"+"//ns4:flightObject["+vars.get("flightObject_index_"+i)+"]";
    		vars.put("flightNo_"+i, dom.getNodeText(rootPath+"//ns4:flightNo"));
    		vars.put("fromAirport_"+i, dom.getNodeText(rootPath+"//ns4:fromAirport"));
    		vars.put("toAirport_"+i, dom.getNodeText(rootPath+"//ns4:toAirport"));
    		vars.put("fromDate_"+i, dom.getNodeText(rootPath+"//ns4:fromDate"));
    		vars.put("toDate_"+i, dom.getNodeText(rootPath+"//ns4:toDate"));
    		vars.put("adult_airportFee_"+i, dom.getNodeText(rootPath+"//ns4:airportFee//ns4:adult"));
    		vars.put("fuelTax_"+i, dom.getNodeText(rootPath+"//ns4:fuelTax//ns4:adult"));
    		
    		String cabinPath = rootPath+"//ns4:cabinInfo"+"["+vars.get("cabin_index_"+i)+"]";
    		vars.put("cabinCode_"+i, dom.getNodeText(cabinPath+"//ns4:cabinCode"));
    		vars.put("cabinType_"+i, dom.getNodeText(cabinPath+"//ns4:cabinRank"));	    		
    		vars.put("facePrice_"+i, dom.getNodeText(cabinPath+"//ns4:facePrice"));

    		String policyPath = cabinPath+"//ns4:policy"+"["+vars.get("policy_index_"+i)+"]";
    		// 取第一段的政策信息
    		if(i==1)
    		{
    			// Only segment 1 sets these, from the policy found, so getOrderResponse compares every
    			// passenger with the first segment's values.
    			vars.put("returnPoint", dom.getNodeText(policyPath+"//ns4:returnPoint"));
    			vars.put("returnCash", dom.getNodeText(policyPath+"//ns4:returnCash"));
    			vars.put("extraFee", dom.getNodeText(policyPath+"//ns4:extraFee"));
    		}
    		
    		// cabinRank is lowercased to form the element name; for example, "Y" gives
    		// ns4:yChildPrice. DomesticFindPolicy.findCabin sets it to the rank of the last cabin
    		// it examined, and the same value is used for every segment.
    		String chiPricePath=LString.format(rootPath+"//ns4:%sChildPrice", vars.get("cabinRank").toLowerCase());
			vars.put("chiPrice_"+i, dom.getNodeText(chiPricePath));
			
			String infPricePath=LString.format(rootPath+"//ns4:%sInfantPrice", vars.get("cabinRank").toLowerCase());
			vars.put("infPrice_"+i, dom.getNodeText(infPricePath));
    	}
		log.info("政策返点001："+vars.get("returnPoint"));
    }
    
    
  //获取pnr
  	public static boolean getPnr(String res) throws Exception
  	{
  		Dom4jParseXml dom=new Dom4jParseXml(res);
  		String adtPnr="";
  		String chiPnr="";
  		boolean result=true;
  		String allPnrInfo="";
  		// Adults and infants must share one PNR and children another. result, returned, turns false
  		// when a PNR differs from the first one seen in its group.
  		int num = dom.getNodes("//ns4:orderMoneyDetail");
  		for(int i=1;i<=num;i++)
  		{
  			String tempPnr=dom.getNodeText("//ns4:orderMoneyDetail["+i+"]//ns4:pnrText").trim();
  			String pType=dom.getNodeText("//ns4:orderMoneyDetail["+i+"]//ns4:passengerType");
  			allPnrInfo+=pType+" PNR:"+tempPnr+"   ";
  			log.info(pType+" PNR:"+tempPnr);
  			
  			// Types are matched by substring; a type containing none of ADU, INF or CHD is not
  			// checked. If a group's first PNR is empty, the baseline stays empty and the next PNR
  			// in that group becomes it.
  			if(pType.contains("ADU")||pType.contains("INF"))
	  		{
  				if(adtPnr.equals(""))
  				{
  					adtPnr=tempPnr;
  				}
  				else
  				{
  					if(!tempPnr.equals(adtPnr))
  					{
  						result=false;
  					}
  				}
	  		}
  			else if(pType.contains("CHD"))
	  		{
  				if(chiPnr.equals(""))
  				{
  					chiPnr=tempPnr;
  				}
  				else
  				{
  					if(!tempPnr.equals(chiPnr))
  					{
  						result=false;
  					}
  				}
	  		}
  		}
  		return result;
  	}
	
    //获取订单政策
    public static String getOrderResponse(String res) throws Exception
    {
    	JMeterVariables vars = JMeterContextService.getContext().getVariables();
    	// Compares the first passengerNum entries with the expected variables, collecting and
    	// returning messages ("" when all match). The loop stops after the first passenger with any mismatch.
    	Dom4jParseXml dom=new Dom4jParseXml(res);
    	log.info("乘客数量001："+vars.get("facePrice"));
    	String result="";
    	// passengerNum must parse as an integer. Each per-passenger field is read by the 0-based
    	// index i.
    	int passengerNum = Integer.parseInt(vars.get("passengerNum"));//乘客数量
    	log.info("乘客数量："+vars.get("passengerNum"));
    	double allAirportFee=0;
		for(int i=0;i<passengerNum;i++)
		{
			String facePrice = dom.getNodeText("//ns4:facePrice",i);
			// Values are compared as exact strings, so "1000" and "1000.0" count as different.
			if(!facePrice.equals(vars.get("facePrice")))
			{
				result+=LString.format("\n票面价不正确(期望值：%s 实际值：%s", vars.get("facePrice"),facePrice);
			}			
			String settlementPrice = dom.getNodeText("//ns4:settlementPrice",i);
			if(!settlementPrice.equals(vars.get("settlement")))
			{
				result+=LString.format("\n结算价不正确(期望值：%s 实际值：%s", vars.get("settlement"),settlementPrice);
			}
			// Airport fees are summed only for the passengers read before any break, so after a
			// mismatch the expected totals below use a partial sum.
			allAirportFee+=Double.parseDouble(dom.getNodeText("//ns4:airportFee",i));
			
			String returnPoint = dom.getNodeText("//ns4:returnPoint",i);
			if(!returnPoint.equals(vars.get("returnPoint")))
			{
				result+=LString.format("\n政策返点不正确(期望值：%s 实际值：%s", vars.get("returnPoint"),returnPoint);
			}
			
			String returnCash = dom.getNodeText("//ns4:returnCash",i);
			if(!returnCash.equals(vars.get("returnCash")))
			{
				result+=LString.format("\n政策返现不正确(期望值：%s 实际值：%s", vars.get("returnCash"),returnCash);
			}
			
			String extraFee = dom.getNodeText("//ns4:extraFee",i);
			if(!extraFee.equals(vars.get("extraFee")))
			{
				result+=LString.format("\n服务费不正确(期望值：%s 实际值：%s", vars.get("extraFee"),extraFee);
			}
			if(!result.equals(""))
			{
				break;
			}
		}
		
		// Each order total is read from the first matching element.
		double totalOrderPrice = Double.parseDouble(dom.getNodeText("//ns4:totalOrderPrice",0));
		// Expected total is facePrice × passengerNum + summed airport fees, e.g. 1000 × 2 + 50 +
		// 50 = 2100. Amounts within a thousandth count as equal.
		double expectedTotalPrice = (Double.parseDouble(vars.get("facePrice"))*Double.parseDouble(vars.get("passengerNum")))+allAirportFee;
		if(Math.abs(totalOrderPrice-expectedTotalPrice)>0.001)
		{
			result+="\n订单总价不正确(期望值："+expectedTotalPrice+" 实际值："+totalOrderPrice+")";
		}
		
		// The expected settlement total is settlement × passengerNum + summed airport fees; for
		// example, 900 × 2 + 100 = 1900.
		double orderSettlePrice = Double.parseDouble(dom.getNodeText("//ns4:orderSettlePrice",0));
		double expectedSettlePrice = (Double.parseDouble(vars.get("settlement"))*Double.parseDouble(vars.get("passengerNum")))+allAirportFee;
		if(Math.abs(orderSettlePrice-expectedSettlePrice)>0.001)
		{
			result+="\n总结算价不正确(期望值："+expectedSettlePrice+" 实际值："+orderSettlePrice+")";
		}		
		return result;
    }
    
    
    /**
     * Builds a DynamicClassLoader over a copy of urls, with this class's loader as parent, then
     * calls the static updateLoader with a fixed local directory. It loads myTest.TPerson through
     * the new loader, creates an instance, invokes its getVars method with the current thread's
     * variables and returns the instance. Reflection failures propagate to the caller.
     */
    public static Object test001(URL[] urls) throws Exception
    {
    	DynamicClassLoader loader=new DynamicClassLoader(urls.clone(), MyScript.class.getClassLoader());
    	for(URL url:urls)
    	{
    		log.info(url.getPath());
    	}
    	
    	log.info("类加载器地址："+loader);
    	//添加新的URL
    	URL[] url =new URL[1];
    	url[0]=new File("E:/classFile").toURI().toURL();
    	DynamicClassLoader.updateLoader(url);
    	//自定义类加载器从外部加载class文件
    	JMeterVariables vars=JMeterContextService.getContext().getVariables();
    	Class initialClass=loader.loadClass("myTest.TPerson");
    	// newInstance needs an accessible no-argument constructor on the loaded class.
    	Object person=initialClass.newInstance();
    	Method getVarsMethod=person.getClass().getMethod("getVars", JMeterVariables.class);
    	getVarsMethod.invoke(person, vars);
        
    return person;
    	
    }
}
