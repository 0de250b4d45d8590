/*
 * Checks ? parameters through the driver. A prepared INSERT is reused for three rows with one
 * setter per column type. A prepared SELECT is run with two different bound values. An INSERT must
 * fail once clearParameters leaves one of its two parameters unset.
 */
package zim.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/** Prepared statements with ? parameters. */
public class ZJ_PreparedStatementTest extends ZJ_ServerTestBase {

	@Test
	public void insertsAndSelectsWithParameters() throws Exception {
		try (Connection conn = connect()) {
			conn.createStatement().executeUpdate("CREATE TABLE staff (name VARCHAR(20), age SMALLINT,"
					+ " id INTEGER, big BIGINT, rate DOUBLE, sal DECIMAL(8,2), hired DATE)");
			PreparedStatement insert = conn.prepareStatement("INSERT INTO staff VALUES (?, ?, ?, ?, ?, ?, ?)");
			Object[][] rows = { { "Ann", 25, "1250.75", "2020-02-29" }, { "Bob", 35, "99.10", "2019-12-31" },
					{ "Cyd", 45, "0.05", "2001-01-01" } };
			for (int i = 0; i < rows.length; i++) {
				insert.setString(1, (String) rows[i][0]);
				// The element is an Integer held as Object, so it is unboxed to int before
				// narrowing; a direct cast to short would fail.
				insert.setShort(2, (short) (int) (Integer) rows[i][1]);
				insert.setObject(3, i);
				insert.setLong(4, 1000L + i);
				insert.setDouble(5, i + 0.5);
				insert.setBigDecimal(6, new BigDecimal((String) rows[i][2]));
				insert.setDate(7, Date.valueOf((String) rows[i][3]));
				assertEquals(1, insert.executeUpdate());
			}

			PreparedStatement select = conn.prepareStatement(
					"SELECT name, id, big, rate, sal, hired FROM staff WHERE age > ?");
			select.setInt(1, 30);
			ResultSet rs = select.executeQuery();
			// age > 30 leaves Bob (35, i=1) and Cyd (45, i=2); with no ORDER BY, the loop expects
			// them in insertion order.
			for (int i = 1; i < 3; i++) {
				assertTrue(rs.next());
				assertEquals(rows[i][0], rs.getString(1));
				assertEquals(i, rs.getInt(2));
				assertEquals(1000L + i, rs.getLong(3));
				assertEquals(i + 0.5, rs.getDouble(4), 0);
				// BigDecimal.equals compares scale too, so 99.10 must come back with scale 2, as
				// DECIMAL(8,2) holds it.
				assertEquals(new BigDecimal((String) rows[i][2]), rs.getBigDecimal(5));
				assertEquals(Date.valueOf((String) rows[i][3]), rs.getDate(6));
			}
			assertFalse(rs.next());
			// Rebinding the same statement with 20 lets all three rows through, Ann first.
			select.setInt(1, 20);
			rs = select.executeQuery();
			assertTrue(rs.next());
			assertEquals("Ann", rs.getString(1));
			assertEquals(new BigDecimal("1250.75"), rs.getBigDecimal(5));
			assertEquals(Date.valueOf("2020-02-29"), rs.getDate(6));
		}
	}

	@Test
	public void unsetParameterFails() throws Exception {
		try (Connection conn = connect()) {
			conn.createStatement().executeUpdate("CREATE TABLE pairs (a INTEGER, b INTEGER)");
			PreparedStatement insert = conn.prepareStatement("INSERT INTO pairs VALUES (?, ?)");
			insert.setInt(1, 1);
			insert.setInt(2, 2);
			assertEquals(1, insert.executeUpdate());
			insert.clearParameters();
			insert.setInt(1, 3);
			// fail() throws an AssertionError, which the SQLException catch does not swallow.
			try {
				insert.executeUpdate();
				fail();
			} catch (SQLException expected) {
			}
			assertEquals(1, ZJ_ConnectionTest.count(conn, "pairs"));
		}
	}
}
