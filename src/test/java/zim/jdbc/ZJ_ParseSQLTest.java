/*
 * Checks that standard SQL sent through the driver gives the expected rows: several kinds of join,
 * TOP with and without a sort direction, cursor FETCH FIRST and LAST, function calls and literals,
 * and names or text that merely contain keywords. One connection and one set of tables, built once
 * before the tests and closed after them, serve every test. rows() turns a result into a sorted
 * list, so most checks ignore row order. Tables needed by a single test get names no other test
 * uses, because all tests share the database and JUnit does not promise their order.
 */
package zim.jdbc;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Standard SQL made ZIM's in ZJ_Connection.zjParseSQL. */
public class ZJ_ParseSQLTest extends ZJ_ServerTestBase {
	private static Connection conn;

	@BeforeClass
	public static void makeTables() throws Exception {
		conn = connect();
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE emp (name VARCHAR(20), lastname VARCHAR(20), age SMALLINT, deptno INTEGER)");
		st.executeUpdate("CREATE TABLE dept (deptno INTEGER, dname VARCHAR(20))");
		st.executeUpdate("INSERT INTO emp VALUES ('Ann', 'Avery', 30, 1)");
		st.executeUpdate("INSERT INTO emp VALUES ('Bea', 'Brown', 40, 2)");
		// Cid's NULL deptno matches no dept, and dept 3 has no employee: these are the rows the
		// outer joins below must keep.
		st.executeUpdate("INSERT INTO emp VALUES ('Cid', 'Cole', 50, NULL)");
		st.executeUpdate("INSERT INTO dept VALUES (1, 'Sales')");
		st.executeUpdate("INSERT INTO dept VALUES (2, 'Stock')");
		st.executeUpdate("INSERT INTO dept VALUES (3, 'Audit')");
	}

	@AfterClass
	public static void closeConnection() throws Exception {
		conn.close();
	}

	/* the rows, sorted, each its columns' values joined by a space */
	private static List<String> rows(String sql) throws SQLException {
		ResultSet rs = conn.createStatement().executeQuery(sql);
		int columns = rs.getMetaData().getColumnCount();
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			// String.valueOf turns a NULL first column into "null", where the StringBuilder
			// constructor would throw on a null String; later columns get the same "null" from
			// append.
			StringBuilder row = new StringBuilder(String.valueOf(rs.getString(1)));
			for (int i = 2; i <= columns; i++)
				row.append(" ").append(rs.getString(i));
			rows.add(row.toString());
		}
		// Natural String order puts upper case before lower, so "null Audit" sorts after "Bea
		// Stock".
		rows.sort(null);
		return rows;
	}

	@Test
	public void joins() throws Exception {
		assertEquals("[Ann Sales, Bea Stock]",
				rows("SELECT emp.name, dept.dname FROM emp INNER JOIN dept ON emp.deptno = dept.deptno").toString());
		assertEquals("[Ann Sales, Bea Stock, Cid null]",
				rows("SELECT emp.name, dept.dname FROM emp LEFT OUTER JOIN dept ON emp.deptno = dept.deptno").toString());
		// Dept 3, Audit, has no employee, so only the right join shows it, with a null name; in
		// the sub-select further down, dname >= 'S' must drop it, else a null Audit row would
		// appear there too.
		assertEquals("[Ann Sales, Bea Stock, null Audit]",
				rows("SELECT emp.name, dept.dname FROM emp RIGHT OUTER JOIN dept ON emp.deptno = dept.deptno").toString());
		/* the literal keeps its case */
		assertEquals("[Ann Sales, Bea Stock]", rows("SELECT e.name, d.dname FROM emp e INNER JOIN dept d"
				+ " ON e.deptno = d.deptno WHERE POSITION('S' IN d.dname) = 1").toString());
		/* the sub-select's condition is no outer join */
		assertEquals("[Ann Sales, Bea Stock]", rows("SELECT e.name, x.dname FROM emp e RIGHT OUTER JOIN"
				+ " (SELECT * FROM dept WHERE dname >= 'S') x ON e.deptno = x.deptno").toString());
		/* a table named from...: the WHERE is kept */
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE fromage (name VARCHAR(20), age SMALLINT, deptno INTEGER)");
		st.executeUpdate("INSERT INTO fromage VALUES ('Brie', 30, 1)");
		st.executeUpdate("INSERT INTO fromage VALUES ('Feta', 40, 2)");
		// Feta (40) passes f.age > 35 and joins dept 2, Stock; had the WHERE been lost, Brie Sales
		// would appear as well.
		assertEquals("[Feta Stock]", rows("SELECT f.name, d.dname FROM fromage f INNER JOIN dept d"
				+ " ON f.deptno = d.deptno WHERE f.age > 35").toString());
	}

	@Test
	public void topWithoutDirectionIsAscending() throws Exception {
		// Read in result order rather than through rows(), which sorts, so that the ordering under
		// TOP is itself checked.
		ResultSet rs = conn.createStatement().executeQuery("SELECT TOP 2 name FROM emp ORDER BY name");
		List<String> names = new ArrayList<String>();
		while (rs.next())
			names.add(rs.getString(1));
		assertEquals("[Ann, Bea]", names.toString());
		rs = conn.createStatement().executeQuery("SELECT TOP 2 name FROM emp ORDER BY name ASC");
		names.clear();
		while (rs.next())
			names.add(rs.getString(1));
		assertEquals("[Ann, Bea]", names.toString());
		/* the literal keeps its case */
		assertEquals("[Abc]", rows("SELECT TOP 1 LTRIM(' Abc') FROM emp").toString());
	}

	@Test
	public void cursorFetchFirstAndLast() throws Exception {
		Statement st = conn.createStatement();
		// age > 35 leaves Bea (40) and Cid (50), by name ascending; DECLARE and OPEN go through
		// executeUpdate, FETCH through executeQuery.
		st.executeUpdate("DECLARE c9 CURSOR FOR SELECT name FROM emp WHERE age > 35 ORDER BY name ASC");
		st.executeUpdate("OPEN c9");
		assertEquals("[Bea]", rows("FETCH FIRST FROM c9").toString());
		assertEquals("[Cid]", rows("FETCH LAST FROM c9").toString());
	}

	@Test
	public void keywordsInsideNamesPickNoBranch() throws Exception {
		// lastname contains last, as in FETCH LAST; the two youngest, Ann 30 and Bea 40, give
		// Avery and Brown.
		assertEquals("[Avery, Brown]", rows("SELECT TOP 2 lastname FROM emp ORDER BY age ASC").toString());
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE accts (acct INTEGER, opened INTEGER, laptop CHAR(1))");
		st.executeUpdate("INSERT INTO accts VALUES (1, 20200101, 'y')");
		st.executeUpdate("INSERT INTO accts VALUES (2, 20210101, 'n')");
		st.executeUpdate("INSERT INTO accts VALUES (3, 20210101, 'y')");
		// opened and laptop contain open and top; only acct 3 qualifies, since acct 1 is before
		// 20200601 and acct 2 has 'n'.
		st.executeUpdate("DECLARE k1 CURSOR FOR SELECT acct FROM accts WHERE opened > 20200601 AND laptop = 'y'");
		st.executeUpdate("OPEN k1");
		assertEquals("[3]", rows("FETCH FIRST FROM k1").toString());
		st.executeUpdate("CREATE TABLE goods (item VARCHAR(10), declared INTEGER)");
		st.executeUpdate("INSERT INTO goods VALUES ('a', 5)");
		st.executeUpdate("INSERT INTO goods VALUES ('b', 9)");
		// declared contains declare; DESC puts b (9) before a (5), so TOP 1 gives b 9.
		assertEquals("[b 9]", rows("SELECT TOP 1 item, declared FROM goods ORDER BY declared DESC").toString());
	}

	@Test
	public void functionNames() throws Exception {
		assertEquals("[ANN 3, BEA 3, CID 3]", rows("SELECT UPPER(name), LENGTH(name) FROM emp").toString());
		assertEquals("[ANN Ab]", rows("SELECT UPPER(name), TRIM(' Ab ') FROM emp WHERE age < 35").toString());
		/* eleven literals, one with a $ */
		StringBuilder select = new StringBuilder("SELECT LOWER('A')");
		// B through J add nine calls to the first, and K$ makes eleven, all over the single dept
		// row with deptno 1.
		for (char c = 'B'; c <= 'J'; c++)
			select.append(", LOWER('").append(c).append("')");
		assertEquals("[a b c d e f g h i j k$]",
				rows(select.append(", LOWER('K$') FROM dept WHERE deptno = 1").toString()).toString());
	}

	@Test
	public void functionWordsEndingTheText() throws Exception {
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE runs (name VARCHAR(10), runtime INTEGER, birthmonth INTEGER)");
		st.executeUpdate("INSERT INTO runs VALUES ('overtime', 5, 3)");
		st.executeUpdate("INSERT INTO runs VALUES ('sprint', 7, 1)");
		// runtime and birthmonth end in time and month and close the text; since rows() sorts,
		// these two check only that both rows come back, not the ORDER BY.
		assertEquals("[overtime, sprint]", rows("SELECT name FROM runs ORDER BY runtime").toString());
		assertEquals("[overtime, sprint]", rows("SELECT name FROM runs ORDER BY birthmonth").toString());
		assertEquals("[5]", rows("SELECT runtime FROM runs WHERE name = 'overtime'").toString());
	}

	@Test
	public void namesAliasesAndSubqueries() throws Exception {
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE leftovers (item VARCHAR(10))");
		st.executeUpdate("INSERT INTO leftovers VALUES ('rice')");
		// leftovers begins with left, as in LEFT OUTER JOIN.
		assertEquals("[rice]", rows("SELECT item FROM leftovers").toString());
		assertEquals("[Ann, Bea, Cid]", rows("SELECT e.name FROM emp e WHERE e.name <> 'Lee'").toString());
		// Only Sales matches, giving deptno 1, and only Ann is in dept 1.
		assertEquals("[Ann]", rows("SELECT name FROM emp WHERE deptno IN"
				+ " (SELECT deptno FROM dept WHERE dname = 'Sales')").toString());
	}

	@Test
	public void textWithKeywordsIsNotRewritten() throws Exception {
		assertEquals("[Avery, Brown, Cole]", rows("SELECT lastname FROM emp").toString());
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE codes (code CHAR(20))");
		st.executeUpdate("INSERT INTO codes VALUES ('X1')");
		// The assert expects exactly X1, not padded to the CHAR(20) length.
		assertEquals("[X1]", rows("SELECT code FROM codes").toString());
	}
}
