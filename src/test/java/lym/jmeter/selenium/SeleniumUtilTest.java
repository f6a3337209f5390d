/*
 * Drives one real browser through SeleniumUtil against a local test page. It covers grouped
 * element commands, locator kinds, missing elements, and the options that getWebdriver passes. The
 * browser opens once for the class and quits at the end, and before each test the page is reloaded
 * with fresh JMeter variables.
 */
package lym.jmeter.selenium;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

/**
 * Needs Chromium, chromedriver and a display (DISPLAY=:99 from Xvfb), as .ci/run sets them up.
 */
public class SeleniumUtilTest {
	// SeleniumUtil() reads ./driver/chromedriver.exe from the working folder: the stand-in goes there
	private static final File DRIVER = new File("driver/chromedriver.exe");
	private static SeleniumUtil se;
	private static String page;

	@BeforeClass
	public static void openBrowser() throws Exception {
		// The script is copied to that path and made executable before SeleniumUtil is built,
		// since the constructor starts the driver from there.
		DRIVER.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/chromedriver.sh"), DRIVER.toPath(), REPLACE_EXISTING);
		DRIVER.setExecutable(true);
		// the browser runs as nobody: the page goes where nobody may read it
		File copy = File.createTempFile("selenium", ".html");
		// The copy is a temporary file removed when the JVM exits, and the page is loaded by its
		// file URI.
		copy.deleteOnExit();
		Files.copy(Paths.get("example/selenium/page.html"), copy.toPath(), REPLACE_EXISTING);
		page = copy.toURI().toString();
		se = new SeleniumUtil();
	}

	@AfterClass
	public static void closeBrowser() {
		// se stays null when construction failed, and then quitting is skipped; the folder delete
		// succeeds only once the folder is empty.
		if (se != null) {
			se.driver.quit();
		}
		DRIVER.delete();
		DRIVER.getParentFile().delete();
	}

	@Before
	public void openPage() {
		// Reloading the page undoes whatever earlier tests typed or clicked, and the new variables
		// drop any object those tests stored.
		JMeterContextService.getContext().setVariables(new JMeterVariables());
		se.getUrl(page);
	}

	@Test
	public void operatorElesTypesClicksAndReadsBack() {
		JMeterContextService.getContext().getVariables().putObject("se", se);
		// Commands are braced groups of locator type, locator, action and optional argument, one
		// group per line. getSeleniumObj fetches the SeleniumUtil stored under se, and getText
		// leaves its result in se.text.
		SeleniumUtil.getSeleniumObj("se").operatorEles("{id,kw,sendKeys,hello}\n{name,copy,click}\n{css,p.out,getText}");
		assertEquals("hello", se.text);
	}

	@Test
	public void ampersandGroupsAndScriptsNeedNoCommaSplit() {
		// Groups may follow each other without newlines, and & separates the fields when a value,
		// such as this XPath, contains commas.
		se.operatorEles("{linkText,next step,click}{xpath&//button[contains(.,'确认')]&click}{css,#state,getText}");
		assertEquals("link;confirmed;", se.text);
		// With empty locator fields, the js action runs the given script, and the next getText
		// reads its effect.
		se.operatorEles("{,,js,document.getElementById('out').textContent='by js'}{css,p.out,getText}");
		assertEquals("by js", se.text);
	}

	@Test
	public void elementByEachLocatorKind() {
		assertEquals(By.id("kw"), se.getElementByType(new String[] {"id", "kw"}));
		assertEquals(By.name("copy"), se.getElementByType(new String[] {"name", "copy"}));
		assertEquals(By.linkText("next step"), se.getElementByType(new String[] {"linkText", "next step"}));
		assertEquals(By.cssSelector("p.out"), se.getElementByType(new String[] {"css", "p.out"}));
		assertEquals(By.xpath("//p"), se.getElementByType(new String[] {"xpath", "//p"}));
		// A type name that is not mapped returns null instead of throwing.
		assertNull(se.getElementByType(new String[] {"class", "out"}));
	}

	@Test
	public void elementThatNeverShows() {
		By missing = By.id("missing");
		assertFalse(PublicUtil.isEleShowBy(se.driver, missing, 1));
		assertFalse(PublicUtil.isEleShowBy(se.driver, missing, 1, true));
		// text is cleared first, so the asserted value can come only from the getText in this
		// call.
		se.text = "";
		// operatorEles skips a group whose element never shows, or whose locator type is unknown, and goes on
		se.operatorEles("{id,kw,sendKeys,before}{name,copy,click}{id,missing,click}{class,out,click}{css,p.out,getText}");
		assertEquals("before", se.text);
	}

	@Test
	public void getWebdriverHandsItsOptionsToChrome() {
		WebDriver dr = PublicUtil.getWebdriver(DRIVER.getPath());
		try {
			// --start-maximized: the window fills the screen
			Object screenWidth = ((JavascriptExecutor) dr).executeScript("return screen.availWidth");
			// The window width must equal the available screen width, which holds only when the
			// maximise option took effect. quit in finally closes this second browser even when
			// the check fails.
			assertEquals(((Number) screenWidth).intValue(), dr.manage().window().getSize().width);
		} finally {
			dr.quit();
		}
	}
}
