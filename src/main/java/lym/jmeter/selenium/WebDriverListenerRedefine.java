/*
 * Writes selected browser events to the JMeter log: each page opened, each element lookup by
 * locator, each click and each failed browser operation. Events not overridden here fall through
 * to the empty handlers of the adapter class it extends.
 */
package lym.jmeter.selenium;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.events.AbstractWebDriverEventListener;

/**
 * 浏览器事件监听，把打开页面、查找、点击和异常写入jmeter日志
 */
public class WebDriverListenerRedefine extends AbstractWebDriverEventListener {
	private static final Logger log = LoggingManager.getLoggerForClass();

	@Override
	public void afterNavigateTo(String url, WebDriver driver) {
		log.info("打开页面：" + url);
	}

	@Override
	public void beforeFindBy(By by, WebElement element, WebDriver driver) {
		log.info("查找元素：" + by);
	}

	@Override
	public void beforeClickOn(WebElement element, WebDriver driver) {
		log.info("点击元素：" + element);
	}

	@Override
	public void onException(Throwable throwable, WebDriver driver) {
		// getMessage can be null, and then the line ends in the text null; all four events log at
		// info level.
		log.info("浏览器操作异常：" + throwable.getMessage());
	}
}
