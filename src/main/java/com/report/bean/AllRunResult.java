/*
 * Groups one module's run summary with the list of case results run in it; both fields start as
 * new, empty objects.
 */
package com.report.bean;

import java.util.ArrayList;
import java.util.List;

public class AllRunResult {
	/**
	 * 模块运行信息
	 */
   public HtmlReporterBean moduleInfo = new HtmlReporterBean();
   /**
    * 用例运行信息
    */
   public List<HaveRunCaseBean> runCaseInfos = new ArrayList<HaveRunCaseBean>();
}
