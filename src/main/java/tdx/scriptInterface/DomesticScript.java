package tdx.scriptInterface;

/**
 * Implementations must supply both readCaseInfo overloads and getDomesticFlightInfo.
 */
public interface DomesticScript {
	String readCaseInfo(Class<?> vars);
	String readCaseInfo();
	void getDomesticFlightInfo(String res);
}
