/*
 * Empty type with no fields or methods, so it carries no data.
 */
package tdx.createPnr.bean;

public class Flight {
}
