/*
 * International counterpart of DomesticPassenger, with element names under the international
 * prefix plus nationality, credential validity and passenger nature. Generation and workbook
 * loading take the same path: CreatePassengersXml parses a bracketed spec or delegates to
 * getPassengersByFile, stores every passenger in m_Passengers and concatenates their toXml output.
 */
package tdx.openApiUtil.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lym.jmeter.util.Calculate;
import lym.jmeter.util.ChineseToPinYing;
import lym.jmeter.util.IdCardGenerator;
import lym.jmeter.util.LymCommonUtil;
import lym.jmeter.util.PoiReadExcel;
import lym.jmeter.util.XmlUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;

@XmlRootElement(name="international:passengers")
public class Passenger {
	private String[] firstnames = {"赵","钱","孙","李","周","吴","郑","王","冯","陈","褚","卫","蒋","沈","韩","杨","朱"};
	private String[] lastnames = {"欣","婷","静","苗","祁","捷","花","俊","米","霖","宁","青","蝶","洁","诚","戴","谈"};
	
	@XmlElement(name = "international:name")
	public String name = "";
	@XmlElement(name = "international:gender")
	public String gender = "";
	@XmlElement(name = "international:passengerType")
	public String passengerType = "";
	@XmlElement(name = "international:passengerNature")
	public String passengerNature = "";
	@XmlElement(name = "international:credentialType")
	public String credentialType = "";
	@XmlElement(name = "international:credentialValidPeriod")
	public String credentialValidPeriod = "";
	@XmlElement(name = "international:credentialCode")
	public String credentialCode = "";
	@XmlElement(name = "international:birthday")
	public String birthday = "";
	@XmlElement(name = "international:nationality")
	public String nationality = "";
	@XmlElement(name = "international:phone")
	public String phone = "";
	
	private int adtNum = 0;
	private int chiNum = 0;
	private int infNum = 0;
	public String documentID = "";
	public List<Passenger> m_Passengers = new ArrayList<Passenger>();
	
	public String toXml() {
		String xml = "";
		try {
			xml =XmlUtil.beanToXml(this)+"\n";
			// A JAXB failure is printed and leaves the empty string as the result.
			xml = LymCommonUtil.replaceStrByRegAll("<documentID>.*", xml, "");
		} catch (JAXBException e1) {
			e1.printStackTrace();
		}
		return xml;
	}
	
	public Passenger() {
		
	}
	/**
	 * 构造函数，根据乘客类型进行构造
	 * @param Ptype 乘客类型
	 * @param isDoestic 是否是国内
	 */
	public Passenger(int Ptype,boolean isDoestic) {
		// Type codes 2, 3 and 4 map to ADU, CHD and INF and are also passed to the ID generator
		// that supplies the birthday.
		if(Ptype == 2) {
			passengerType = "ADU";
		}else if(Ptype == 3) {
			passengerType = "CHD";
		}else if(Ptype == 4) {
			passengerType = "INF";
		}
		
		// Every generated passenger gets a passport and CN nationality, whatever the domestic
		// flag.
		autoGenerateInfo(Ptype);
		
		// Only international passengers get an upper-case pinyin name and F or M gender; domestic
		// ones keep the Chinese name and 男 or 女.
		if (!isDoestic) {
			name = ChineseToPinYing.getPingYin001(name).toUpperCase();
			if(gender.equals("女")) {
				gender = "F";
			}else {
				gender = "M";
			}
		}
	}
	/**
	 * 构造函数
	 */
	public Passenger(boolean isDoestic) {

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
		// Generation needs the trimmed id in parentheses; any other id is looked up in the
		// workbook. The D_ test runs on the untrimmed id.
		if(passengerId.trim().matches("\\(.*\\)")) {
			boolean isDomestic = false;
			if(passengerId.matches("\\(D_.*")) {
				isDomestic = true;
			}
			if(passengerId.matches(".*adt_\\d+.*")) {
				// The count is parsed from the digits captured after adt_, e.g. "(adt_3)" yields
				// three adults; a type absent from the spec keeps its earlier count.
				adtNum = Integer.parseInt(LymCommonUtil.subStringByReg("adt_(\\d+).*", passengerId));
				for(int i=0;i<adtNum;i++) {
					Passenger p = new Passenger(2,isDomestic);
					m_Passengers.add(p);
					result += p.toXml();
				}
			}
			if(passengerId.matches(".*chi_\\d+.*")) {
				chiNum =  Integer.parseInt(LymCommonUtil.subStringByReg("chi_(\\d+).*", passengerId));
				for(int i=0;i<chiNum;i++) {
					Passenger p = new Passenger(3,isDomestic);
					m_Passengers.add(p);
					result += p.toXml();
				}
			}
			if(passengerId.matches(".*inf_\\d+.*")) {
				infNum =  Integer.parseInt(LymCommonUtil.subStringByReg("inf_(\\d+).*", passengerId));
				for(int i=0;i<infNum;i++) {
					Passenger p = new Passenger(4,isDomestic);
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
		// Loaded rows join any passengers already in m_Passengers and all of them are serialised;
		// the type counts stay unchanged, and a missing "excel" variable makes this call throw
		// NullPointerException.
		m_Passengers.addAll(excel.getData2MapOrObj(poiSql, Passenger.class));
		for(Passenger p:m_Passengers) {
			xml +=p.toXml();
		}
		return xml;	
	}
	

	/**自动生成名字等信息
	 * @param num 乘客类型，用于生成身份证号
	 */
	private void autoGenerateInfo(int num) {		
		name = firstnames[(int)(Math.random()*firstnames.length)] + lastnames[(int) (Math.random()*lastnames.length)];
		nationality = "CN";
		gender = Math.random() > 0.5 ? "男" : "女";
		String documentID = new IdCardGenerator().generate(num);
		// Reads yyyyMMdd from characters 6 to 13 of the generated ID, e.g. 19900101 becomes
		// 1990-01-01.
		birthday = documentID.substring(6, 10) + "-" + documentID.substring(10, 12) + "-" + documentID.substring(12, 14); 
		phone = '1' + IdCardGenerator.generateRandomString(10, 2);
		credentialType = "PP";
		credentialCode = 'E' + IdCardGenerator.generateRandomString(8, 2);
		// Validity comes from Calculate.addYear applied to today's date in yyyy-MM-dd form with 6
		// years.
		credentialValidPeriod = Calculate.addYear(Calculate.getCurrentDate("yyyy-MM-dd"), 6);
		passengerNature = "UNLIMITED";
	}
	
	@Override
	public String toString() {
		return toXml()+"\n";
	}
	public int getAllPassengersNum() {
		// Sums the counts set by the last generating call; passengers loaded from the workbook are
		// not included.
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
