/*
 * Creates random or given test passengers for booking. Generated values include a name drawn from
 * two 17-entry character arrays, a random gender and a phone number starting with "1". The typed
 * constructor also fills an identity number and derives the birthday from it. Non-domestic
 * passengers get a pinyin name and a gender of F or M.
 */
package tdx.createPnr.bean;

import lym.jmeter.util.ChineseToPinYing;
import lym.jmeter.util.IdCardGenerator;

/**白名单乘机人信息**/
public class WhitePassengerData {
	public String fullname="";
	public String gender="";
	public String IDType="";
	public String documentID="";
	public String PType="";
	public String brithday="";
	public String ContactPhone="";
	public String passenageType="";
	
	/**
	 * Copies the given values as is; passenageType stays "".
	 */
	public WhitePassengerData(String fullname, String gender,
			String iDType, String documentID, String pType, String brithday,
			String contactPhone){
		this.fullname = fullname;
		this.gender = gender;
		this.IDType = iDType;
		this.documentID = documentID;
		PType = pType;
		this.brithday = brithday;
		ContactPhone = contactPhone;
	}
	/**
	 * The ID type, document ID, PType and passenageType stay "", and the birthday comes from
	 * IdCardGenerator rather than from a document ID.
	 */
	public WhitePassengerData(){
		String[] firstnames = {"赵","钱","孙","李","周","吴","郑","王","冯",
				"陈","褚","卫","蒋","沈","韩","杨","朱"};
		String[] lastnames = {"欣","婷","静","苗","祁","捷","花","俊","米",
				"霖","宁","青","蝶","洁","诚","戴","谈"};
		// (int)(Math.random()*17) always yields an index from 0 to 16, so it never goes out of
		// bounds.
		this.fullname =	firstnames[(int)(Math.random()*firstnames.length)]+""+
						lastnames[(int)(Math.random()*lastnames.length)];
		
		this.gender=(Math.random()>0.5?"男":"女");	
		this.brithday	=		new IdCardGenerator().randomBirthday(1);
		this.ContactPhone	=		"1"+IdCardGenerator.generateRandomString(10, 2);
	}
	/**
	 * A Ptype of 2, 3 or 4 maps to adult, child or infant labels, ADT, CHD or INF. Any other value
	 * leaves both labels "".
	 */
	public WhitePassengerData(int Ptype, boolean isDomestic, String IDType){
		if(Ptype==2){
			this.PType="成人";
			this.passenageType="ADT";
		}else if(Ptype==3){
			this.PType="儿童";
			this.passenageType="CHD";
		}else if(Ptype==4){
			this.PType="婴儿";
			this.passenageType="INF";
		}
		// This must run before the conversion below, which reads the generated fullname and
		// gender.
		autoGenerateInfo(Ptype);
		if(!isDomestic){
			//国际票 需转化拼音
			this.fullname = ChineseToPinYing.getPingYin(this.fullname) ;
			// "女" becomes "F", and every other value, including "男", becomes "M".
			if(this.gender.equals("女")){this.gender="F";}else{this.gender="M";}
		}
	}
	/**
	 * Passes passengerType to the ID generator, then takes the birthday from that ID.
	 */
	private void autoGenerateInfo(int passengerType){
		String[] firstnames = {"赵","钱","孙","李","周","吴","郑","王","冯",
				"陈","褚","卫","蒋","沈","韩","杨","朱"};
		String[] lastnames = {"欣","婷","静","苗","祁","捷","花","俊","米",
				"霖","宁","青","蝶","洁","诚","戴","谈"};
		this.fullname =	firstnames[(int)(Math.random()*firstnames.length)]+""+
						lastnames[(int)(Math.random()*lastnames.length)];
		this.IDType="身份证";
		this.gender=(Math.random()>0.5?"男":"女");		
		this.documentID		=		new IdCardGenerator().generate(passengerType);
		// Uses characters 6 to 13, so the ID must have at least 14 characters. For example,
		// "19900101" there becomes "1990-01-01".
		this.brithday	=	this.documentID.substring(6, 10)
				+"-"+this.documentID.substring(10, 12)
				+"-"+this.documentID.substring(12, 14);
		this.ContactPhone	=		"1"+IdCardGenerator.generateRandomString(10, 2);
	}
	/**
	 * Fields are joined by single spaces, so an empty field shows up as two spaces in a row.
	 */
	@Override
	public String toString(){
		return fullname+" "+gender+" "+IDType+" "+documentID+" "+PType+" "+brithday+" "+ContactPhone+" "+passenageType;
	}
}
