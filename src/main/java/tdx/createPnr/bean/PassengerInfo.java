package tdx.createPnr.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 预创建订单-乘机人信息
 */
@XStreamAlias("PassengerInfo")
public class PassengerInfo {
	public int idIndex;// 乘机人ID
	/**
	 * 0 means the infant has no accompanying adult.
	 */
	public int followAdtIndex = 0;// 婴儿对应的成人ID(若是无成人携带，编号为0)
	public String surName;// 乘机人名字
	public String surNameWithAppellation;//带TITLE字段乘机人名字
	public String cerNo;// 乘机人证件号
	/**
	 * These CN and PP defaults only last until CreateIntPnrInfo copies the passenger's own values,
	 * including nulls, over them.
	 */
	public String nationality = "CN";// 国籍
	public String birthDay;// 出生日期
	public String gender;// 性别
	public String cerType = "PP";// 证件类型
	public String cerCountry = "CN";//签发国家或地区
	public String cerValidity;// 证件有效期
	public String passengerType;// 乘机人类型
	public String telephone;//联系电话

}
