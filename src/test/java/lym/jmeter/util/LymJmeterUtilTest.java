/*
 * Checks how a case's Groovy data object feeds request arguments and collects values parsed from a
 * response, and how two XML settings files are read and have their data counter saved. Each
 * settings check points its class at a temporary copy and back again, so the repository files keep
 * their contents.
 */
package lym.jmeter.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import lym.jmeter.publicBean.AllCaseInfosBean;
import lym.jmeter.publicBean.ParseDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.report.util.UiAutoTestXmlConfig;

public class LymJmeterUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void groovyCaseDataFillsArgumentsAndTakesParsedValues() throws Exception {
		AllCaseInfosBean info = new AllCaseInfosBean();
		info.setGroovyObj("example/library/CaseData.groovy");
		// Each closed $L{name} takes the object's property; the unclosed reference at the end is
		// left as written.
		assertEquals("user=tester&from=PEK&to=$L{toCity",
				LymJmeterUtil.replaceMyVariable("user=$L{userName}&from=$L{fromCity}&to=$L{toCity", info));
		// A name the object lacks turns the whole result into this fixed error text instead of
		// throwing.
		assertEquals("抛出异常 没有匹配到字符", LymJmeterUtil.replaceMyVariable("to=$L{toCity}", info));

		String html = "<html><body><span class='price'>1280</span><span class='price'>9</span><p>order:OD2016</p></body></html>";
		ParseDataBean css = new ParseDataBean();
		css.parseFormat = "span.price";
		css.expect = "price";
		// Only the first span matching the selector is stored, so price becomes 1280 and the 9 is
		// ignored.
		HandleResponseResult.jsoupParseData(html, css, info.testData);
		ParseDataBean reg = new ParseDataBean();
		reg.parseFormat = "order:(\\w+)";
		reg.expect = "orderNo";
		// Group 1 of the regex is stored under the expect name.
		HandleResponseResult.regParseData(html, reg, info.testData);
		assertEquals("1280", info.testData.getProperty("price"));
		assertEquals("OD2016", info.testData.getProperty("orderNo"));
	}

	@Test
	public void settingsAreReadAndDataNumIsSavedPlusOne() throws Exception {
		// LymJmeterUtil reads ./myConfig/interfaceConfig.xml (the repository's copy here) when it loads
		assertEquals("./groovyBean/", LymJmeterUtil.groovyPath);
		assertEquals(false, LymJmeterUtil.isCreateFile);

		File lym = tmp.newFile("interfaceConfig.xml");
		Files.copy(Paths.get("myConfig/interfaceConfig.xml"), lym.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		lymConfig.filePath = lym.getPath();
		lymConfig.init();
		// The number saved is one more than the one passed: 41 becomes 42.
		lymConfig.saveDataNum("41");
		lymConfig.init();
		assertEquals("42", lymConfig.getNodeText("//dataNum"));
		// Pointing back at the shared file lets later reads see the normal settings.
		lymConfig.filePath = "./myConfig/interfaceConfig.xml";
		lymConfig.init();

		File ui = tmp.newFile("uiAutoCaseConfig.xml");
		Files.write(ui.toPath(), ("<config><htmlTemplate>t.html</htmlTemplate><dataNum>7</dataNum>"
				+ "<isAddDataNum>N</isAddDataNum></config>").getBytes("UTF-8"));
		UiAutoTestXmlConfig.setConfigPath(ui.getPath());
		assertEquals("t.html", UiAutoTestXmlConfig.getNodeText("//htmlTemplate"));
		// With isAddDataNum N, saving and reloading leaves dataNum at 7.
		UiAutoTestXmlConfig.saveDataNum(UiAutoTestXmlConfig.addNum());
		// Setting the path again rereads the file, so the next call sees what was saved.
		UiAutoTestXmlConfig.setConfigPath(ui.getPath());
		assertEquals("7", UiAutoTestXmlConfig.addNum());
		Files.write(ui.toPath(), new String(Files.readAllBytes(ui.toPath()), "UTF-8").replace(">N<", ">Y<").getBytes("UTF-8"));
		UiAutoTestXmlConfig.setConfigPath(ui.getPath());
		// With the flag switched to Y, the same save and reload raises dataNum by one, to 8.
		UiAutoTestXmlConfig.saveDataNum(UiAutoTestXmlConfig.addNum());
		UiAutoTestXmlConfig.setConfigPath(ui.getPath());
		assertEquals("8", UiAutoTestXmlConfig.addNum());
	}
}
