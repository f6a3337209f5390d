/*
 * Runs the case-data script on an example workbook and checks the variables it creates, then
 * checks that the environment reader's fields match the raw properties file. The workbook is
 * copied to the relative path the script expects and is also put under the excel variable before
 * the run.
 */
package myTest.tdxJmeterScript;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Test;

import tdx.openApiUtil.ReadEnvironmentConfig;
import tdx.script.Script;

/**
 * script001 reads ../tdx/openApi/caseInfo/openApiTestCase.xlsx: pom.xml runs this test from a folder under target/
 * as JMeter runs plans from its bin/.
 */
public class ParseCaseDataTest {

	@Test
	public void caseSheetIntoVariablesAndEnvironmentSettings() throws Exception {
		// basedir gives the project root, since the working folder is elsewhere.
		File project = new File(System.getProperty("basedir"));
		Path book = Paths.get("../tdx/openApi/caseInfo/openApiTestCase.xlsx");
		// The relative path resolves against the working folder, so its parent may not exist yet;
		// an earlier copy is overwritten.
		Files.createDirectories(book.toAbsolutePath().getParent());
		Files.copy(new File(project, "example/library/openApiTestCase.xlsx").toPath(), book, StandardCopyOption.REPLACE_EXISTING);
		JMeterVariables vars = new JMeterVariables();
		JMeterContextService.getContext().setVariables(vars);
		// With no workbook in the variables, the case count is -1.
		assertEquals(-1, new tdx.openApiUtil.ParseCaseData().getCaseSize());
		vars.putObject("excel", new PoiReadExcel(book.toString()));

		new ParseCaseData().script001();
		// Each case row writes its fields with its index as a suffix, _0 and _1.
		assertEquals("PEK-SHA:CA SHA-CAN:MU", vars.get("fromCity_0") + "-" + vars.get("toCity_0") + ":" + vars.get("airlineCompany_0")
				+ " " + vars.get("fromCity_1") + "-" + vars.get("toCity_1") + ":" + vars.get("airlineCompany_1"));
		// The second row's date is the one getBackDate derives from the first with 2.
		assertEquals(Script.getBackDate(vars.get("fromDate_0"), 2), vars.get("fromDate_1"));
		assertEquals("D100 PEK123", vars.get("policyId") + " " + vars.get("office"));
		// After the script runs, the count matches the two rows.
		assertEquals(2, new tdx.openApiUtil.ParseCaseData().getCaseSize());

		ReadEnvironmentConfig env = new ReadEnvironmentConfig(new File(project, "example/environment.properties").getPath());
		java.util.Properties p = new java.util.Properties();
		p.load(Files.newInputStream(new File(project, "example/environment.properties").toPath()));
		// All nine fields are joined and compared in one assertion, each against its key in the
		// file.
		assertEquals(p.getProperty("testOpenApiIp") + p.getProperty("testOpenApiPort") + p.getProperty("testOpenApiUser")
				+ p.getProperty("interfaceHead") + p.getProperty("domain") + p.getProperty("pg_Path") + p.getProperty("pg_username")
				+ p.getProperty("pg_password") + p.getProperty("pg_dbname"),
				env.ip + env.port + env.user + env.interfaceHead + env.domain + env.pg_Path + env.pg_username + env.pg_password + env.pg_dbname);
	}
}
