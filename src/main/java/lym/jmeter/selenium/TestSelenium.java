/*
 * Entry point that runs test001, which prints a fixed timestamp string with every regex match of
 * ':00.000' removed.
 */
package lym.jmeter.selenium;

public class TestSelenium {
	public static void main(String args[]) throws InterruptedException {
		test001();
	}
	

	public static void test001() throws InterruptedException {
       System.out.println("2016-11-15T11:35:00.000+08:00".replaceAll(":00.000", ""));
	}
}
