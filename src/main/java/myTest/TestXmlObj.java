/*
 * Manual checks of XML built from bean objects. main runs only obj2xmlDomestic, which prints the
 * passengers XML that DomesticPassenger builds for one spec string, and obj2xml does the same with
 * Passenger. The last two methods build a PnrField holding two flight-query entries and print it
 * either on its own or wrapped in a RequestEntity.
 */
package myTest;

import javax.xml.bind.JAXBException;

import tdx.createPnr.parsePnr.PnrField;
import tdx.createPnr.parsePnr.PnrFieldQueryFlightProcess;
import tdx.createPnr.parsePnr.RequestEntity;
import tdx.openApiUtil.bean.DomesticPassenger;
import tdx.openApiUtil.bean.Passenger;

public class TestXmlObj {

	public static void main(String[] args) throws JAXBException {
		obj2xmlDomestic();
	}
	
	public static void obj2xml() throws JAXBException {
		String file = "./namedictionary.xml";
	
		Passenger p = new Passenger();
		try {
			System.out.println(p.CreatePassengersXml("(adt_2_chi_1)"));
			// Index 0 throws unless m_Passengers holds at least one entry by this point.
			System.out.println(p.m_Passengers.get(0).name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void obj2xmlDomestic() throws JAXBException {
		DomesticPassenger p = new DomesticPassenger();
		try {
			System.out.println(p.CreatePassengersXml("(inf_1)"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void obj2xml001() throws JAXBException {
		PnrField p = new PnrField();
		
		PnrFieldQueryFlightProcess pfp = new PnrFieldQueryFlightProcess();
		pfp.fromAirport = "test";
		// Each entry gets its own fromAirport value so the two items can be told apart in the
		// printed XML.
		p.pnrFieldQueryFlightProcess.add(pfp);
		
		PnrFieldQueryFlightProcess pfp1 = new PnrFieldQueryFlightProcess();
		pfp1.fromAirport = "test001";
		p.pnrFieldQueryFlightProcess.add(pfp1);
		
		
		
		
		try {
			System.out.println(p.toXml());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void obj2xml002() throws JAXBException {
		RequestEntity re = new RequestEntity();
		
		
		PnrField p = new PnrField();
		PnrFieldQueryFlightProcess pfp = new PnrFieldQueryFlightProcess();
		pfp.fromAirport = "test";
		p.pnrFieldQueryFlightProcess.add(pfp);
		
		PnrFieldQueryFlightProcess pfp1 = new PnrFieldQueryFlightProcess();
		pfp1.fromAirport = "test001";
		p.pnrFieldQueryFlightProcess.add(pfp1);
		
		re.pnrField = p;
		
		
		
		
		try {
			System.out.println(re.toXml());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
