/*
 * Drives one Chrome browser per instance from a compact text script, for use inside JMeter.
 * operatorEles splits the script into brace groups, each holding a locator type, a locator, an
 * operation and an optional value. getElementByType turns the first two fields into a By.
 * PublicUtil.isEleShowBy then waits up to 8 seconds for the element, and operatorEle performs the
 * operation. getText results go into the shared text field, and getSeleniumObj fetches an instance
 * stored in the current thread's JMeter variables.
 */
package lym.jmeter.selenium;

import java.util.List;

import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;

public class SeleniumUtil {
	/**
	 * Created in the constructor; every method here acts on this one browser.
	 */
	public WebDriver driver = null;
	private final Logger log = LoggingManager.getLoggerForClass();
	/**
	 * Each getText operation overwrites it, so only the latest result is kept.
	 */
	public String text = "";//获取页面元素的文本
	public SeleniumUtil(){
		// The relative path resolves against the JVM working directory, so the driver binary must
		// be under ./driver there.
		System.setProperty("webdriver.chrome.driver","./driver/chromedriver.exe");
		this.driver = new ChromeDriver();
		this.driver.manage().window().maximize() ;
	}
	
	public void getUrl(String url){
		driver.get(url);
	}
	
	public void login(String name, String password) {
		driver.get("http://member.op3.portal.example/tops-front-operator-member/facade/signin");
		driver.findElement(By.name("username")).sendKeys(name);
		driver.findElement(By.name("password")).sendKeys(password);
		driver.findElement(By.name("login")).click();
	}
	
	public void operatorEles (final String input){
		try{
			//去除换行符
			String sub = input.replace("\n", "");
			
			log.info("传入的字符："+sub);
			// Operations are written as brace groups such as {id,user,sendKeys,bob}{id,ok,click};
			// each non-greedy match gives one entry of arrs.
			List<String> arrs = LymCommonUtil.subString2List("\\{(.*?)\\}", sub);
			
			for (String op : arrs){
				String[] arr = null;
				// If a group contains '&', '&' is the separator, so a group like css&a,b&click
				// keeps the comma inside its selector.
				if (op.contains("&")){
					arr = op.split("&");
				} else {
					arr = op.split(",");
				}
				
				// js and getUrl groups have no locator, but they still need filler in the first
				// two fields because the operation is read from arr[2]. They run with a null By
				// and skip the wait. A group with fewer than three fields throws here, which ends
				// the whole run.
				if (arr[2].matches("js|getUrl")){
					operatorEle(null,arr);
					continue;
				}
				
				By by = getElementByType(arr);
				
			
				//如果能找到此元素
				if (PublicUtil.isEleShowBy(driver, by, 8, false)){
					operatorEle(by,arr);
				} else {
					log.info("没有找到元素");
				}
			}
		}catch(Exception e){
			// A failing operation stops all remaining groups; it is printed, not rethrown. A group whose
			// element never shows is logged and skipped.
			e.printStackTrace();
		}
	}
	
	public By getElementByType(final String[] arr){
		log.info("元素的定位方式为：" + arr[0] + "  " + arr[1]);
		final String byStyle = arr[0];
		final String elementLocation = arr[1];
		By by = null;
		
		// Locator types are case-sensitive. Any other value leaves by null; isEleShowBy then finds
		// nothing for the full 8 seconds, and the group is logged and skipped.
		switch (byStyle) {
			case "id":
				by = By.id(elementLocation);
				break;
			case "name":
				by = By.name(elementLocation);
				break;
			case "linkText":
				by = By.linkText(elementLocation);
				break;
			case "css":
				by = By.cssSelector(elementLocation);
				break;
				
			case "xpath":
				by = By.xpath(elementLocation);
				break;
		}
		
		return by;
	}
	
	/**
	 * 使用selenium 实现点击和输入内容
	 * @param by 元素定位方式
	 * @param arr
	 */
	public void operatorEle(final By by,final String[] arr){
		log.info("开始操作元素："+arr[2]);
		final String operatorType = arr[2];
			try{
				// An operation name that matches no case does nothing and raises no error.
				switch (operatorType) {
					case "click":
						// Each case looks the element up again, so by must be non-null for click,
						// sendKeys and getText.
						driver.findElement(by).click();
						break;
					case "sendKeys":
						// Clearing first makes the typed value replace the existing text instead
						// of being appended to it.
						driver.findElement(by).clear();
						driver.findElement(by).sendKeys(arr[3]);
						break;
					case "getText":
						this.text = driver.findElement(by).getText();
						break;
					case "js":
						log.info("开始执行js操作(sleep 2s)："+arr[3]);
						// A fixed 2-second pause comes before every script; an interrupt during
						// the pause is swallowed.
						try{Thread.sleep(2000);} catch (Exception e){}
						((JavascriptExecutor)driver).executeScript(arr[3]);
						break;
					case "getUrl":
						driver.get(arr[3]);
						break;
				}
			}catch (Exception e){
				log.info("操作元素的过程中抛出异常。");
				// Rethrowing lets the outer catch in operatorEles stop all remaining groups.
				throw e;
			}
		
	}
	
	
	/**
	 * Returns null when nothing is stored under key; an object of another type stored there causes
	 * a ClassCastException.
	 */
	public static SeleniumUtil getSeleniumObj(String key){
		JMeterVariables vars = JMeterContextService.getContext().getVariables() ;
		return (SeleniumUtil)vars.getObject(key);
	}
	
}
