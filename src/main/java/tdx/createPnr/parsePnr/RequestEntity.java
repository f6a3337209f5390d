/*
 * Top-level international request that combines the PNR field, the passenger list and two flags
 * that default to true. toXml produces the XML fragment for it.
 */
package tdx.createPnr.parsePnr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lym.jmeter.util.XmlUtil;

/**
 * The empty root name makes JAXB emit "<>" and "</>" wrapper tags.
 */
@XmlRootElement(name="")
public class RequestEntity {
	@XmlElement(name="international:pnrField")
	public PnrField pnrField=new PnrField();
	@XmlElement(name="international:passengers")
	public List<Passengers> passengers=new ArrayList<Passengers>();
	@XmlElement(name="international:openingTimePolicy")
	public boolean openingTimePolicy=true;
	@XmlElement(name="international:changePNR")
	public boolean changePNR=true;
	
	public RequestEntity(){
		
	}
	
	
	public String toXml(){
		 try {
			 String xml=XmlUtil.beanToXml(this)+ "\n";
			 // Stripping those tags leaves only the child elements, so the fragment can be
			 // embedded in another document.
			 xml=xml.replace("<>", "").replace("</>", "");
			return xml;
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		 return "";
	}

}
