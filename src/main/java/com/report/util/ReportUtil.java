/*
 * Declares an empty class with no fields or methods.
 */
package com.report.util;

public class ReportUtil {

}
