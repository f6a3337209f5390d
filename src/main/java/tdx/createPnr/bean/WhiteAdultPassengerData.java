/*
 * Declares an empty class with no fields or methods.
 */
package tdx.createPnr.bean;

public class WhiteAdultPassengerData {
}
