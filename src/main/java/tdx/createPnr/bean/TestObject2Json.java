/*
 * Builds a minimal criteria object holding one booking request with one passenger and one segment,
 * then prints it as JSON from main.
 */
package tdx.createPnr.bean;

import lym.jmeter.util.JsonUtil;

public class TestObject2Json {
    public static void main(String[] args) {
		test001();
	}
	public static void test001(){
		CommonDomCreatePnrCriteria commonDomCreatePnrCriteria = new CommonDomCreatePnrCriteria();
		PnrEntityParam pnrParam = new PnrEntityParam();
		PnrPassenger passenger = new PnrPassenger();
		passenger.name="testPassenger";
		pnrParam.passengerList.add(passenger);
		PnrAirSeg airSeg = new PnrAirSeg();
		airSeg.airNo = "123456";
		pnrParam.airSegList.add(airSeg);
		commonDomCreatePnrCriteria.pnrEntityParams.add(pnrParam);
		objectJson(commonDomCreatePnrCriteria);
	}
	
	/**
	 * Returns JsonUtil's output after printing it. On any exception it prints the stack trace and
	 * returns null.
	 */
	public static String objectJson(Object object) {
		String jsonString = null;
		try {
			jsonString = JsonUtil.toJson(object,true);
			System.out.println(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}
}
