/*
 * Runs SQL against one PostgreSQL database over a single JDBC connection, which each instance
 * opens on its first query and then reuses. Every statement is logged, executed and closed at
 * once. The connection stays open until closeConnection, after which the next query opens a new
 * one.
 */
package lym.jmeter.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

/**
 * PostgreSQL帮助类，首次执行sql时连接数据库
 */
public class Postgresql {
	private static final Logger logger = LoggingManager.getLoggerForClass();
	private String url;
	private String user;
	private String password;
	private Connection connection;

	/**
	 * @param path 主机:端口，例如 localhost:5432
	 */
	public Postgresql(String user, String password, String dbname, String path) {
		// path goes unchanged between the scheme and the database name, so it must carry both host
		// and port.
		this.url = "jdbc:postgresql://" + path + "/" + dbname;
		this.user = user;
		this.password = password;
	}

	private Connection getConnection() throws SQLException {
		if (connection == null) {
			connection = DriverManager.getConnection(url, user, password);
		}
		return connection;
	}

	/**
	 * 返回第一行第一列的值，没有记录时返回null
	 */
	public String getOneFieldValue(String sql) throws SQLException {
		logger.info("sql: " + sql);
		try (Statement statement = getConnection().createStatement(); ResultSet rs = statement.executeQuery(sql)) {
			// Only the first row is read and any further rows are ignored; the value comes back as
			// text whatever the column type.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * @return 更新的行数
	 */
	public int update(String sql) throws SQLException {
		logger.info("sql: " + sql);
		try (Statement statement = getConnection().createStatement()) {
			return statement.executeUpdate(sql);
		}
	}

	public void closeConnection() throws SQLException {
		// Resetting to null lets a later query reconnect; calling this twice does nothing the
		// second time.
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}
}
