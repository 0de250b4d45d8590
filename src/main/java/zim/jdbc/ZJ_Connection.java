/*
 * Keeps one socket to the ZIM server, shared by every statement it creates, and one internal
 * statement that reads the dictionary and runs the first half of cursor queries. Statements call
 * zjSendToTransaction before a request, which begins a read-only or read-write transaction only
 * when none is open. They call zjLeaveTransaction afterwards, which commits under auto-commit;
 * commit and rollback end an open transaction with one request. zjParseSQL rewrites standard SQL
 * for ZIM, and the dictionary lookups cache tables, columns and procedures when
 * ZJ_Def.CacheMetaData is set, reading again on a miss.
 */
package zim.jdbc;

import java.io.IOException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

/** Implements the Connection methods for the ZIM JDBC Type-3 Driver. */
public class ZJ_Connection implements Connection {
	/**
	 * Every statement made here, and the meta statement too, is given this same socket.
	 */
	protected ZJ_Socket theSocket = null;

	// the connection's own statement: it reads the ZIM dictionary and runs
	// the FIND and BOTTOM of a cursor query
	protected ZJ_Statement theMetaStmt = null;

	// the number of the last statement opened: each open one has its own
	protected int lastStmtSeqNo = 0;

	protected String theURL;
	protected String theUser;

	/**
	 * With auto-commit on, zjLeaveTransaction commits after each request; with it off, the
	 * transaction stays open until commit or rollback.
	 */
	private boolean autoCommit = true;
	/**
	 * Read only when a transaction begins, so a change made while one is open takes effect at the
	 * next one.
	 */
	private boolean readOnly = false;
	/**
	 * Set only after the begin request succeeds, and cleared before the end request is sent, so if
	 * that request fails the next statement begins a new transaction.
	 */
	private boolean inTransaction = false;

	// the dictionary kept when ZJ_Def.CacheMetaData is set; read again when a
	// name is not found or after a statement other than a SELECT has run
	private Vector<ZJ_TableEnt> tableEnts = null;
	/**
	 * Column lists keyed by upper-case DIR.ENTITY, emptied whenever the table list is read again.
	 */
	private Hashtable<String, Vector<ZJ_TableCol>> tableCols = new Hashtable<String, Vector<ZJ_TableCol>>();
	/**
	 * Null until the first procedure lookup.
	 */
	private Vector<ZJ_Procedure> procedures = null;

	/**
	 * soTimeout is an optional number, trimmed before parsing; null gives ZJ_Def.ZSVSocketTimeout.
	 * A text such as "abc" fails to parse, and the socket is closed before the SQLException is
	 * thrown.
	 */
	protected ZJ_Connection(String host, int port, String database,
			String user, String password, String soTimeout)
			throws SQLException, IOException {
		theSocket = new ZJ_Socket(host, port, database, user, password);
		try {
			theSocket.setSoTimeout(soTimeout == null ? ZJ_Def.ZSVSocketTimeout
					: Integer.parseInt(soTimeout.trim()));
		} catch (NumberFormatException | IOException e) {
			theSocket.close(); /* no connection: release the socket */
			throw new SQLException("Connect to Zim Server failed: " + e.getMessage(), "S1000", 0);
		}
		// The meta statement is made only after the timeout is set, and it shares the socket.
		theMetaStmt = new ZJ_Statement(this, theSocket);
		// For host localhost, port 6002 and database DEMO, the URL is ZJ_Driver.ZIMURLPrefix
		// followed by localhost:6002/DEMO.
		theURL = ZJ_Driver.ZIMURLPrefix + host + ":" + port + "/" + database;
		theUser = user;
	}

	/*
	 * Turns standard SQL into ZIM's: cursor and TOP queries (ZJ_Cursor), joins
	 * (ZJ_InnerJoin) and the function names of a SELECT (ZJ_MappingZimKeyword).
	 * Where a cursor query makes two, the first (FIND or BOTTOM) runs here and
	 * the statement goes on with the second.
	 */
	protected String zjParseSQL(String sql) throws SQLException {
		// The lower-cased copy only chooses the rewrite; the text that is sent keeps its case.
		String lower = sql.trim().toLowerCase();
		ZJ_Cursor cursor = ZJ_Cursor.getInstance();
		// The cursor parser is one shared instance, so the flag left by the last parse is cleared
		// first.
		cursor.multiQuery = false;
		if (!lower.startsWith("select"))
			tableEnts = null; /* it may make a table or a set */
		// Matches text starting with select top, declare, open, fetch first or fetch last,
		// followed by whitespace. "select top 5 * from parts" matches; "fetch next c1" does not.
		if (lower.matches("(?s)(select\\s+top|declare|open|fetch\\s+(first|last))\\s.*")) {
			sql = cursor.parseQuery(sql);
			if (cursor.multiQuery) {
				String[] queries = cursor.getQueries();
				// The first of the two queries runs at once on the meta statement, and its count
				// is not used; the caller's statement then runs the second.
				theMetaStmt.executeUpdate(queries[0]);
				sql = queries[1];
			}
		} else if (lower.matches("(?s)select\\s.*\\s(inner|left\\s+outer|right\\s+outer)\\s+join\\s.*"))
			sql = new ZJ_InnerJoin().parseQuery(sql);
		// Tested on the rewritten text, so a cursor's second query or a rewritten join that is a
		// SELECT also has its function names mapped.
		if (sql.trim().toLowerCase().startsWith("select"))
			sql = new ZJ_MappingZimKeyword().mappingKeyword(sql);
		return sql;
	}

	protected ZJ_TableEnt zjMetaOneTableEnt(String name) throws SQLException {
		// Pass 0 reads the list only when it is absent or caching is off; pass 1 always reads it
		// again. A name missing from the cached list is found on pass 1 if it exists now.
		for (int pass = 0; pass < 2; pass++) { /* a name not found: read again */
			if (tableEnts == null || pass == 1 || !ZJ_Def.CacheMetaData) {
				tableEnts = theMetaStmt.zjGetTableEnts();
				// Cached column lists may no longer match once the table list changes, so they are
				// dropped along with it.
				tableCols.clear();
			}
			for (int i = 0; i < tableEnts.size(); i++)
				if (tableEnts.elementAt(i).zjEqualName(name))
					return tableEnts.elementAt(i);
		}
		/* a word the dictionary lacks (an alias) has no columns */
		return new ZJ_TableEnt(name, null);
	}

	protected Vector<ZJ_TableCol> zjMetaOneTableCols(String entName,
			String entDir) throws SQLException {
		// For entity parts in directory demo the key is DEMO.PARTS, while the query uses the names
		// exactly as given.
		String key = (entDir + "." + entName).toUpperCase();
		Vector<ZJ_TableCol> cols = tableCols.get(key);
		// With caching off, the columns are read on every call, though they are still stored.
		if (cols == null || !ZJ_Def.CacheMetaData) {
			cols = theMetaStmt.zjGetTableCols(" WHERE OwnerName='" + entName
					+ "' AND DirName='" + entDir + "'");
			tableCols.put(key, cols);
		}
		return cols;
	}

	protected ZJ_Procedure zjMetaProcedure(String name) throws SQLException {
		// The same two-pass read as for tables, with names matched without regard to case.
		for (int pass = 0; pass < 2; pass++) { /* a name not found: read again */
			if (procedures == null || pass == 1 || !ZJ_Def.CacheMetaData)
				procedures = theMetaStmt.zjGetProcedureInfo();
			for (int i = 0; i < procedures.size(); i++)
				if (procedures.elementAt(i).zjGetProcName().equalsIgnoreCase(name))
					return procedures.elementAt(i);
		}
		// Unlike a table name, a procedure missing from the dictionary is an error.
		throw new SQLException("Stored procedure " + name + " was not found", "S1000", 0);
	}

	protected void zjSendToTransaction() throws SQLException {
		// Only the first request of a transaction sends a begin; later requests join it.
		if (inTransaction)
			return;
		zjTransactionRequest(ZJ_Def.ZS_BGTR, readOnly ? ZJ_Def.ZSVREADTRANS
				: ZJ_Def.ZSVRWTRANS);
		inTransaction = true;
	}

	protected void zjLeaveTransaction() throws SQLException {
		// With auto-commit off, nothing is sent and the transaction stays open.
		if (autoCommit)
			commit();
	}

	private void zjEndTransaction(int commit) throws SQLException {
		// When no transaction is open, nothing is sent, so commit and rollback have no effect
		// then.
		if (!inTransaction)
			return;
		inTransaction = false;
		// The value sent is 1 for commit and 0 for rollback.
		zjTransactionRequest(ZJ_Def.ZS_CPOP, commit);
	}

	/**
	 * Sends the opcode and value as two 16-bit fields and waits for the reply; a non-zero return
	 * code becomes the exception's vendor code.
	 */
	private void zjTransactionRequest(int opcode, int value) throws SQLException {
		try {
			theSocket.clear();
			theSocket.putZSVInt16(opcode);
			theSocket.putZSVInt16(value);
			theSocket.socketSendReceive();
			int rc = theSocket.getReturnCode();
			if (rc != 0)
				throw new SQLException("Server error in transaction. "
						+ theSocket.getZSVErrorMsg(), "S1000", rc);
		} catch (IOException e) {
			throw new SQLException("IOException in transaction: "
					+ e.getMessage(), "S1000", 0);
		}
	}

	@Override
	public Statement createStatement() throws SQLException {
		return new ZJ_Statement(this, theSocket);
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return new ZJ_PreparedStatement(this, theSocket, sql);
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		// Calls are refused unless ZJ_Def.SupportRemoteProcedure is set; otherwise
		// ZJ_CallableStatement checks the call text and looks up the procedure.
		if (!ZJ_Def.SupportRemoteProcedure)
			throw new SQLException("prepareCall is not supported.");
		return new ZJ_CallableStatement(this, theSocket, sql);
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		// Returns the text unchanged; the rewriting into ZIM's SQL happens in zjParseSQL.
		return sql;
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		// Turning auto-commit on while it was off commits the open transaction; turning it off
		// sends nothing.
		if (autoCommit && !this.autoCommit)
			commit();
		this.autoCommit = autoCommit;
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		return autoCommit;
	}

	@Override
	public void commit() throws SQLException {
		zjEndTransaction(1);
	}

	@Override
	public void rollback() throws SQLException {
		zjEndTransaction(0);
	}

	@Override
	public void close() throws SQLException {
		try {
			// Closes only the socket: an open transaction is neither committed nor rolled back
			// here.
			theSocket.close();
		} catch (IOException e) {
			throw new SQLException("IOException in close: " + e.getMessage(),
					"S1000", 0);
		}
	}

	@Override
	public boolean isClosed() throws SQLException {
		return theSocket.isClosed();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		// Each call makes a new metadata object.
		return new ZJ_DatabaseMetaData(this);
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		this.readOnly = readOnly;
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return readOnly;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// Warnings are never kept.
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException {
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		// The catalog, isolation, type-map, holdability, savepoint and typed-statement methods
		// below all throw.
		throw new SQLException("setCatalog is not supported.");
	}

	@Override
	public String getCatalog() throws SQLException {
		throw new SQLException("getCatalog is not supported.");
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		throw new SQLException("setTransactionIsolation is not supported.");
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		throw new SQLException("getTransactionIsolation is not supported.");
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("createStatement is not supported.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("prepareStatement is not supported.");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("prepareCall is not supported.");
	}

	@Override
	public java.util.Map<String,Class<?>> getTypeMap() throws SQLException {
		throw new SQLException("getTypeMap is not supported.");
	}

	@Override
	public void setTypeMap(java.util.Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("setTypeMap is not supported.");
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		throw new SQLException("setHoldability is not supported.");
	}

	@Override
	public int getHoldability() throws SQLException {
		throw new SQLException("getHoldability is not supported.");
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw new SQLException("setSavepoint is not supported.");
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw new SQLException("setSavepoint is not supported.");
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw new SQLException("rollback is not supported.");
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw new SQLException("releaseSavepoint is not supported.");
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("createStatement is not supported.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("prepareStatement is not supported.");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("prepareCall is not supported.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		throw new SQLException("prepareStatement is not supported.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException("prepareStatement is not supported.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		throw new SQLException("prepareStatement is not supported.");
	}

	@Override
	public Clob createClob() throws SQLException {
		throw new SQLException("createClob is not supported.");
	}

	@Override
	public Blob createBlob() throws SQLException {
		throw new SQLException("createBlob is not supported.");
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw new SQLException("createNClob is not supported.");
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw new SQLException("createSQLXML is not supported.");
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		throw new SQLException("isValid is not supported.");
	}

	/**
	 * Client info is accepted and dropped without error, while getClientInfo throws.
	 */
	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		throw new SQLException("getClientInfo is not supported.");
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		throw new SQLException("getClientInfo is not supported.");
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw new SQLException("createArrayOf is not supported.");
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw new SQLException("createStruct is not supported.");
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		throw new SQLException("setSchema is not supported.");
	}

	@Override
	public String getSchema() throws SQLException {
		throw new SQLException("getSchema is not supported.");
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		throw new SQLException("abort is not supported.");
	}

	/**
	 * The only socket timeout set is the one given to the constructor.
	 */
	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		throw new SQLException("setNetworkTimeout is not supported.");
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		throw new SQLException("getNetworkTimeout is not supported.");
	}
}
