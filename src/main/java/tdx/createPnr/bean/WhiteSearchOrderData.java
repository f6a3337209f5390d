/*
 * Holds search criteria for listed flights. The defaults are one-way, no airline or
 * operating-carrier filter, and departure seven days after the instance is created.
 */
package tdx.createPnr.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 白名单航班查询条件 */
public class WhiteSearchOrderData {
	public String startCity;
	public String endCity;
	/** 航空公司二字码，空为不限 */
	public String airLine = "";
	/** 出发日期 yyyy-MM-dd，默认7天后 */
	public String startDate = afterDays(7);
	/** 返程日期 yyyy-MM-dd */
	public String backDate;
	/** 1 单程，其他 往返 */
	public int singleTrip = 1;
	/** 是否中转及中转站 */
	public boolean transit;
	public String transitStation;
	/** 是否有经停 */
	public boolean stopover;
	/** 是否共享航班 */
	public boolean shared;
	/** 实际承运航司，空为不限 */
	public String opAirCompany = "";
	public String cabin;
	public String fltClass;

	private static String afterDays(int days) {
		Calendar cal = Calendar.getInstance();
		// Adding to DAY_OF_YEAR rolls over month and year, so a date near the end of the year
		// moves into the next year. The date is taken when each instance is created, not once for
		// the class.
		cal.add(Calendar.DAY_OF_YEAR, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}
}
