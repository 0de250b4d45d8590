/*
 * Tests stored-procedure calls through one connection shared by the class. Setup creates an emp
 * table, SQL procedures, and rows in StoredProcedures, StProcColumns and ResultSets that map a
 * call name such as RaisePay to the procedure raise_pay. Each test goes through prepareCall with
 * the {call ...} escape or a bare "call". Only inAndOutParameters changes emp, raising salaries;
 * FindOlds filters on age, so its rows don't depend on test order.
 */
package zim.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Stored procedures of the StoredProcedures dictionary. */
public class ZJ_CallableStatementTest extends ZJ_ServerTestBase {
	/**
	 * Opened before the first test and closed after the last, so a test that changes its state,
	 * such as read-only mode, must undo it.
	 */
	private static Connection conn;

	@BeforeClass
	public static void makeProcedures() throws Exception {
		// 'Gone' names no_such_proc, which is never created, so the dictionary row exists but the
		// procedure behind it doesn't.
		conn = connect();
		Statement st = conn.createStatement();
		String[] sql = {
			"CREATE TABLE emp (name VARCHAR(20), age SMALLINT, sal INTEGER)",
			"INSERT INTO emp VALUES ('Ann', 30, 1000)",
			"INSERT INTO emp VALUES ('Bob', 40, 2000)",
			"INSERT INTO emp VALUES ('Cyd', 50, 3000)",
			"CREATE TABLE olds (name VARCHAR(20))",
			"CREATE PROCEDURE raise_pay(IN minage SMALLINT, OUT n INTEGER) MODIFIES SQL DATA BEGIN ATOMIC"
				+ " UPDATE emp SET sal = sal + 100 WHERE age >= minage; GET DIAGNOSTICS n = ROW_COUNT; END",
			"CREATE PROCEDURE clock(OUT t DOUBLE) BEGIN ATOMIC SET t = 93000; END",
			"CREATE PROCEDURE twice(INOUT x INTEGER) BEGIN ATOMIC SET x = x * 2; END",
			"CREATE PROCEDURE find_olds(IN minage SMALLINT) MODIFIES SQL DATA BEGIN ATOMIC"
				+ " DELETE FROM olds; INSERT INTO olds SELECT name FROM emp WHERE age >= minage; END",
			"INSERT INTO StoredProcedures VALUES ('RaisePay', 1, 1, 0, 'raise_pay', 'ZIM')",
			"INSERT INTO StoredProcedures VALUES ('Twice', 1, 1, 0, 'twice', 'ZIM')",
			"INSERT INTO StoredProcedures VALUES ('Clock', 0, 1, 0, 'clock', 'ZIM')",
			"INSERT INTO StoredProcedures VALUES ('Gone', 0, 0, 0, 'no_such_proc', 'ZIM')",
			"INSERT INTO StoredProcedures VALUES ('FindOlds', 1, 0, 1, 'find_olds', 'ZIM')",
			"INSERT INTO StProcColumns VALUES ('RaisePay', 'minage', 1, 5, 2, 0, 1, -1, NULL)",
			"INSERT INTO StProcColumns VALUES ('RaisePay', 'n', 4, 6, 4, 0, 2, -1, NULL)",
			"INSERT INTO StProcColumns VALUES ('Twice', 'x', 2, 6, 4, 0, 1, -1, NULL)",
			"INSERT INTO StProcColumns VALUES ('Clock', 't', 4, 9, 8, 0, 1, -1, NULL)",
			"INSERT INTO StProcColumns VALUES ('FindOlds', 'minage', 1, 5, 2, 0, 1, -1, NULL)",
			"INSERT INTO StProcColumns VALUES ('FindOlds', 'name', 3, 3, 20, 0, 1, 1, 'olds')",
			"INSERT INTO ResultSets VALUES ('FindOlds', 'olds', 'ZIM', 1)" };
		// Each statement, CREATE included, goes through executeUpdate; any failure aborts setup
		// and every test in the class.
		for (String s : sql)
			st.executeUpdate(s);
	}

	@AfterClass
	public static void closeConnection() throws Exception {
		conn.close();
	}

	@Test
	public void inAndOutParameters() throws Exception {
		// minage 40 matches Bob (40) and Cyd (50), so n is 2 and Bob's salary goes from 2000 to
		// 2100.
		CallableStatement call = conn.prepareCall("{call RaisePay(?, ?)}");
		call.setShort(1, (short) 40);
		call.registerOutParameter(2, Types.INTEGER);
		// false because RaisePay returns no result set, only an OUT parameter.
		assertFalse(call.execute());
		assertEquals(2, call.getInt(2));
		assertFalse(call.wasNull());
		ResultSet rs = conn.createStatement().executeQuery("SELECT sal FROM emp WHERE name = 'Bob'");
		assertTrue(rs.next());
		assertEquals(2100, rs.getInt(1));
		/* a time as HHMMSS, the hour below 10 */
		call = conn.prepareCall("{call Clock(?)}");
		// The procedure sets the DOUBLE 93000; registered as Types.TIME, it reads back as
		// 09:30:00.
		call.registerOutParameter(1, Types.TIME);
		call.execute();
		assertEquals("09:30:00", call.getTime(1).toString());
	}

	@Test
	public void inOutParameterComesBackChanged() throws Exception {
		// The bare form without braces is accepted; index 1 is both set and registered, so the
		// INOUT value 21 comes back as 42.
		CallableStatement call = conn.prepareCall("call Twice(?)");
		call.setInt(1, 21);
		call.registerOutParameter(1, Types.INTEGER);
		call.execute();
		assertEquals(42, call.getInt(1));
	}

	@Test
	public void resultSetOfTheProcedure() throws Exception {
		CallableStatement call = conn.prepareCall("{call FindOlds(?)}");
		call.setShort(1, (short) 35);
		// true because FindOlds, which has a ResultSets row, fills olds with the names of people
		// aged 35 or more: Bob and Cyd.
		assertTrue(call.execute());
		ResultSet rs = call.getResultSet();
		assertTrue(rs.next());
		assertEquals("Bob", rs.getString("name"));
		assertTrue(rs.next());
		assertEquals("Cyd", rs.getString(1));
		assertFalse(rs.next());
		// Called twice, both return false and the update count is -1, so no further result follows
		// the set.
		assertFalse(call.getMoreResults());
		assertFalse(call.getMoreResults());
		assertEquals(-1, call.getUpdateCount());
	}

	@Test
	public void unknownProcedureFails() throws Exception {
		try {
			// This name has no StoredProcedures row, so the failure comes at prepareCall, not at
			// execute.
			conn.prepareCall("{call NoSuchProc(?)}");
			fail();
		} catch (SQLException expected) {
		}
		/* a call that fails leaves its transaction: the next begins read-only */
		try {
			conn.prepareCall("{call Gone}").execute();
			fail();
		} catch (SQLException expected) {
		}
		conn.setReadOnly(true);
		try {
			conn.createStatement().executeUpdate("INSERT INTO olds VALUES ('Dan')");
			fail();
		} catch (SQLException expected) {
		} finally {
			// Restored in finally so later tests on the shared connection can write again.
			conn.setReadOnly(false);
		}
	}
}
