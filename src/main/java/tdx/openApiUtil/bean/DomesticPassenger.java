/*
 * Builds domestic passenger records and serialises them to XML under domestic-prefixed element
 * names. CreatePassengersXml either generates random passengers from a bracketed spec such as
 * "(D_adt_2chi_1)" or loads rows for an id from the workbook in JMeter variables. Each passenger
 * is kept in m_Passengers and its toXml output is appended to the result. The per-type counts are
 * set only on the generating path.
 */
package tdx.openApiUtil.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lym.jmeter.util.ChineseToPinYing;
import lym.jmeter.util.IdCardGenerator;
import lym.jmeter.util.LymCommonUtil;
import lym.jmeter.util.PoiReadExcel;
import lym.jmeter.util.XmlUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;

@XmlRootElement(name="domestic:passengers")
public class DomesticPassenger {
	/**
	 * Name parts are picked at random; each index is (int)(Math.random()*17), so 0 to 16, always
	 * in range.
	 */
	private String[] firstnames = {"赵","钱","孙","李","周","吴","郑","王","冯","陈","褚","卫","蒋","沈","韩","杨","朱"};
	private String[] lastnames = {"欣","婷","静","苗","祁","捷","花","俊","米","霖","宁","青","蝶","洁","诚","戴","谈"};
	
	@XmlElement(name = "domestic:name")
	public String name = "";
	@XmlElement(name = "domestic:gender")
	public String gender = "";
	@XmlElement(name = "domestic:passengerType")
	public String passengerType = "";
	@XmlElement(name = "domestic:credentialType")
	public String credentialType = "";
	@XmlElement(name = "domestic:credentialCode")
	public String credentialCode = "";
	@XmlElement(name = "domestic:birthday")
	public String birthday = "";
	@XmlElement(name = "domestic:phone")
	public String phone = "";
	
	private int adtNum = 0;
	private int chiNum = 0;
	private int infNum = 0;
	public String documentID = "";
	public List<DomesticPassenger> m_Passengers = new ArrayList<DomesticPassenger>();
	
	public String toXml() {
		String xml = "";
		try {
			// Serialises this instance with XmlUtil, then removes text matching <documentID>.*
			// from the output; a JAXB failure is printed and an empty string returned.
			xml =XmlUtil.beanToXml(this)+"\n";
			xml = LymCommonUtil.replaceStrByRegAll("<documentID>.*", xml, "");
		} catch (JAXBException e1) {
			e1.printStackTrace();
		}
		return xml;
	}
	
	public DomesticPassenger(String credentialType) {
		this.credentialType = credentialType;
	}
	
	public DomesticPassenger() {
		
	}
	/**
	 * 构造函数，根据乘客类型进行构造
	 * @param Ptype 乘客类型
	 * @param isDoestic 是否是国内
	 */
	public DomesticPassenger(int Ptype,boolean isDoestic) {
		// Type codes 2, 3 and 4 map to ADU, CHD and INF; any other value leaves passengerType
		// empty but is still passed to the ID generator.
		if(Ptype == 2) {
			passengerType = "ADU";
		}else if(Ptype == 3) {
			passengerType = "CHD";
		}else if(Ptype == 4) {
			passengerType = "INF";
		}
		// An empty credentialType selects autoGenerateInfo, which sets a passport; otherwise
		// autoGenerateInfo001 keeps the type and uses the generated ID number when it is NI.
		if(credentialType.equals("")) {
			autoGenerateInfo(Ptype);
		}else {
			autoGenerateInfo001(Ptype);
		}
		
		if (!isDoestic) {
			name = ChineseToPinYing.getPingYin001(name).toUpperCase();
		}
		// Unlike Passenger, gender becomes F or M here for domestic and international passengers
		// alike; anything other than 女 becomes M.
		if(gender.equals("女")) {
			gender = "F";
		}else {
			gender = "M";
		}
	}
	/**
	 * 构造函数
	 */
	public DomesticPassenger(boolean isDoestic) {
		if (!isDoestic) {
			name = ChineseToPinYing.getPingYin001(name).toUpperCase();
			if(gender.equals("女")) {
				gender = "F";
			}else {
				gender = "M";
			}
		}
	}
	/**根据输入的乘客标识生成乘客xml，生成的乘客同时存入m_Passengers
	 * @return 乘客xml
	 */
	public String CreatePassengersXml(String passengerId) throws Exception{
		String result = "";
		// The trimmed id must be wrapped in parentheses to be generated; the D_ check uses the
		// untrimmed id, so leading spaces make the passengers international.
		if(passengerId.trim().matches("\\(.*\\)")) {
			boolean isDomestic = false;
			if(passengerId.matches("\\(D_.*")) {
				isDomestic = true;
			}
			// Each type token is optional; e.g. "(adt_2inf_1)" creates two adults then one infant
			// and leaves chiNum at its previous value.
			if(passengerId.matches(".*adt_\\d+.*")) {
				adtNum = Integer.parseInt(LymCommonUtil.subStringByReg("adt_(\\d+).*", passengerId));
				for(int i=0;i<adtNum;i++) {
					DomesticPassenger p = new DomesticPassenger(2,isDomestic);
					m_Passengers.add(p);
					result += p.toXml();
				}
			}
			if(passengerId.matches(".*chi_\\d+.*")) {
				chiNum =  Integer.parseInt(LymCommonUtil.subStringByReg("chi_(\\d+).*", passengerId));
				for(int i=0;i<chiNum;i++) {
					DomesticPassenger p = new DomesticPassenger(3,isDomestic);
					m_Passengers.add(p);
					result += p.toXml();
				}
			}
			if(passengerId.matches(".*inf_\\d+.*")) {
				infNum =  Integer.parseInt(LymCommonUtil.subStringByReg("inf_(\\d+).*", passengerId));
				for(int i=0;i<infNum;i++) {
					DomesticPassenger p = new DomesticPassenger(4,isDomestic);
					m_Passengers.add(p);
					result += p.toXml();
				}
			}
		}else {
			result = getPassengersByFile(passengerId);
		}
		return result;
	}
	/**只获取JMeter中参数文件中的乘客string
	 * @return string
	 */
	public String getPassengersByFile(String passengerId) {
		String xml = "";
		JMeterVariables vars = JMeterContextService.getContext().getVariables();
		PoiReadExcel excel = (PoiReadExcel) vars.getObject("excel");
		String poiSql = String.format("passengers&id=%s&0", passengerId);
		// Rows are appended to m_Passengers and then every entry in the list is serialised,
		// including passengers added by earlier calls on this instance; the type counts are not
		// updated.
		m_Passengers.addAll(excel.getData2MapOrObj(poiSql, DomesticPassenger.class));
		for(DomesticPassenger p:m_Passengers) {
			xml +=p.toXml();
		}
		return xml;	
	}
	

	/**自动生成名字等信息
	 * @param num 乘客类型，用于生成身份证号
	 */
	private void autoGenerateInfo(int num) {		
		name = firstnames[(int)(Math.random()*firstnames.length)] + lastnames[(int) (Math.random()*lastnames.length)];
		gender = Math.random() > 0.5 ? "男" : "女";
		String documentID = new IdCardGenerator().generate(num);
		// Characters 6 to 13 of the generated ID are read as yyyyMMdd, as in an 18-digit Chinese
		// resident ID, e.g. digits 19900101 give 1990-01-01.
		birthday = documentID.substring(6, 10) + "-" + documentID.substring(10, 12) + "-" + documentID.substring(12, 14); 
		// A char plus a String concatenates, so the phone is 1 followed by ten generated
		// characters, and the credential code is E followed by eight.
		phone = '1' + IdCardGenerator.generateRandomString(10, 2);
		credentialType = "PP";
		credentialCode = 'E' + IdCardGenerator.generateRandomString(8, 2);
	}
	
	/** 自动生成名字等信息
	 * @param num 乘客类型，用于生成身份证号
	 */
	private void autoGenerateInfo001(int num) {		
		name = firstnames[(int)(Math.random()*firstnames.length)] + lastnames[(int) (Math.random()*lastnames.length)];
		gender = Math.random() > 0.5 ? "男" : "女";
		String documentID = new IdCardGenerator().generate(num);
		birthday = documentID.substring(6, 10) + "-" + documentID.substring(10, 12) + "-" + documentID.substring(12, 14); 
		phone = '1' + IdCardGenerator.generateRandomString(10, 2);
		if(credentialType.equals("NI")) {
			credentialCode = documentID;
		}else {
			credentialCode = 'E' + IdCardGenerator.generateRandomString(8, 2);
		}		
	}
	
	@Override
	public String toString() {
		return toXml()+"\n";
	}
	public int getAllPassengersNum() {
		return adtNum + chiNum + infNum;
	}
	public int getAdtNum() {
		return adtNum;
	}
	public int getChiNum() {
		return chiNum;
	}
	public int getInfNum() {
		return infNum;
	}
	
	

}
