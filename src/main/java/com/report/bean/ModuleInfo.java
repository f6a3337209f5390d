/*
 * Carries one module's run summary as public strings. It holds the id and name, counts of run,
 * passed, failed and skipped cases, the pass rate, start and end times as yyyy/MM/dd HH:mm:ss
 * text, and the elapsed time.
 */
package com.report.bean;

public class ModuleInfo implements Cloneable{
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Returns a field-by-field copy; null comes back only if Object.clone refuses, which Cloneable
	 * rules out.
	 */
	public ModuleInfo myClone() {
		try {
			return (ModuleInfo)this.clone();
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
	public String pass_rate = "";
	/**
	 * 模块名称
	 */
	public String moduleName = "";
	/**
	 * 开始时间,格式yyyy/MM/dd HH:mm:ss
	 */
	public String startTime = "";
	/**
	 * 结束时间,格式yyyy/MM/dd HH:mm:ss
	 */
	public String endTime = "";
	/**
	 * 执行时长
	 */
	public String elapsed = "";
}
