/*
 * Runs the Postgresql wrapper against a live database named in the environment file. Before each
 * test a plain JDBC connection drops and recreates a three-row table with every row in state
 * "new", so each test starts from the same data whatever the previous one changed. After each test
 * the wrapper's connection is closed.
 */
package lym.jmeter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tdx.openApiUtil.ReadEnvironmentConfig;

/** Needs the local PostgreSQL of example/environment.properties (.ci/run starts it). */
public class PostgresqlTest {

	private Postgresql pg;

	@Before
	public void createTable() throws Exception {
		ReadEnvironmentConfig env = new ReadEnvironmentConfig("example/environment.properties");
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + env.pg_Path + "/" + env.pg_dbname,
				env.pg_username, env.pg_password); Statement st = c.createStatement()) {
			st.executeUpdate("DROP TABLE IF EXISTS postgresql_test");
			st.executeUpdate("CREATE TABLE postgresql_test (id int PRIMARY KEY, state varchar(20))");
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO postgresql_test VALUES (?, ?)")) {
				for (int id = 1; id <= 3; id++) {
					ps.setInt(1, id);
					ps.setString(2, "new");
					ps.executeUpdate();
				}
			}
		}
		// The wrapper is built only after the table exists, from the same settings.
		pg = new Postgresql(env.pg_username, env.pg_password, env.pg_dbname, env.pg_Path);
	}

	@After
	public void close() throws SQLException {
		pg.closeConnection();
	}

	@Test
	public void readsOneFieldUpdatesRowsAndReconnectsAfterClosing() throws SQLException {
		assertEquals("new", pg.getOneFieldValue("select state from postgresql_test where id = 2"));
		// The count returned is the number of rows changed, here ids 2 and 3.
		assertEquals(2, pg.update("update postgresql_test set state = 'done' where id > 1"));
		pg.closeConnection();
		// The query still works after closing, so the wrapper opens a new connection; the count
		// comes back as text.
		assertEquals("2", pg.getOneFieldValue("select count(*) from postgresql_test where state = 'done'"));
	}

	@Test
	public void noMatchingRowGivesNull() throws SQLException {
		// No row gives null rather than an exception.
		assertNull(pg.getOneFieldValue("select state from postgresql_test where id = 9"));
	}

	@Test
	public void eachRowFillsItsOwnPlaceholders() throws Exception {
		ReadEnvironmentConfig env = new ReadEnvironmentConfig("example/environment.properties");
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + env.pg_Path + "/" + env.pg_dbname,
				env.pg_username, env.pg_password); Statement st = c.createStatement();
				ResultSet rows = st.executeQuery("select id, state from postgresql_test where id < 3 order by id")) {
			rows.next();
			assertEquals("id=1", LymJmeterUtil.replaceMyVariable("id=$L{id}", rows));
			rows.next();
			assertEquals("id=2", LymJmeterUtil.replaceMyVariable("id=$L{id}", rows));
			// One unknown column replaces the whole result with the error text, even though $L{id}
			// could be filled.
			assertEquals("抛出异常 没有匹配到字符", LymJmeterUtil.replaceMyVariable("$L{id}-$L{no_such_column}", rows));
		}
	}

	/**
	 * Database errors reach the caller as SQLException.
	 */
	@Test(expected = SQLException.class)
	public void failingStatementThrows() throws SQLException {
		pg.update("update postgresql_test set no_such_column = 'x'");
	}
}
