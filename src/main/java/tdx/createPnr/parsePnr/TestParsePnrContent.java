/*
 * Manual entry points that read saved PNR text from relative paths and pass it to the
 * ParsePnrContengUtil domestic or international builders. main runs only the domestic case, and
 * the other methods are called by hand.
 */
package tdx.createPnr.parsePnr;

import lym.jmeter.util.LymCommonUtil;

/**
 * 功能：测试pnr的解析
 */
public class TestParsePnrContent {

	public static void main(String[] args) throws Exception {
		testDomesticRequestXml();
	}
	
	public static void testDomesticRequestXml() throws Exception{
		String pnrContent=LymCommonUtil.readTxtFile("../tdx/domestic/openApi/temp/单程1成人SHA255.txt");
		ParsePnrContengUtil.createDomesticBlockFieldParam(pnrContent);
	}
	public static void testRequestXml() throws Exception{
		String pnrContent=LymCommonUtil.readTxtFile("../tdx/temp/pnrContent.txt");
		ParsePnrContengUtil.createBlockFieldParam(pnrContent);
	}
	

	/**
	 * For "0824", arr[2] prints '2' and substring(2,4) prints "24".
	 */
	public static void test001(){
		String s="0824";
		char[] arr=s.toCharArray();
		System.out.println(arr[2]);
		System.out.println(s.substring(2,4));
	}
	

	public static void parsePassenges() throws Exception{
		String pnrContent=LymCommonUtil.readTxtFile("../tdx/temp/pnrContent.txt");
		// The pattern takes a one- or two-digit index, a dot, then a 6–8 character uppercase
		// alphanumeric code as group 1, anchored by $.
		String reg="\\d{1,2}\\.([A-Z0-9]{6,8})$";
		System.out.println(LymCommonUtil.subStringByReg(reg, pnrContent));
	}
	
	public static void parsePassenges001() throws Exception{
		String pnrContent=LymCommonUtil.readTxtFile("../tdx/temp/pnrContent.txt");
		ParsePnrContengUtil.createBlockFieldParam(pnrContent);
	}
}
