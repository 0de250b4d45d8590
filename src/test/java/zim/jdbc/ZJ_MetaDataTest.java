/*
 * Checks, over a connection from connect(), that the driver's ResultSetMetaData describes selected
 * columns of a new table. It also checks that the driver's DatabaseMetaData gives fixed product
 * and driver values and the connection's own URL, user and object.
 */
package zim.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;

import org.junit.Test;

/** Result-set and database metadata. */
public class ZJ_MetaDataTest extends ZJ_ServerTestBase {

	@Test
	public void resultSetMetaData() throws Exception {
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE emp (name VARCHAR(20), age SMALLINT, hired DATE, sal DECIMAL(9,2))");
			st.executeQuery("SELECT * FROM emp");
			// Metadata comes from this second query, which selects three of emp's four columns;
			// running it on the same Statement closes the SELECT * result, as JDBC does with a
			// Statement's current ResultSet.
			ResultSetMetaData md = st.executeQuery("SELECT name, age, hired FROM emp").getMetaData();
			assertEquals(3, md.getColumnCount());
			String[] names = { "NAME", "AGE", "HIRED" };
			int[] types = { Types.VARCHAR, Types.SMALLINT, Types.DATE };
			for (int i = 1; i <= 3; i++) {
				assertEquals(names[i - 1], md.getColumnName(i));
				assertEquals("EMP", md.getTableName(i));
				assertEquals(types[i - 1], md.getColumnType(i));
			}
			// The label carries the table prefix while getColumnName gives just NAME; 20 is the
			// VARCHAR(20) length.
			assertEquals("EMP.NAME", md.getColumnLabel(1));
			assertEquals(20, md.getPrecision(1));
			assertEquals(20, md.getColumnDisplaySize(1));
		}
	}

	@Test
	public void databaseMetaData() throws Exception {
		try (Connection conn = connect()) {
			DatabaseMetaData md = conn.getMetaData();
			assertEquals("ZIM Integrated Server", md.getDatabaseProductName());
			assertEquals("9.10", md.getDatabaseProductVersion());
			assertEquals("ZIM JDBC Type-3 Driver", md.getDriverName());
			assertEquals(4, md.getDriverMajorVersion());
			assertEquals(1, md.getDriverMinorVersion());
			assertEquals(url(), md.getURL());
			assertEquals("ZIM", md.getUserName());
			assertSame(conn, md.getConnection());
		}
	}
}
