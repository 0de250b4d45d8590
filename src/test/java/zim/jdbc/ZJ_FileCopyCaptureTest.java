/*
 * Exercises two server commands run through ZJ_Statement. A file written in a temporary directory
 * is copied by "!COPYFROMSERVER source target" and must arrive line for line; a missing source
 * gives an error naming the missing copy file. executeCapture returns a statement's output as a
 * one-column result, one row per line, and the next plain executeUpdate on the same statement is
 * not captured.
 */
package zim.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** File copy from the server, and captured output. */
public class ZJ_FileCopyCaptureTest extends ZJ_ServerTestBase {

	@Test
	public void copiesAFileFromTheServer() throws Exception {
		File dir = Files.createTempDirectory("zimcopy").toFile();
		File source = new File(dir, "server.txt"), target = new File(dir, "local.txt");
		List<String> lines = new ArrayList<String>();
		// 3000 lines give a copy far larger than one short reply.
		for (int i = 0; i < 3000; i++)
			lines.add("line " + i + " of the file on the server");
		Files.write(source.toPath(), lines);
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			st.execute("!COPYFROMSERVER " + source + " " + target);
			assertEquals(lines, Files.readAllLines(target.toPath()));
			try {
				st.execute("!COPYFROMSERVER " + new File(dir, "missing.txt") + " " + target);
				fail();
			} catch (SQLException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("The copy file not found."));
			}
		}
	}

	@Test
	public void capturesOutputLines() throws Exception {
		try (Connection conn = connect()) {
			conn.createStatement().executeUpdate("CREATE TABLE cap (name VARCHAR(10), n INTEGER)");
			for (int i = 1; i <= 3; i++)
				conn.createStatement().executeUpdate("INSERT INTO cap VALUES ('row" + i + "', " + i + ")");
			ZJ_Statement st = (ZJ_Statement) conn.createStatement();
			ResultSet rs = st.executeCapture("SELECT name, n FROM cap");
			for (int i = 1; i <= 3; i++) {
				assertTrue(rs.next());
				// Each output line joins the name and n with a space, such as "row2 2".
				assertEquals("row" + i + " " + i, rs.getString(1));
			}
			assertFalse(rs.next());
			assertEquals(1, st.executeUpdate("INSERT INTO cap VALUES ('row0', 0)")); /* no capture now */
			rs = ((ZJ_Statement) conn.createStatement()).executeCapture("UPDATE cap SET n = 0 WHERE n > 1");
			assertTrue(rs.next());
			// n > 1 matches row2 and row3 but not row0 or row1, so the single output line begins
			// with the count 2.
			assertTrue(rs.getString(1), rs.getString(1).startsWith("2 "));
			assertFalse(rs.next());
		}
	}
}
