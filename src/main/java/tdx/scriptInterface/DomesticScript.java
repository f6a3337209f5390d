/*
 * Contract for reading case info, with or without a class, and for handling a flight-info
 * response.
 */
package tdx.scriptInterface;

public interface DomesticScript {
	String readCaseInfo(Class<?> clazz);
	String readCaseInfo();
	void getDomesticFlightInfo(String res);
}
