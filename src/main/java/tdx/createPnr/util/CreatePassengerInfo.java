/*
 * Expands a passenger specification string into WhitePassengerData beans. The trimmed string must
 * be wrapped in parentheses, a leading "(D_" marks every passenger as domestic, and adt_N, chi_N
 * and inf_N give how many adults, children and infants to add, in that order.
 */
package tdx.createPnr.util;

import java.util.ArrayList;
import java.util.List;

import lym.jmeter.util.LymCommonUtil;

import tdx.createPnr.bean.WhitePassengerData;

public class CreatePassengerInfo {
	
	public static List<WhitePassengerData> getPassengersInfo(String passengerId) throws Exception{
		List<WhitePassengerData> passengers = new ArrayList<WhitePassengerData>();
		// A string not in parentheses yields an empty list; for "(D_adt_2_chi_1)" the domestic,
		// adult and child patterns match while the infant one does not.
		if(passengerId.trim().matches("\\(.*\\)")){
			//获取adt类型乘客		
			boolean isAdt = passengerId.matches(".*adt_\\d+.*");
			int adtNum = 0;
			int chiNum = 0;
			boolean isDomestic = false;
			// This check runs on the untrimmed string, so leading spaces make it fail even when
			// the parenthesis check passes.
			if(passengerId.matches("\\(D_.*")){
				isDomestic = true;
			}
			if(isAdt){
				adtNum = Integer.parseInt(LymCommonUtil.subStringByReg("adt_(\\d+).*", passengerId));
				for (int i = 0; i < adtNum; i++) {
					WhitePassengerData p = new WhitePassengerData(2,isDomestic,"ADT");
					passengers.add(p);
				}
			}
			//获取chi类型乘客
			boolean isChi = passengerId.matches(".*chi_\\d+.*");
			if(isChi){
				chiNum = Integer.parseInt(LymCommonUtil.subStringByReg("chi_(\\d+).*", passengerId));
				for (int i = 0; i < chiNum; i++) {
					passengers.add(new WhitePassengerData(3,isDomestic,"CHD"));
				}
			}
			//获取inf类型乘客
			boolean isInf = passengerId.matches(".*inf_\\d+.*");
			if(isInf){
				int infNum = Integer.parseInt(LymCommonUtil.subStringByReg("inf_(\\d+).*", passengerId));
				for (int i = 0; i < infNum; i++) {
					passengers.add(new WhitePassengerData(4,isDomestic,"INF"));
				}
				return passengers;
			}
		}
		return passengers;
	}
}
