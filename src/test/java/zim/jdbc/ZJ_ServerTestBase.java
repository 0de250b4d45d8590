/*
 * Gives each test class its own server on a port the system picks (port 0), started before the
 * class's tests and closed after them, plus the URL and a connect helper with user ZIM.
 */
package zim.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import zim.server.ZimServer;

/** Starts the stand-in ZIM server on a free port for the tests of a class. */
public abstract class ZJ_ServerTestBase {
	protected static ZimServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		Class.forName("zim.jdbc.ZJ_Driver");
		server = new ZimServer(0, "TEST");
		new Thread(server).start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
	}

	protected static String url() {
		return "jdbc:zim://localhost:" + server.getPort() + "/TEST";
	}

	protected static Connection connect() throws SQLException {
		Properties props = new Properties();
		props.put("user", "ZIM");
		return DriverManager.getConnection(url(), props);
	}
}
