/*
 * Holds one row of report data as public, mutable fields. It mixes module totals (case count,
 * pass, fail, skip, pass rate) with a single case's id, description, failure reason and result.
 * Start and end times are kept both as formatted text and as millisecond longs. Counts and the
 * rate are stored as text, so callers format them before assigning.
 */
package com.report.bean;

public class HtmlReporterBean implements Cloneable{
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Copies every field into a new object through Object.clone. Since the fields are only strings
	 * and longs, reassigning a field on the copy leaves the original unchanged.
	 */
	public HtmlReporterBean myClone() {
		try {
			return (HtmlReporterBean)this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 模块ID
	 */
    public String moduleId = "";
	/**
	 * 运行总数
	 */
	public String caseNum = "";
	/**
	 * 通过数量
	 */
	public String pass = "";
	/**
	 * 失败数量
	 */
	public String fail = "";
	/**
	 * 跳过数量
	 */
	public String skip = "";
	/**
	 * 通过率
	 */
	public String pass_rate ="";
	/**
	 * 模块名称
	 */
	public String moduleName = "";
	/**
	 * 开始时间,格式yyyy/MM/dd HH:mm:ss
	 */
	public String startTime = "";
	/**
	 * 开始时间-毫秒
	 */
	public long l_startTime = 0l;
	/**
	 * 结束时间,格式yyyy/MM/dd HH:mm:ss
	 */
	public String endTime = "";
	/**
	 * 结束时间-毫秒
	 */
	public long l_endTime = 0l;
	/**
	 * 执行时长
	 */
	public String elapsed = "";
	/**
	 * 用例ID号，类似 yz-case001
	 */
	public String caseId = "";
	/**
	 * 用例描述
	 */
	public String caseDescription = "";
	/**
	 * 失败原因 "[expect:...,actual:...]
	 */
	public String failReson = "";
	/**
	 * 运行结果（包括pass/fail/skip）
	 */
	public String runResult = "";
	/**
	 * 用例ID号 类似 000001
	 */
    public String m_caseId = "";
}
