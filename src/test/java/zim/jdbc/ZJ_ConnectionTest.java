/*
 * Checks the driver end to end against the server from ZJ_ServerTestBase, through url(), connect()
 * and its server field. The tests cover DriverManager lookup and URL parsing, failed connects,
 * reading each column type and NULL, the SELECT forms, dictionary refresh, large results, results
 * that outlive commits, transactions, read-only mode, update counts and closing. Most tests open
 * their own connection in try-with-resources and use a table name no other test uses. count opens
 * a second view of a table so a test can see what another connection has committed.
 */
package zim.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Test;

import zim.server.ZimServer;

/** Connect, change data, query, transactions, close. */
public class ZJ_ConnectionTest extends ZJ_ServerTestBase {

	@Test
	public void connectsThroughDriverManager() throws Exception {
		// SOTimeout travels with user and password in the Properties that DriverManager hands to
		// the driver.
		Properties props = new Properties();
		props.put("user", "ZIM");
		props.put("password", "secret");
		props.put("SOTimeout", "5000");
		Connection conn = DriverManager.getConnection(url(), props);
		assertFalse(conn.isClosed());
		Driver driver = DriverManager.getDriver(url());
		// The URL check accepts a leading space and upper-case JDBC:ZIM, but rejects another
		// subprotocol.
		assertTrue(driver.acceptsURL(" JDBC:ZIM://host/db"));
		assertFalse(driver.acceptsURL("jdbc:odbc:db"));
		conn.close();
		assertTrue(conn.isClosed());
	}

	@Test
	public void defaultPortIs6002() throws Exception {
		// Runs a second server on port 6002 in its own thread, so the URL without a port reaches
		// it; closing it in finally frees the port even when the assertion fails.
		ZimServer on6002 = new ZimServer(6002, "DEFAULT");
		new Thread(on6002).start();
		try (Connection conn = DriverManager.getConnection("jdbc:zim://localhost/DEFAULT", new Properties())) {
			assertFalse(conn.isClosed());
		} finally {
			on6002.close();
		}
	}

	@Test
	public void connectFailures() throws Exception {
		int closedPort;
		// Binding port 0 gets a free port, and closing it straight away leaves nothing listening
		// there for the fourth URL.
		try (ServerSocket free = new ServerSocket(0)) {
			closedPort = free.getLocalPort();
		}
		String[] urls = { "jdbc:zim://localhost", /* no database */
				"jdbc:zim://", /* no host */
				"jdbc:zim://localhost:" + server.getPort() + "/NOSUCHDB",
				"jdbc:zim://localhost:" + closedPort + "/TEST" };
		for (String url : urls) {
			try {
				DriverManager.getConnection(url, new Properties());
				fail("connected to " + url);
			} catch (SQLException expected) {
				// A "No suitable driver" message would mean no driver accepted the URL; every
				// other message means the driver accepted it and then failed.
				assertFalse(url, expected.getMessage().startsWith("No suitable driver"));
			}
		}
	}

	@Test
	public void columnTypesAndNullsReadBack() throws Exception {
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE types (c CHAR(4), v VARCHAR(10), s SMALLINT, i INTEGER, d DECIMAL(8,2), dt DATE)");
			st.executeUpdate("INSERT INTO types VALUES ('ab', 'Hello', -7, 123456, 1234.56, DATE '2021-03-04')");
			st.executeUpdate("INSERT INTO types VALUES (NULL, NULL, NULL, NULL, NULL, NULL)");
			ResultSet rs = st.executeQuery("SELECT c, v, s, i, d, dt FROM types");
			assertTrue(rs.next());
			assertEquals("ab", rs.getString(1));
			assertEquals("Hello", rs.getString("V"));
			assertEquals(-7, rs.getShort(3));
			assertEquals(123456, rs.getInt("i"));
			assertEquals(new BigDecimal("1234.56"), rs.getBigDecimal(5));
			assertEquals(Date.valueOf("2021-03-04"), rs.getDate(6));
			assertFalse(rs.wasNull());
			assertTrue(rs.next());
			// In the all-NULL row, each getObject returns null and wasNull is true.
			for (int i = 1; i <= 6; i++) {
				assertNull(rs.getObject(i));
				assertTrue(rs.wasNull());
			}
			// A NULL integer reads back as 0 through getInt.
			assertEquals(0, rs.getInt(4));
			assertFalse(rs.next());
		}
	}

	@Test
	public void selectForms() throws Exception {
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE people (name VARCHAR(20), age SMALLINT)");
			st.executeUpdate("INSERT INTO people VALUES ('Alice', 30)");
			st.executeUpdate("INSERT INTO people VALUES ('Bob', 40)");
			// 'ALICE' matches the stored 'Alice', and the labels NAME and V find name and v, so
			// both comparisons here ignore case.
			ResultSet rs = st.executeQuery("SELECT * FROM people WHERE name = 'ALICE'");
			assertTrue(rs.next());
			assertEquals("Alice", rs.getString("NAME"));
			assertEquals(30, rs.getInt(2));
			assertFalse(rs.next());
			rs = st.executeQuery("SELECT people.* FROM people WHERE age > 35");
			assertTrue(rs.next());
			assertEquals("Bob", rs.getString(1));
			assertEquals(40, rs.getInt("age"));
			rs = st.executeQuery("SELECT p.name FROM people p WHERE p.age < 35");
			assertTrue(rs.next());
			assertEquals("Alice", rs.getString(1));
			rs = st.executeQuery("SELECT COUNT(*) FROM people");
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
			rs = st.executeQuery("SELECT MIN(age), MAX(age), SUM(age), AVG(age) FROM people");
			assertTrue(rs.next());
			assertEquals(30, rs.getInt(1));
			assertEquals(40, rs.getInt(2));
			assertEquals(70, rs.getInt(3));
			// The aggregate column is looked up by the label "avg"; (30 + 40) / 2 = 35.
			assertEquals(35, rs.getDouble("avg"), 0);
			assertTrue(st.execute("SELECT name FROM people"));
			assertTrue(st.getResultSet().next());
			// After the single SELECT result, getMoreResults returns false and the update count is
			// -1.
			assertFalse(st.getMoreResults());
			assertEquals(-1, st.getUpdateCount());
			try {
				// rs is still the aggregate result from before; an unknown label throws.
				rs.getString("nosuchcolumn");
				fail();
			} catch (SQLException expected) {
			}
		}
	}

	@Test
	public void dictionaryShowsTablesAndColumnsOfNow() throws Exception {
		try (Connection conn = connect(); Connection other = connect()) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE grow (a INTEGER)");
			assertEquals(1, st.executeQuery("SELECT * FROM grow").getMetaData().getColumnCount());
			st.executeUpdate("ALTER TABLE grow ADD COLUMN b INTEGER");
			assertEquals(2, st.executeQuery("SELECT * FROM grow").getMetaData().getColumnCount());
			other.createStatement().executeUpdate("CREATE TABLE later (x INTEGER)");
			/* a name not found reads the dictionary again: the table as it spells it */
			assertEquals("LATER", st.executeQuery("SELECT x FROM later").getMetaData().getTableName(1));
		}
	}

	/**
	 * 250 rows of CHAR(100) are inserted and read back in insertion order with their values
	 * intact.
	 */
	@Test
	public void readsManyBlocksAndLargePackets() throws Exception {
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE many (n INTEGER, filler CHAR(100))");
			for (int i = 0; i < 250; i++)
				st.executeUpdate("INSERT INTO many VALUES (" + i + ", 'row " + i + "')");
			ResultSet rs = st.executeQuery("SELECT n, filler FROM many");
			for (int i = 0; i < 250; i++) {
				assertTrue(rs.next());
				assertEquals(i, rs.getInt(1));
				assertEquals("row " + i, rs.getString(2));
			}
			assertFalse(rs.next());

			StringBuilder big = new StringBuilder();
			// Ten characters are added per pass until the length reaches 9000, so exactly 900
			// passes and 9000 characters, within VARCHAR(10000).
			while (big.length() < 9000)
				big.append("0123456789");
			st.executeUpdate("CREATE TABLE big (v VARCHAR(10000))");
			st.executeUpdate("INSERT INTO big VALUES ('" + big + "')");
			rs = st.executeQuery("SELECT v FROM big");
			assertTrue(rs.next());
			assertEquals(big.toString(), rs.getString(1));
		}
	}

	@Test
	public void resultSetStaysReadableAfterAnotherStatementCommits() throws Exception {
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE kept (n INTEGER)");
			for (int i = 0; i < 150; i++)
				st.executeUpdate("INSERT INTO kept VALUES (" + i + ")");
			ResultSet rs = conn.createStatement().executeQuery("SELECT n FROM kept");
			assertTrue(rs.next());
			// The committed insert in auto-commit mode counts 1 row, while rs, already past its
			// first row, must still deliver the rest.
			assertEquals(1, st.executeUpdate("INSERT INTO kept VALUES (999)"));
			// 1 row read plus 149 remaining gives 150, so the 999 row inserted after the query
			// opened is not in rs.
			assertEquals(150, 1 + rows(rs));

			/* two result sets open at once, opened in the same instant */
			for (int round = 0; round < 5; round++) {
				ResultSet low = conn.createStatement().executeQuery("SELECT n FROM kept WHERE n < 120");
				ResultSet all = conn.createStatement().executeQuery("SELECT n FROM kept");
				assertTrue(low.next() && all.next());
				// low holds n from 0 to 119, 120 rows; all holds those 150 values plus 999, 151
				// rows.
				assertEquals(120, 1 + rows(low));
				assertEquals(151, 1 + rows(all));
			}
		}
	}

	private static int rows(ResultSet rs) throws SQLException {
		// Counts only the rows after the current position; callers add 1 for the row they already
		// read.
		int rows = 0;
		while (rs.next())
			rows++;
		return rows;
	}

	@Test
	public void commitAndRollbackAsASecondConnectionSees() throws Exception {
		try (Connection conn = connect(); Connection other = connect()) {
			conn.createStatement().executeUpdate("CREATE TABLE acct (n INTEGER)");
			// Auto-commit stays on for the CREATE and goes off only for the inserts that follow.
			conn.setAutoCommit(false);
			Statement st = conn.createStatement();
			st.executeUpdate("INSERT INTO acct VALUES (1)");
			conn.rollback();
			// The rolled-back insert of 1 is invisible to the other connection, and 2 stays
			// invisible until the commit.
			assertEquals(0, count(other, "acct"));
			st.executeUpdate("INSERT INTO acct VALUES (2)");
			assertEquals(0, count(other, "acct"));
			conn.commit();
			assertEquals(1, count(other, "acct"));
		}
	}

	@Test
	public void readOnlyConnectionRefusesChanges() throws Exception {
		try (Connection conn = connect()) {
			// The table is created before read-only mode begins, so the refused INSERT fails
			// because of the mode, not a missing table.
			conn.createStatement().executeUpdate("CREATE TABLE ro (n INTEGER)");
			conn.setReadOnly(true);
			try {
				conn.createStatement().executeUpdate("INSERT INTO ro VALUES (1)");
				fail();
			} catch (SQLException expected) {
			}
		}
	}

	@Test
	public void updateCountsAndServerErrors() throws Exception {
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE upd (n INTEGER)");
			for (int i = 0; i < 5; i++)
				st.executeUpdate("INSERT INTO upd VALUES (" + i + ")");
			// n takes 0 to 4; 2, 3 and 4 qualify, so 3 rows become 12, 13 and 14.
			assertEquals(3, st.executeUpdate("UPDATE upd SET n = n + 10 WHERE n >= 2"));
			assertFalse(st.execute("DELETE FROM upd WHERE n > 12"));
			// Of 12, 13 and 14, only 13 and 14 exceed 12, so 2 rows are deleted.
			assertEquals(2, st.getUpdateCount());
			try {
				st.executeUpdate("INSERT INTO nosuchtable VALUES (1)");
				fail();
			} catch (SQLException e) {
				// The server's message names the table in upper case.
				assertTrue(e.getMessage(), e.getMessage().contains("NOSUCHTABLE"));
			}
		}
	}

	@Test
	public void closesResultSetStatementAndConnection() throws Exception {
		Connection conn = connect();
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE shut (n INTEGER)");
		ResultSet rs = st.executeQuery("SELECT n FROM shut");
		rs.close();
		try {
			// next on a closed result set throws SQLException.
			rs.next();
			fail();
		} catch (SQLException expected) {
		}
		st.close();
		conn.close();
		assertTrue(conn.isClosed());
	}

	/**
	 * The table name is concatenated into the SQL, and the statement and result set are left open.
	 */
	static int count(Connection conn, String table) throws SQLException {
		ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
		rs.next();
		return rs.getInt(1);
	}
}
