/*
 * Holds the data for one case: its CaseBean, its list of ParseDataBean rules, and a Groovy object
 * built from a script file.
 */
package lym.jmeter.publicBean;

import groovy.lang.GroovyObject;

import java.util.List;

import lym.jmeter.util.LymCommonUtil;

public class AllCaseInfosBean implements Cloneable {

	/**
	 * Object.clone makes a shallow copy, so a clone shares cb, the parseDb list and testData with
	 * the original.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	public AllCaseInfosBean myClone(){
	  	  try {
	  		  return (AllCaseInfosBean) this.clone();
	  	  } catch (CloneNotSupportedException e) {
	  		  e.printStackTrace();
	  		  return null;
	  	  }
	  }
	
	public CaseBean cb = null;
	public List<ParseDataBean> parseDb = null;
	public GroovyObject testData = null;
	
	/**
	 * Passes this bean to LymCommonUtil.getGroovyObject and keeps the returned object in testData,
	 * replacing any earlier one.
	 */
	public void setGroovyObj(String groovyFile){
		testData = LymCommonUtil.getGroovyObject(groovyFile, this);
	}
}
