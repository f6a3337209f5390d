package lym.jmeter.util;

import lym.jmeter.selenium.PublicUtil;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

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
		// 与 PublicUtil 的四参数形式相同：超时返回false
		return PublicUtil.isEleShowBy(driver, by, time, elements);
	}
}
