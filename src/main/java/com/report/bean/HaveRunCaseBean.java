/*
 * Holds the details of one executed test case as public, mutable fields. These cover the ids,
 * description, result, failure reason, exception text, response body, start and end times (as text
 * and as milliseconds), elapsed time and screenshot path. Each string defaults to empty and each
 * millisecond field to zero.
 */
package com.report.bean;

public class HaveRunCaseBean implements Cloneable{
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Returns a shallow copy made by Object.clone, so the copy shares the same string objects. The
	 * null return is reached only if cloning is refused, which the Cloneable marker on this class
	 * prevents.
	 */
	public HaveRunCaseBean myClone() {
		try {
			return (HaveRunCaseBean)this.clone();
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
     * 模块名称/即线程组名称
     */
    public String moduleName = "";
    /**
     * 用例ID号，类似 yz-case001
     */
    public String caseId = "";
    /**
     * 用例描述
     */
    public String description = "";
    /**
     * 报告中输出的原因
     */
    public String failReson = "";
    /**
     * 运行结果（如果pass则未该值）
     */
    public String runResult = "";
    /**
     * 用例ID号，类似 000001
     */
    public String m_caseId = "";
    /**
     * 异常信息
     */
    public String exception = "";
    /**
     * response文本
     */
    public String response = "";
    /**
     *  开始时间，格式(yyyy/MM/dd HH:mm:ss)
     */
    public String startTime = "";
    /**
     * 开始时间-毫秒
     */
    public long l_startTime = 0l;
    /**
     * 结束时间，格式(yyyy/MM/dd HH:mm:ss)
     */
    public String endTime = "";
    /**
     * 结束时间-毫秒
     */
    public long l_endTime = 0l;
    /**
     * 运行时长
     */
    public String elapsed = "";
    
    /**
     * 截图（包括路径）
     */
    public String imgPath = "";
    
    
}
