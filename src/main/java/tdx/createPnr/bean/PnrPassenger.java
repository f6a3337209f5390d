/*
 * Describes one passenger for PNR creation, with public fields and a serialisable form.
 */
package tdx.createPnr.bean;

import java.io.Serializable;

/** 创建pnr的乘客 */
public class PnrPassenger implements Serializable {
	private static final long serialVersionUID = 1L;
	public String airCompany;
	public String name;
	/** 证件类型 */
	public String idtype;
	public String id;
	public String birthday;
	/** ADT、CHD、INF */
	public String type;
	public String pinyi;
	public String telephone;

	public PnrPassenger() {
	}

	/**
	 * Leaves idtype unset; toString shows only name, id, birthday and type.
	 */
	public PnrPassenger(String airCompany, String name, String id, String birthday, String type, String pinyi, String telephone) {
		this.airCompany = airCompany;
		this.name = name;
		this.id = id;
		this.birthday = birthday;
		this.type = type;
		this.pinyi = pinyi;
		this.telephone = telephone;
	}

	@Override
	public String toString() {
		return "PnrPassenger [name=" + name + ", id=" + id + ", birthday=" + birthday + ", type=" + type + "]";
	}
}
