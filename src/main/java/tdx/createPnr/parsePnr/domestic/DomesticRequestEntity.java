/*
 * Top-level domestic request that reuses the international Passengers type. toXml serializes it
 * and then rewrites the tag names into the domestic form.
 */
package tdx.createPnr.parsePnr.domestic;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lym.jmeter.util.XmlUtil;

import tdx.createPnr.parsePnr.Passengers;

@XmlRootElement(name="")
public class DomesticRequestEntity {
	@XmlElement(name="domestic:pnrField")
	public DomesticPnrField pnrField=new DomesticPnrField();
	@XmlElement(name="domestic:passengers")
	public List<Passengers> passengers=new ArrayList<Passengers>();
	
	public String toXml(){
		 try {
			 String xml=XmlUtil.beanToXml(this)+ "\n";
			 xml=xml.replace("<>", "").replace("</>", "");
			 // This rename must run before the prefix swap, because afterwards the tag would read
			 // domestic:enName and no longer match.
			 xml=xml.replace("international:enName", "international:name");
			 xml=xml.replace("international", "domestic");
			 // This runs after the prefix swap, so both opening and closing passenger tags become
			 // domestic:pnrFieldPassenger.
			 xml=xml.replace("domestic:passengers", "domestic:pnrFieldPassenger");
			return xml;
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		 return "";
	}
}
