/*
 * Loads a properties file and copies the test service address, user, interface prefix, domain and
 * database connection settings into public fields, all at construction.
 */
package tdx.openApiUtil;

import lym.jmeter.util.LymCommonUtil;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;

/** @category 解析运行环境的数据配置文件*/
public class ReadEnvironmentConfig{
	public String ip = "";
	public String port = "";
	public String user = "";
	public String interfaceHead = "";
	public String domain = "";
	public String pg_Path = "";
	public String pg_username = "";
	public String pg_password = "";
	public String pg_dbname = "";
	
	/**
	 * @param filePath 参数文件的位置
	 */
	public ReadEnvironmentConfig(String filePath) throws ConfigurationException{
		PropertiesConfiguration config = LymCommonUtil.loadTestProperties(filePath);
		// PropertiesConfiguration.getString returns null for a missing key by default, so any
		// absent key replaces the empty-string default with null.
		this.ip = config.getString("testOpenApiIp");
		this.port = config.getString("testOpenApiPort");
		this.user = config.getString("testOpenApiUser");
		this.interfaceHead = config.getString("interfaceHead");
		this.domain = config.getString("domain");
		this.pg_Path = config.getString("pg_Path");
		this.pg_username = config.getString("pg_username");
		this.pg_password = config.getString("pg_password");
		this.pg_dbname = config.getString("pg_dbname");
	}

}
