/*
 * Passenger bean that JAXB writes as XML: each public field becomes an element named with the
 * international: prefix, and the parser in this package fills it for both international and
 * domestic requests. Fields start as empty strings, so an unset value is written as an empty
 * element rather than being left out.
 */
package tdx.createPnr.parsePnr;

import javax.xml.bind.annotation.XmlElement;

public class Passengers {

	@XmlElement(name = "international:psgNo")
	public String psgNo = "";
	@XmlElement(name = "international:enName")
	public String enName = "";
	@XmlElement(name = "international:gender")
	public String gender = "";
	@XmlElement(name = "international:passengerType")
	public String passengerType = "";
	@XmlElement(name = "international:idType")
	public String idType = "";
	@XmlElement(name = "international:expiryDate")
	public String expiryDate = "";
	@XmlElement(name = "international:id")
	public String id = "";
	@XmlElement(name = "international:birthday")
	public String birthday = "";
	@XmlElement(name = "international:nationality")
	public String nationality = "";
	@XmlElement(name = "international:credentialNationality")
	public String credentialNationality = "";
	@XmlElement(name = "international:telephone")
	public String telephone = "";

}
