package lym.jmeter.util;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.WebDriverWait;

public class SeleniumUtil {
	/**
	 * 这是让浏览器显式等待的作用
	 * 
	 * @param driver
	 * @param by
	 * @param time
	 *            显式等待时间
	 * @param elements
	 *            为true表示查找是否含有数据，为false表示找元素是否可见
	 * @return
	 */
	public static boolean isEleShowBy(final WebDriver driver, final By by, int time, final boolean elements) {

		boolean returnValue = false;
		WebDriverWait wait = new WebDriverWait(driver, time);
		try {
			returnValue = wait.until(new ExpectedCondition<Boolean>() {
				@Override
				public Boolean apply(WebDriver driver) {
					boolean result = false;
					try {
						if (elements) {
							System.out.println("元素长度：" + driver.findElements(by).size());
							result = !driver.findElements(by).isEmpty();
						} else {
							result = driver.findElement(by).isDisplayed();
						}
					} catch (Exception e) {
						System.out.println("查找元素过程中：");
					}
					return result;
				}
			});
		} catch (TimeoutException e) {
			// 超时表示没有找到元素
		}
		return returnValue;
	}
}
