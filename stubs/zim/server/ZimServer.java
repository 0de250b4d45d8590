/*
 * Stand-in for ZIM Integrated Server, which can't be had here. It is not the
 * real server: it speaks the protocol of the ZIM JDBC Type-3 Driver and hands
 * the SQL work to HSQLDB, one in-memory database for each logical database
 * name it serves, the ZIM directory being its schema ZIM.
 *
 * Start: ZimServer PORT DATABASE... (the tests start it in their own JVM).
 */
package zim.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public final class ZimServer implements Runnable {
	private final ServerSocket listener;
	// logical database name (upper case) -> HSQLDB URL
	private final Map<String, String> databases = new HashMap<>();

	public ZimServer(int port, String... names) throws IOException, SQLException {
		listener = new ServerSocket(port);
		for (String name : names) {
			String url = "jdbc:hsqldb:mem:zim" + listener.getLocalPort() + "_" + name;
			databases.put(name.toUpperCase(), url);
			try (Connection db = DriverManager.getConnection(url, "SA", "");
					Statement st = db.createStatement()) {
				for (String sql : DICTIONARY)
					st.execute(sql);
			}
		}
	}

	/* Text compared case-insensitively, MVCC, and the ZIM dictionary. Ents and
	 * Fields show the tables (and FIND sets) of directory ZIM as they are now. */
	private static final String[] DICTIONARY = {
		"SET DATABASE COLLATION SQL_TEXT_UCC",
		"SET DATABASE TRANSACTION CONTROL MVCC",
		"CREATE SCHEMA ZIM",
		"SET DATABASE DEFAULT INITIAL SCHEMA ZIM",
		"SET SCHEMA ZIM",
		"CREATE TABLE Rels (RelName VARCHAR(128) PRIMARY KEY, DirName VARCHAR(128))",
		"CREATE TABLE StoredProcedures (RemoteProcName VARCHAR(128), NumInputParams SMALLINT,"
			+ " NumOutputParams SMALLINT, NumResultSets SMALLINT, DocName VARCHAR(128), DirName VARCHAR(128))",
		"CREATE TABLE StProcColumns (StProcName VARCHAR(128), ColName VARCHAR(128), ColType SMALLINT,"
			+ " ZSV_Type SMALLINT, Length INTEGER, Decimals SMALLINT, SN SMALLINT, SetSN SMALLINT, OwnerName VARCHAR(128))",
		"CREATE TABLE ResultSets (StProcName VARCHAR(128), SetName VARCHAR(128), DirName VARCHAR(128), SetSN SMALLINT)",
		"CREATE VIEW Ents AS SELECT CAST(TABLE_NAME AS VARCHAR(128)) EntName, CAST(TABLE_SCHEMA AS VARCHAR(128)) DirName"
			+ " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'ZIM' AND TABLE_TYPE = 'BASE TABLE'"
			+ " AND TABLE_NAME NOT IN ('RELS', 'STOREDPROCEDURES', 'STPROCCOLUMNS', 'RESULTSETS')",
		"CREATE VIEW Fields AS SELECT CAST(COLUMN_NAME AS VARCHAR(128)) FieldName,"
			+ " CASE DATA_TYPE WHEN 'CHARACTER' THEN 'CHAR' WHEN 'CHARACTER VARYING' THEN 'VARCHAR'"
			+ " WHEN 'SMALLINT' THEN 'INT' WHEN 'INTEGER' THEN 'LONGINT' WHEN 'DATE' THEN 'DATE' ELSE 'VASTINT' END Type,"
			+ " CASE WHEN CHARACTER_MAXIMUM_LENGTH IS NOT NULL THEN CHARACTER_MAXIMUM_LENGTH"
			+ " WHEN DATA_TYPE = 'SMALLINT' THEN 2 WHEN DATA_TYPE = 'INTEGER' THEN 4 ELSE 8 END Length,"
			+ " CASE WHEN DATA_TYPE IN ('DECIMAL', 'NUMERIC') THEN NUMERIC_SCALE WHEN DATA_TYPE LIKE 'DOUBLE%' THEN -1 ELSE 0 END Decimals,"
			+ " CAST(NULL AS VARCHAR(18)) Index,"
			+ " CAST(TABLE_NAME AS VARCHAR(128)) OwnerName, CAST(TABLE_SCHEMA AS VARCHAR(128)) DirName"
			+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'ZIM'"
			+ " AND TABLE_NAME IN (SELECT EntName FROM Ents) ORDER BY TABLE_NAME, ORDINAL_POSITION",
	};

	public int getPort() {
		return listener.getLocalPort();
	}

	/* the HSQLDB URL of a logical database name, null if not served */
	String database(String name) {
		return databases.get(name.trim().toUpperCase());
	}

	@Override
	public void run() {
		try {
			for (;;) {
				Socket client = listener.accept();
				Thread session = new Thread(new ZimSession(this, client));
				session.setDaemon(true);
				session.start();
			}
		} catch (IOException e) {
			/* closed */
		}
	}

	public void close() throws IOException {
		listener.close();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: ZimServer PORT DATABASE...");
			System.exit(2);
		}
		String[] names = new String[args.length - 1];
		System.arraycopy(args, 1, names, 0, names.length);
		ZimServer server = new ZimServer(Integer.parseInt(args[0]), names);
		System.out.println("ZIM stand-in server on port " + server.getPort()
				+ ", serving " + String.join(", ", names));
		server.run();
	}
}
