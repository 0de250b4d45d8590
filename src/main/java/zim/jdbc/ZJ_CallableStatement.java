/*
 * Runs a ZIM stored procedure through the JDBC CallableStatement interface. The constructor parses
 * the call text and finds the procedure and its parameter rows in the dictionary through the
 * connection. registerOutParameter shapes the inherited output host variables. execute sends one
 * ZS_CALL request with the input and output host variables, keeps the returned values as a one-row
 * result set for the index getters, and lines up the procedure's dictionary result sets.
 * getMoreResults walks those sets in sequence order and opens one SELECT per set on a fresh
 * statement that shares the socket. Every by-name method, and several other getters, throw.
 */
package zim.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the CallableStatement methods for the ZIM JDBC Type-3 Driver: it
 * calls a procedure of the StoredProcedures dictionary, "{call name(?, ...)}"
 * or "call name(?, ...)", with its IN, OUT and INOUT parameters, and gives its
 * result sets.
 */
public class ZJ_CallableStatement extends ZJ_PreparedStatement implements CallableStatement {
	/**
	 * Matches the whole text, case-insensitively and across lines: optional braces, the word call,
	 * then a name of word characters or $ as group 1, then an optional parenthesised list that is
	 * never examined. For example "{call getParts(?, ?)}" and "CALL getParts" both give getParts,
	 * so parameters are known only from the dictionary.
	 */
	private static final Pattern CALL = Pattern.compile("(?is)\\s*\\{?\\s*call\\s+([\\w$]+)\\s*(\\(.*\\))?\\s*\\}?\\s*");

	/**
	 * The called procedure's dictionary entry, found once in the constructor; its name is the one
	 * used by every later dictionary filter and parameter lookup.
	 */
	protected ZJ_Procedure procedure;
	/**
	 * The dictionary's parameter rows for the procedure; registerOutParameter searches them for
	 * the row at a given position.
	 */
	protected Vector<ZJ_ProcCol> procCols;

	// the outputs of the last call, as one fetched row
	private ZJ_ResultSet outputs = null;
	// its result sets, in SetSN order, and the next to give
	private Vector<ZJ_SetEnt> setEnts = new Vector<ZJ_SetEnt>();
	/**
	 * It keeps counting past the last set: a value equal to setEnts.size() means the call's own
	 * count comes next, and a larger value means no results remain.
	 */
	private int nextSet = 0;

	/**
	 * The superclass is given the raw call text. The procedure must exist in the dictionary, or
	 * zjMetaProcedure throws after a second, fresh read. The StProcName filter uses the
	 * dictionary's spelling of the name, not the caller's.
	 */
	protected ZJ_CallableStatement(ZJ_Connection conn, ZJ_Socket sock, String sql) throws SQLException {
		super(conn, sock, sql);
		Matcher call = CALL.matcher(sql);
		// Anything that is not a call, such as a plain SELECT, is refused here, before any
		// dictionary read.
		if (!call.matches())
			throw new SQLException("Syntax error: expecting {call procedure(...)}", "S1000", 0);
		procedure = conn.zjMetaProcedure(call.group(1));
		procCols = conn.theMetaStmt.zjGetProcCols("AND StProcName='" + procedure.zjGetProcName() + "'");
	}

	@Override
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		// Same lookup and growth as the three-argument form, with scale 0.
		registerOutParameter(parameterIndex, sqlType, 0);
	}

	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
		ZJ_ProcCol procCol = null;
		// Parameter positions are 1-based. The first row whose zjLocateCol accepts this procedure
		// and position wins, and the loop stops there.
		for (int i = 0; i < procCols.size() && procCol == null; i++)
			if (procCols.elementAt(i).zjLocateCol(procedure.zjGetProcName(), parameterIndex))
				procCol = procCols.elementAt(i);
		// An index the dictionary does not list fails here, before outputHostVars is touched.
		if (procCol == null)
			throw new SQLException("Parameter " + parameterIndex + " of "
					+ procedure.zjGetProcName() + " was not found", "S1000", 0);
		// Blank host variables are added up to the index, so positions may be registered in any
		// order. Registering 3 first on an empty vector adds three entries and shapes slot 2;
		// slots 0 and 1 stay blank until they are registered.
		while (outputHostVars.size() < parameterIndex)
			outputHostVars.addElement(new ZJ_HostVar());
		// Slot index - 1 of the zero-based vector belongs to the 1-based parameter index.
		outputHostVars.elementAt(parameterIndex - 1).zjSetAttrForJavaOutputValue(sqlType, scale, procCol);
	}

	@Override
	public boolean execute() throws SQLException {
		// Opens a transaction unless one is already open; the finally block below pairs with it.
		theConn.zjSendToTransaction();
		// Both counts are set here, before inHVCount and outHVCount are written into the request.
		zjSetNumHVCount(ZJ_Def.ZSVHVIN);
		zjSetNumHVCount(ZJ_Def.ZSVHVOUT);
		try {
			String document = procedure.zjGetProcDocFullName();
			// The request fields go in this fixed order: opcode, the name length plus one, the
			// procedure document's full name, the input and output counts, then the input host
			// variables followed by the output ones.
			theSocket.clear();
			theSocket.putZSVInt16(ZJ_Def.ZS_CALL);
			theSocket.putZSVInt16(document.length() + 1);
			theSocket.putZSVString(document);
			theSocket.putZSVInt16(inHVCount);
			theSocket.putZSVInt16(outHVCount);
			zjSendHostVars(inputHostVars);
			zjSendHostVars(outputHostVars);
			theSocket.socketSendReceive();
			int rc = theSocket.getReturnCode();
			// A non-zero return code becomes the exception's vendor code, together with the
			// server's message; the finally block still runs.
			if (rc != 0)
				throw new SQLException("Server error in call. " + theSocket.getZSVErrorMsg(), "S1000", rc);
			// The reply holds the fetched row count, then the output values. Both are read into
			// outputHostVars before the finally block, where an auto-commit sends a further
			// request over the same socket and clears its buffer.
			int nFetched = theSocket.getZSVInt32();
			zjReceiveHostVars(outputHostVars, nFetched);
			// outputs is replaced only on a successful call. After a failure the getters still see
			// the previous call's values, or throw if there was none.
			outputs = new ZJ_ResultSet(theConn, this, theSocket);
			outputs.zjSetFetched(nFetched);
		} catch (IOException e) {
			throw new SQLException("IOException in call: " + e.getMessage(), "S1000", 0);
		} finally {
			// With auto-commit off, the transaction stays open for the caller's commit or
			// rollback.
			theConn.zjLeaveTransaction(); /* also when the call fails */
		}

		// The set list is read after the transaction has ended. Only this procedure's entries,
		// matched by name without regard to case, are kept and then sorted by entSeqNo, so sets
		// numbered 2 and 1 are given as 1, then 2.
		Vector<ZJ_SetEnt> all = theConn.theMetaStmt.zjGetSetEnts();
		setEnts.removeAllElements();
		for (int i = 0; i < all.size(); i++)
			if (all.elementAt(i).zjGetProcName().equalsIgnoreCase(procedure.zjGetProcName()))
				setEnts.addElement(all.elementAt(i));
		setEnts.sort((a, b) -> a.entSeqNo - b.entSeqNo);
		// Resetting nextSet restarts the walk. nProcessed starts at 0 and is never changed by the
		// first getMoreResults, so executeUpdate always reports 0.
		nextSet = nProcessed = 0;
		// Returns true when the procedure has at least one result set, which then becomes the
		// current result.
		return getMoreResults();
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		// When the procedure has no sets, result is still null when getResultSet is called.
		execute();
		return getResultSet();
	}

	@Override
	public int executeUpdate() throws SQLException {
		execute();
		return nProcessed;
	}

	/* the next result set: the rows of its set, with the columns StProcColumns lists for it */
	@Override
	public boolean getMoreResults() throws SQLException {
		// The previous set is dropped first, so once the sets are used up no result is current.
		result = null;
		// Trace with two sets: execute opens set 1 and the next call opens set 2. The third call
		// returns false with nProcessed still 0, and the fourth and any later call return false
		// with nProcessed -1.
		if (nextSet >= setEnts.size()) {
			/* after the sets, the call's own count; then no more results */
			if (nextSet++ > setEnts.size())
				nProcessed = -1;
			return false;
		}
		ZJ_SetEnt setEnt = setEnts.elementAt(nextSet++);
		// The filter names only the procedure, so the columns of every set come back; the loop
		// keeps only those whose set sequence number equals this set's entSeqNo.
		Vector<ZJ_SetCol> setCols = theConn.theMetaStmt.zjGetSetCols("AND StProcName='"
				+ procedure.zjGetProcName() + "'");
		// A fresh statement on the shared socket carries the set's query, so each result set has
		// its own output host variables.
		ZJ_Statement setStmt = new ZJ_Statement(theConn, theSocket);
		StringBuilder select = new StringBuilder();
		for (int i = 0; i < setCols.size(); i++) {
			ZJ_SetCol setCol = setCols.elementAt(i);
			if (setCol.zjGetResultSetSeqNo() != setEnt.entSeqNo)
				continue;
			// The position is one more than the size of the new statement's outputHostVars, so the
			// first kept column begins the SELECT list and later ones follow a comma. Columns
			// partno and name of entity Parts in directory Demo give SELECT partno, name FROM
			// Demo.Parts. With no kept column, the text holds only the FROM part.
			int position = setStmt.outputHostVars.size() + 1;
			select.append(position == 1 ? "SELECT " : ", ").append(setCol.zjGetColumnName());
			setStmt.zjBindOutputHostVars(position, setCol.zjGetDataType(),
					setCol.zjGetLength(), setCol.zjGetScale());
			setStmt.zjSetOutputHostVarsInfo(position, setEnt.zjGetEntName(), setCol.zjGetColumnName());
		}
		setStmt.zjStmtOpen(select.append(" FROM ").append(setEnt.zjGetEntDir()).append(".")
				.append(setEnt.zjGetEntName()).toString());
		// The new result set reads through setStmt, not through this statement.
		result = new ZJ_ResultSet(theConn, setStmt, theSocket);
		return true;
	}

	/**
	 * outputs stays null until the first call succeeds, so every index getter and wasNull throw
	 * before then.
	 */
	private ZJ_ResultSet zjGetOutputs() throws SQLException {
		if (outputs == null)
			throw new SQLException("The procedure has not been called.", "S1000", 0);
		return outputs;
	}

	@Override
	public boolean wasNull() throws SQLException {
		// Refers to the last value read from outputs by one of the index getters.
		return zjGetOutputs().wasNull();
	}

	@Override
	public Object getObject(int parameterIndex) throws SQLException {
		// The parameter index is passed unchanged as the column index of outputs; the same holds
		// for every getter down to getTimestamp.
		return zjGetOutputs().getObject(parameterIndex);
	}

	@Override
	public String getString(int parameterIndex) throws SQLException {
		return zjGetOutputs().getString(parameterIndex);
	}

	@Override
	public boolean getBoolean(int parameterIndex) throws SQLException {
		return zjGetOutputs().getBoolean(parameterIndex);
	}

	@Override
	public short getShort(int parameterIndex) throws SQLException {
		return zjGetOutputs().getShort(parameterIndex);
	}

	@Override
	public int getInt(int parameterIndex) throws SQLException {
		return zjGetOutputs().getInt(parameterIndex);
	}

	@Override
	public long getLong(int parameterIndex) throws SQLException {
		return zjGetOutputs().getLong(parameterIndex);
	}

	@Override
	public float getFloat(int parameterIndex) throws SQLException {
		return zjGetOutputs().getFloat(parameterIndex);
	}

	@Override
	public double getDouble(int parameterIndex) throws SQLException {
		return zjGetOutputs().getDouble(parameterIndex);
	}

	@Override
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		return zjGetOutputs().getBigDecimal(parameterIndex);
	}

	@Override
	public Date getDate(int parameterIndex) throws SQLException {
		return zjGetOutputs().getDate(parameterIndex);
	}

	@Override
	public Time getTime(int parameterIndex) throws SQLException {
		return zjGetOutputs().getTime(parameterIndex);
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		return zjGetOutputs().getTimestamp(parameterIndex);
	}

	/**
	 * From here to the end, every method throws an SQLException with no SQLState. A byte, a scaled
	 * BigDecimal, bytes, and the typed, Calendar and by-name forms cannot be read.
	 */
	@Override
	public byte getByte(int parameterIndex) throws SQLException {
		throw new SQLException("getByte is not supported.");
	}

	@Override
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
		throw new SQLException("getBigDecimal is not supported.");
	}

	@Override
	public byte[] getBytes(int parameterIndex) throws SQLException {
		throw new SQLException("getBytes is not supported.");
	}

	@Override
	public Object getObject(int parameterIndex, java.util.Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("getObject is not supported.");
	}

	@Override
	public Ref getRef(int parameterIndex) throws SQLException {
		throw new SQLException("getRef is not supported.");
	}

	@Override
	public Blob getBlob(int parameterIndex) throws SQLException {
		throw new SQLException("getBlob is not supported.");
	}

	@Override
	public Clob getClob(int parameterIndex) throws SQLException {
		throw new SQLException("getClob is not supported.");
	}

	@Override
	public Array getArray(int parameterIndex) throws SQLException {
		throw new SQLException("getArray is not supported.");
	}

	@Override
	public java.sql.Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException("getDate is not supported.");
	}

	@Override
	public java.sql.Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException("getTime is not supported.");
	}

	@Override
	public java.sql.Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException("getTimestamp is not supported.");
	}

	/**
	 * Only the two index forms above register an OUT parameter; this form and the by-name forms
	 * below throw.
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
		throw new SQLException("registerOutParameter is not supported.");
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		throw new SQLException("registerOutParameter is not supported.");
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
		throw new SQLException("registerOutParameter is not supported.");
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
		throw new SQLException("registerOutParameter is not supported.");
	}

	@Override
	public java.net.URL getURL(int parameterIndex) throws SQLException {
		throw new SQLException("getURL is not supported.");
	}

	/**
	 * None of the by-name setters binds a value; each one throws.
	 */
	@Override
	public void setURL(String parameterName, java.net.URL val) throws SQLException {
		throw new SQLException("setURL is not supported.");
	}

	@Override
	public void setNull(String parameterName, int sqlType) throws SQLException {
		throw new SQLException("setNull is not supported.");
	}

	@Override
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		throw new SQLException("setBoolean is not supported.");
	}

	@Override
	public void setByte(String parameterName, byte x) throws SQLException {
		throw new SQLException("setByte is not supported.");
	}

	@Override
	public void setShort(String parameterName, short x) throws SQLException {
		throw new SQLException("setShort is not supported.");
	}

	@Override
	public void setInt(String parameterName, int x) throws SQLException {
		throw new SQLException("setInt is not supported.");
	}

	@Override
	public void setLong(String parameterName, long x) throws SQLException {
		throw new SQLException("setLong is not supported.");
	}

	@Override
	public void setFloat(String parameterName, float x) throws SQLException {
		throw new SQLException("setFloat is not supported.");
	}

	@Override
	public void setDouble(String parameterName, double x) throws SQLException {
		throw new SQLException("setDouble is not supported.");
	}

	@Override
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		throw new SQLException("setBigDecimal is not supported.");
	}

	@Override
	public void setString(String parameterName, String x) throws SQLException {
		throw new SQLException("setString is not supported.");
	}

	@Override
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		throw new SQLException("setBytes is not supported.");
	}

	@Override
	public void setDate(String parameterName, java.sql.Date x) throws SQLException {
		throw new SQLException("setDate is not supported.");
	}

	@Override
	public void setTime(String parameterName, java.sql.Time x) throws SQLException {
		throw new SQLException("setTime is not supported.");
	}

	@Override
	public void setTimestamp(String parameterName, java.sql.Timestamp x) throws SQLException {
		throw new SQLException("setTimestamp is not supported.");
	}

	@Override
	public void setAsciiStream(String parameterName, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("setAsciiStream is not supported.");
	}

	@Override
	public void setBinaryStream(String parameterName, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("setBinaryStream is not supported.");
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		throw new SQLException("setObject is not supported.");
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		throw new SQLException("setObject is not supported.");
	}

	@Override
	public void setObject(String parameterName, Object x) throws SQLException {
		throw new SQLException("setObject is not supported.");
	}

	@Override
	public void setCharacterStream(String parameterName, java.io.Reader reader, int length) throws SQLException {
		throw new SQLException("setCharacterStream is not supported.");
	}

	@Override
	public void setDate(String parameterName, java.sql.Date x, Calendar cal) throws SQLException {
		throw new SQLException("setDate is not supported.");
	}

	@Override
	public void setTime(String parameterName, java.sql.Time x, Calendar cal) throws SQLException {
		throw new SQLException("setTime is not supported.");
	}

	@Override
	public void setTimestamp(String parameterName, java.sql.Timestamp x, Calendar cal) throws SQLException {
		throw new SQLException("setTimestamp is not supported.");
	}

	@Override
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		throw new SQLException("setNull is not supported.");
	}

	/**
	 * The by-name getters throw as well, whether or not the procedure has been called.
	 */
	@Override
	public String getString(String parameterName) throws SQLException {
		throw new SQLException("getString is not supported.");
	}

	@Override
	public boolean getBoolean(String parameterName) throws SQLException {
		throw new SQLException("getBoolean is not supported.");
	}

	@Override
	public byte getByte(String parameterName) throws SQLException {
		throw new SQLException("getByte is not supported.");
	}

	@Override
	public short getShort(String parameterName) throws SQLException {
		throw new SQLException("getShort is not supported.");
	}

	@Override
	public int getInt(String parameterName) throws SQLException {
		throw new SQLException("getInt is not supported.");
	}

	@Override
	public long getLong(String parameterName) throws SQLException {
		throw new SQLException("getLong is not supported.");
	}

	@Override
	public float getFloat(String parameterName) throws SQLException {
		throw new SQLException("getFloat is not supported.");
	}

	@Override
	public double getDouble(String parameterName) throws SQLException {
		throw new SQLException("getDouble is not supported.");
	}

	@Override
	public byte[] getBytes(String parameterName) throws SQLException {
		throw new SQLException("getBytes is not supported.");
	}

	@Override
	public java.sql.Date getDate(String parameterName) throws SQLException {
		throw new SQLException("getDate is not supported.");
	}

	@Override
	public java.sql.Time getTime(String parameterName) throws SQLException {
		throw new SQLException("getTime is not supported.");
	}

	@Override
	public java.sql.Timestamp getTimestamp(String parameterName) throws SQLException {
		throw new SQLException("getTimestamp is not supported.");
	}

	@Override
	public Object getObject(String parameterName) throws SQLException {
		throw new SQLException("getObject is not supported.");
	}

	@Override
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		throw new SQLException("getBigDecimal is not supported.");
	}

	@Override
	public Object getObject(String parameterName, java.util.Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("getObject is not supported.");
	}

	@Override
	public Ref getRef(String parameterName) throws SQLException {
		throw new SQLException("getRef is not supported.");
	}

	@Override
	public Blob getBlob(String parameterName) throws SQLException {
		throw new SQLException("getBlob is not supported.");
	}

	@Override
	public Clob getClob(String parameterName) throws SQLException {
		throw new SQLException("getClob is not supported.");
	}

	@Override
	public Array getArray(String parameterName) throws SQLException {
		throw new SQLException("getArray is not supported.");
	}

	@Override
	public java.sql.Date getDate(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException("getDate is not supported.");
	}

	@Override
	public java.sql.Time getTime(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException("getTime is not supported.");
	}

	@Override
	public java.sql.Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException("getTimestamp is not supported.");
	}

	@Override
	public java.net.URL getURL(String parameterName) throws SQLException {
		throw new SQLException("getURL is not supported.");
	}

	/**
	 * RowId, NClob, SQLXML, national strings and character streams are refused by index and by
	 * name alike.
	 */
	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		throw new SQLException("getRowId is not supported.");
	}

	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		throw new SQLException("getRowId is not supported.");
	}

	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw new SQLException("setRowId is not supported.");
	}

	@Override
	public void setNString(String parameterName, String value) throws SQLException {
		throw new SQLException("setNString is not supported.");
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		throw new SQLException("setNCharacterStream is not supported.");
	}

	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		throw new SQLException("setNClob is not supported.");
	}

	@Override
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException("setClob is not supported.");
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		throw new SQLException("setBlob is not supported.");
	}

	@Override
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException("setNClob is not supported.");
	}

	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		throw new SQLException("getNClob is not supported.");
	}

	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		throw new SQLException("getNClob is not supported.");
	}

	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		throw new SQLException("setSQLXML is not supported.");
	}

	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw new SQLException("getSQLXML is not supported.");
	}

	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		throw new SQLException("getSQLXML is not supported.");
	}

	@Override
	public String getNString(int parameterIndex) throws SQLException {
		throw new SQLException("getNString is not supported.");
	}

	@Override
	public String getNString(String parameterName) throws SQLException {
		throw new SQLException("getNString is not supported.");
	}

	@Override
	public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException("getNCharacterStream is not supported.");
	}

	@Override
	public java.io.Reader getNCharacterStream(String parameterName) throws SQLException {
		throw new SQLException("getNCharacterStream is not supported.");
	}

	@Override
	public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException("getCharacterStream is not supported.");
	}

	@Override
	public java.io.Reader getCharacterStream(String parameterName) throws SQLException {
		throw new SQLException("getCharacterStream is not supported.");
	}

	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		throw new SQLException("setBlob is not supported.");
	}

	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		throw new SQLException("setClob is not supported.");
	}

	@Override
	public void setAsciiStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("setAsciiStream is not supported.");
	}

	@Override
	public void setBinaryStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("setBinaryStream is not supported.");
	}

	@Override
	public void setCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException {
		throw new SQLException("setCharacterStream is not supported.");
	}

	@Override
	public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException {
		throw new SQLException("setAsciiStream is not supported.");
	}

	@Override
	public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException {
		throw new SQLException("setBinaryStream is not supported.");
	}

	@Override
	public void setCharacterStream(String parameterName, java.io.Reader reader) throws SQLException {
		throw new SQLException("setCharacterStream is not supported.");
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		throw new SQLException("setNCharacterStream is not supported.");
	}

	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		throw new SQLException("setClob is not supported.");
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		throw new SQLException("setBlob is not supported.");
	}

	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		throw new SQLException("setNClob is not supported.");
	}

	/**
	 * Both typed getObject forms, by index and by name, throw.
	 */
	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw new SQLException("getObject is not supported.");
	}

	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw new SQLException("getObject is not supported.");
	}
}
