/*
 * Static Selenium helpers for waiting on elements, building a Chrome driver and doing simple page
 * actions. isEleShowBy polls through WebDriverWait until a locator matches or the timeout ends,
 * and returns false instead of throwing. getWebdriver sets the chromedriver path as a system
 * property. It then launches an incognito, maximized Chrome wrapped in an EventFiringWebDriver
 * with a WebDriverListenerRedefine registered, so actions sent through the returned driver fire
 * listener events. The other methods each forward one call to the given driver or element.
 */
package lym.jmeter.selenium;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.events.EventFiringWebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.WebDriverWait;

public class PublicUtil{
	private static final  String ESCAPE_PROPERTY = "org.uncommons.reportng.escape-output";
	/**
	 * 判断页面元素是否显示
	 * @param driver
	 * @param byObj
	 * @param time
	 * @param elements true:表示以元素的个数大于0当做成功
	 * @return
	 */
	public static boolean isEleShowBy(WebDriver driver, final By byObj, int time,final boolean elements) {
		// Stays false when the wait times out, because the assignment from until() never
		// completes.
		boolean returnValue = false; 
		// until() polls apply() until it returns true; its TimeoutException is caught, so a timeout
		// returns false.
		WebDriverWait wait = new WebDriverWait(driver, time); 
		try{
			// Each poll succeeds in one of two ways: with elements true, as soon as at least one
			// match exists, even a hidden one; otherwise only when the first match is displayed.
			returnValue = wait.until(new ExpectedCondition<Boolean> (){
				@Override
				public Boolean apply(WebDriver driver) {
					boolean result = false;
					try{
						if(elements){
							// This log line runs its own findElements query; the count checked
							// below comes from a second, fresh call.
							System.out.println("元素长度：" + driver.findElements(byObj).size());
							result = !driver.findElements(byObj).isEmpty();//注意：当找不到元素时，返回无需是一个空的集合
						} else {
							// findElement throws when nothing matches; the catch below turns that
							// into false, so polling goes on instead of ending the wait.
							result = driver.findElement(byObj).isDisplayed();
						}
					}catch(Exception e){
						System.out.println("查找元素过程中：");
					}
					return result;
				}
				});
		}catch (TimeoutException e1){
		}
		return returnValue;		
	}
	
	
	/**
	 * Succeeds as soon as findElements returns at least one match, visible or not. The outer catch
	 * takes any Exception, so any failure, not only a timeout, yields false.
	 */
	public static boolean isEleShowBy(WebDriver driver, final By byObj, int time) {
		boolean returnValue = false; 
		// As in the four-argument form, a timeout is swallowed here and false is returned.
		try{
			WebDriverWait wait = new WebDriverWait(driver, time); 
			returnValue = wait.until(new ExpectedCondition<Boolean> (){
				@Override
				public Boolean apply(WebDriver driver) {
					boolean result =false;
					try{
						result = !driver.findElements(byObj).isEmpty();//注意：当找不到元素时，返回无需是一个空的集合
					} catch (Exception e){
						
					}
					return result;
				}
			});
		}catch (Exception e1){
			
		}
		return returnValue;		
	}
	
	
	
    /**
     * 获取浏览器驱动操作对象
     * @param driverFile
     * @return
     */
    public static WebDriver getWebdriver(String driverFile) {
        // Both settings are JVM-wide system properties, so each call replaces the chromedriver
        // path for every ChromeDriver created afterwards in the process.
        System.setProperty("webdriver.chrome.driver", driverFile);
        System.setProperty(ESCAPE_PROPERTY, "false");  //配置ReportNg 以原样方式显示，而不是以HTML的形式显示。
        ChromeOptions options = new ChromeOptions();
        // These are Chrome launch arguments; --start-maximized sizes the window at startup, so no
        // resize call is needed later.
        options.addArguments(new String[]{"lang=en_US.UTF-8","--disable-extensions","--incognito", "--start-maximized", "--no-sandbox"});
        DesiredCapabilities capabilities = DesiredCapabilities.chrome();
       
        capabilities.setCapability("acceptSslCerts", true);               //certificate will be accepted
        // Attaching the options as a capability lets the ChromeDriver(capabilities) constructor
        // below receive both the SSL setting and the launch arguments.
        capabilities.setCapability(ChromeOptions.CAPABILITY, options);
        EventFiringWebDriver dr;
		// register returns the EventFiringWebDriver itself, so the returned driver reports each
		// action to the listener.
		dr = new EventFiringWebDriver(new ChromeDriver(capabilities)).register(new WebDriverListenerRedefine());
	
        return dr;    
    }
    
    
    
    /**
     * 向元素输入内容
     * @param element
     * @param text
     */
    public static void sendKeys(WebElement element, String text){
    	element.sendKeys(text);
    }
    

    
    
    /**
     * The unchecked cast needs a driver that implements JavascriptExecutor, as ChromeDriver and
     * EventFiringWebDriver do; the script gets no arguments and its result is discarded.
     */
    public static void runjs(WebDriver driver, String jsStr){
    	((JavascriptExecutor) driver).executeScript(jsStr);
    }
    

    public static void get(WebDriver driver, String url){
    	
    	driver.get(url);
    }
}
