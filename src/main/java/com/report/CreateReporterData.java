/*
 * Turns a flat list of executed test cases into per-module summaries plus one overall summary
 * stored under the key "all". getAllRunResult groups the cases by module id, and getModuleInfo
 * then fills each module's counts, pass rate and time span, and also writes formatted times back
 * onto every case. getAllMoudleInfo reads the module figures that getModuleInfo wrote, so it must
 * run after it. All steps mutate the same bean objects inside the shared map.
 */
package com.report;

import com.report.bean.AllRunResult;
import com.report.bean.HaveRunCaseBean;
import com.report.bean.HtmlReporterBean;
import com.report.util.ReportCommonUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CreateReporterData {

	/**
	 * 模块id对应模块内所有用例
	 * @param allCaseInfo
	 * @return
	 */
	public static Map<String, AllRunResult> getAllRunResult(List<HaveRunCaseBean> allCaseInfo) {
		Map<String, AllRunResult> moduleMapRunCase = new HashMap<String, AllRunResult>();
		for(HaveRunCaseBean rcb : allCaseInfo){
			AllRunResult runResult = new AllRunResult();
			// One AllRunResult per module id: the first case of a module creates it, and later
			// cases reuse it, so moduleName ends up as the name on the last case seen.
			if(moduleMapRunCase.get(rcb.moduleId)==null){
				moduleMapRunCase.put(rcb.moduleId, runResult);
			}
			runResult = moduleMapRunCase.get(rcb.moduleId);
			runResult.moduleInfo.moduleName = rcb.moduleName;
			runResult.runCaseInfos.add(rcb);
			moduleMapRunCase.put(rcb.moduleId, runResult);
		}
		//添加模块信息
		getModuleInfo(moduleMapRunCase);
		//添加全部信息
		moduleMapRunCase.putAll(getAllMoudleInfo(moduleMapRunCase));
		return moduleMapRunCase;
	}

	/**
	 * 获取每个模块的用例运行情况
	 * @param moduleMapRunCase
	 * @return
	 */
	private static Map<String, AllRunResult> getModuleInfo(
			Map<String, AllRunResult> moduleMapRunCase) {
		for (Entry<String, AllRunResult> en : moduleMapRunCase.entrySet()) {
			HtmlReporterBean hrb = en.getValue().moduleInfo;
			hrb.moduleId = en.getKey();
			int passNum = 0, failNum = 0,skipNum = 0, caseNum = 0;
			long mouldeStartTime = 0, mouldeEndTime = 0;
			// Results other than "pass", "fail" and "skip" still count toward caseNum, so caseNum
			// can exceed pass+fail+skip.
			for (HaveRunCaseBean rc : en.getValue().runCaseInfos) {
				caseNum++;
				switch (rc.runResult) {
				case "pass":
					passNum ++;
					break;
				case "fail":
					failNum ++;
					break;
				case "skip":
					skipNum ++;
					break;
				default:
					break;
				}
				// Zero means unset, so the span is the earliest start and latest end; e.g. starts
				// 1000 and 800 with ends 1500 and 1200 give 800..1500.
				if(mouldeStartTime==0){
					mouldeStartTime = rc.l_startTime;
				}else if(rc.l_startTime < mouldeStartTime){
					mouldeStartTime = rc.l_startTime;
				}
				if(mouldeEndTime==0){
					mouldeEndTime = rc.l_endTime;
				}else if(rc.l_endTime > mouldeEndTime){
					mouldeEndTime = rc.l_endTime;
				}
				rc.endTime = formatDate(rc.l_endTime);
				rc.startTime = formatDate(rc.l_startTime);
				long mill = rc.l_endTime - rc.l_startTime;
				try {
					// Elapsed combines the formatted difference with the raw milliseconds, e.g.
					// "...(500ms)"; on failure the case's elapsed is left unchanged.
					rc.elapsed = ReportCommonUtil.subDate2formatStr(rc.startTime, rc.endTime, null)  +"("+mill+"ms)";
				} catch (Exception e) {
				}
			}
			hrb.pass = String.valueOf(passNum);
			hrb.fail = String.valueOf(failNum);
			hrb.skip = String.valueOf(skipNum);
			hrb.caseNum = String.valueOf(caseNum);
			// Ratio of passed to all cases, e.g. 3 of 4 gives 0.75, formatted with the pattern
			// "0.00%".
			hrb.pass_rate = ReportCommonUtil.double2Decimal(passNum/(double)caseNum, "0.00%");
			hrb.startTime = formatDate(mouldeStartTime);
			hrb.endTime = formatDate(mouldeEndTime);
			hrb.l_startTime = mouldeStartTime;
			hrb.l_endTime = mouldeEndTime;
			long mill = mouldeEndTime - mouldeStartTime;
			try {
				hrb.elapsed = ReportCommonUtil.subDate2formatStr(hrb.startTime, hrb.endTime, null) +"("+mill+"ms)";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return moduleMapRunCase;
	}

	/**
	 * 获取全部模块汇总后的用例执行情况
	 * @param moduleMapRunCase
	 * @return
	 */
	private static Map<String, AllRunResult> getAllMoudleInfo(
			Map<String, AllRunResult> moduleMapRunCase) {
		Map<String,AllRunResult> result = new HashMap<>();
		AllRunResult arb = new AllRunResult();
		int passNum = 0, failNum = 0,skipNum = 0, caseNum = 0;
		long allStartTime = 0, allEndTime= 0;
		int i = 0;
		for(Entry<String, AllRunResult> en : moduleMapRunCase.entrySet()){
			HtmlReporterBean hrb = en.getValue().moduleInfo;
			hrb.moduleId = en.getKey();
			// The module counts are the strings written by getModuleInfo, parsed back to ints.
			passNum += Integer.parseInt(hrb.pass);
			failNum += Integer.parseInt(hrb.fail);
			skipNum += Integer.parseInt(hrb.skip);
			
			// The first module seeds the start; the end starts at 0 and only grows, so both end as
			// the min start and max end over modules.
			if(i==0){
				allStartTime = hrb.l_startTime;
			}
			if(hrb.l_startTime <= allStartTime){
				allStartTime = hrb.l_startTime;
			}
			if(hrb.l_endTime >= allEndTime){
				allEndTime = hrb.l_endTime;
			}
			i++;
		}
		long mill = allEndTime - allStartTime;
		String elapsed = "";
		try {
			elapsed = ReportCommonUtil.subDate2formatStr(formatDate(allStartTime),formatDate(allEndTime), null)+"("+mill+"ms)";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the per-module caseNum, the overall total is only pass+fail+skip, so cases with
		// other results are left out here.
		caseNum = passNum+failNum+skipNum;
		arb.moduleInfo.pass_rate = ReportCommonUtil.double2Decimal(passNum/(double)caseNum, "0.00%");
		arb.moduleInfo.pass = String.valueOf(passNum);
		arb.moduleInfo.fail = String.valueOf(failNum);
		arb.moduleInfo.skip = String.valueOf(skipNum);
		arb.moduleInfo.caseNum = String.valueOf(caseNum);
		arb.moduleInfo.startTime = formatDate(allStartTime);
		arb.moduleInfo.endTime = formatDate(allEndTime);
		arb.moduleInfo.elapsed = elapsed;
		arb.moduleInfo.moduleId = "all";
		arb.moduleInfo.moduleName = "全部";
		result.put("all", arb);
		return result;
	}
	/**
	 * 格式化时间戳
	 * @param date
	 * @return
	 */
	private static String formatDate(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		// DateFormat accepts a Long as epoch milliseconds and formats it in the default time zone;
		// a new formatter per call avoids sharing a SimpleDateFormat.
		return formatter.format(date);
	}
}
