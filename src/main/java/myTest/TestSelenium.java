/*
 * Manual Selenium trials: main runs only test001, which drives a local Chrome through sign-in,
 * opens an order page and prints one grid cell and the session cookies. test003 only splits a step
 * string, and test002 hands a step string to SeleniumUtil.
 */
package myTest;

import java.util.Set;

import lym.jmeter.selenium.SeleniumUtil;

import org.openqa.selenium.By;
import org.openqa.selenium.Cookie;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;

public class TestSelenium {

	public static WebDriver driver=null;
	
	public static void main(String[] args) throws Exception {
		test001();
	}
	
	public static void test003(){
		String s = "xpath&//a[contains(.,'确认')]&click";
		String[] arr = null;
		if (s.contains("&")) {
			// For this input, split gives three parts: xpath, the XPath expression and click, so
			// the method prints 3 and the expression.
			arr = s.split("&");
		}else {
			arr = s.split(",");
		}
		System.out.println(arr.length+":"+arr[1]);
	}
	
	public static void test001() throws Exception {
		// This local driver shadows the static field, which stays null.
		WebDriver driver = null;
		// The property has to be set before new ChromeDriver() so that Selenium can locate the
		// chromedriver executable.
		System.setProperty("webdriver.chrome.driver", "./driver/chromedriver.exe");
		driver = new ChromeDriver();
		try {
			String url = "http://provider.op3.example/tops-front-provider/facade/signin";
			driver.get(url);
			// Fixed three-second sleeps give each page time to load before its elements are looked
			// up.
			Thread.sleep(3000);
			// 登陆


			driver.findElement(By.name("username")).sendKeys("USERNAME_PLACEHOLDER");
			driver.findElement(By.name("password")).sendKeys("PASSWORD_PLACEHOLDER");
			driver.findElement(By.name("login")).click();

			Thread.sleep(3000);
			url  = "http://provider.op3.example/tops-front-provider-intl/order/flight/viewOrderDetail?id=1703211134592191";
			driver.get(url);
			Thread.sleep(3000);
			String pnr = driver.findElement(By.xpath("//div[@id='price_info_grid']//tr[2]//td[1]")).getText();
			System.out.println(pnr);
			
			Set<Cookie> cookies = driver.manage().getCookies();
			
			for (Cookie s:cookies) {
				System.out.println(s.getName()+":"+s.getValue());
			}
			String c = driver.manage().getCookieNamed("SID3").getValue();
			System.out.println("得到的cookie:"+c);
			Thread.sleep(3000);	
			
			
			driver.quit();
		} catch (Exception e) {
			// The browser is also closed on failure, and the exception is then rethrown to main.
			driver.quit();
			throw e;
		}

	}
	
	public static void test002(){
		
		String url = "http://member.op3.example/tops-front-operator-member/facade/signin";
		String s = "{,,getUrl,"+url+"}";
		SeleniumUtil se = new SeleniumUtil();
		se.operatorEles(s);
		se.driver.quit();
	}
	

}
