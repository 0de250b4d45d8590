/*
 * Hands query rows to JDBC callers by reading them out of the statement's output host variables,
 * one block at a time. next moves an index through the current block, and when the block runs out
 * it asks the statement through zjFetch for up to ZJ_Def.BlockFactor more rows; a block shorter
 * than that marks the end. The getters find a host variable by 1-based index, or by name through
 * findColumn, read its value at the current row, set the flag that wasNull reports and convert the
 * value. DATE values arrive as numbers of the form yyyymmdd. zjSetFetched covers rows already in
 * place, where no fetch follows.
 */
package zim.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

/**
 * Implements the ResultSet methods for the ZIM JDBC Type-3 Driver: the rows
 * come into the statement's output host variables, ZJ_Def.BlockFactor at a
 * time.
 */
public class ZJ_ResultSet implements ResultSet {
	protected ZJ_Connection theConn = null;

	/**
	 * The statement whose outputHostVars hold the column values and whose zjFetch supplies further
	 * blocks. Every getter, findColumn and getMetaData read through it, so it must be non-null.
	 */
	protected ZJ_Statement theStmt = null;

	protected ZJ_Socket theSocket = null;

	// rows in the current block, and the current row of it
	private int nRows = 0;
	/**
	 * Index of the current row within the block. Starting at -1 makes getObject reject reads until
	 * next has moved onto a row. It is a short and is widened to int when compared with nRows.
	 */
	private short current = -1;
	/**
	 * True once no further fetch should be made: either a fetch returned fewer than BlockFactor
	 * rows, or zjSetFetched was called. next then returns false without calling zjFetch.
	 */
	private boolean lastBlock = false;
	/**
	 * Reflects only the most recent getObject, which the typed getters all use. A getter that
	 * throws before reading a value leaves the earlier setting in place.
	 */
	private boolean lastWasNull = false;
	/**
	 * Only next checks this flag. Getters after close still read from the host variables already
	 * held.
	 */
	private boolean closed = false;

	/**
	 * All references are stored as given. With nRows 0, current -1 and lastBlock false, the first
	 * next increments current to 0, finds 0 < 0 false and fetches the first block.
	 */
	protected ZJ_ResultSet(ZJ_Connection conn, ZJ_Statement stmt, ZJ_Socket sock) {
		theConn = conn;
		theStmt = stmt;
		theSocket = sock;
	}

	/* the output host variables already hold nFetched rows (a call's outputs) */
	protected void zjSetFetched(int nFetched) {
		nRows = nFetched;
		// Starting at 0 rather than -1 makes the first row readable at once, without calling next.
		// A following next moves to row 1, so with nFetched 1 it returns false.
		current = 0;
		// Marks these rows as final, so next never calls zjFetch for them.
		lastBlock = true;
	}

	@Override
	public boolean next() throws SQLException {
		// A closed result set throws here with SQLState S1000 instead of fetching.
		if (closed)
			throw new SQLException("The result set is closed.", "S1000", 0);
		// Pre-increment moves to the next buffered row. With nRows 3, current goes 0, 1, 2, and
		// the call that makes it 3 fails the test and falls through.
		if (++current < nRows)
			return true;
		// After the last block no fetch is made. current keeps growing with each further call, so
		// getters keep failing with "No current row."
		if (lastBlock)
			return false;
		// Asks for up to BlockFactor rows into the output host variables. The new block is then
		// read from index 0, so rows of the earlier block can't be revisited.
		nRows = theStmt.zjFetch(ZJ_Def.BlockFactor);
		// Only a short block proves the end. If BlockFactor were 10 and the query had 20 rows, the
		// fetches would return 10, 10 and then 0, and next would return false on that third fetch.
		lastBlock = nRows < ZJ_Def.BlockFactor;
		current = 0;
		// An empty fetch returns false. current stays 0 with nRows 0, so getObject still refuses
		// to read.
		return nRows > 0;
	}

	@Override
	public void close() throws SQLException {
		// Only sets the flag. Nothing is sent, the host variables are untouched, and calling it
		// twice does no harm.
		closed = true;
	}

	@Override
	public boolean isClosed() throws SQLException {
		return closed;
	}

	@Override
	public boolean wasNull() throws SQLException {
		// Reports on the last value read by getObject or a getter built on it. Before any read it
		// is false.
		return lastWasNull;
	}

	/**
	 * Maps a 1-based JDBC index to element index - 1 of outputHostVars, so index 1 gives element
	 * 0. An index of 0, a negative one or one above the column count throws with S1000.
	 */
	private ZJ_HostVar zjGetHostVar(int columnIndex) throws SQLException {
		if (columnIndex < 1 || columnIndex > theStmt.outputHostVars.size())
			throw new SQLException("Invalid column index " + columnIndex, "S1000", 0);
		return theStmt.outputHostVars.elementAt(columnIndex - 1);
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		// The index is checked before the row, so a bad index is reported even when there is no
		// current row.
		ZJ_HostVar hostVar = zjGetHostVar(columnIndex);
		// Rejects reads before the first next (current -1) and after next has returned false
		// (current at or past nRows).
		if (current < 0 || current >= nRows)
			throw new SQLException("No current row.", "S1000", 0);
		Object value = hostVar.zjGetValue(current);
		// A null returned by the host variable and a null flag for this row both count as SQL NULL
		// and come back as Java null.
		lastWasNull = value == null || hostVar.zjWasNull(current);
		if (lastWasNull)
			return null;
		// DATE values are numbers of the form yyyymmdd. date / 10000 gives the year, date / 100 %
		// 100 the month and date % 100 the day, padded to four, two and two digits. A non-Number
		// value gives a ClassCastException. A month or day out of range, or a year over four
		// digits, makes Date.valueOf throw IllegalArgumentException, which reaches the caller as
		// it is.
		if (hostVar.zjGetJDBCType() == Types.DATE) { /* yyyymmdd */
			int date = ((Number) value).intValue();
			return Date.valueOf(String.format("%04d-%02d-%02d", date / 10000,
					date / 100 % 100, date % 100));
		}
		// Other types come back as the host variable gives them. Only DATE values are converted,
		// so every getter sees a java.sql.Date for a DATE column.
		return value;
	}

	/**
	 * Shared by the numeric getters so that NULL handling and string parsing happen the same way
	 * for each.
	 */
	private Number zjGetNumber(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		// SQL NULL becomes the Integer 0. getInt therefore returns 0, and only wasNull tells it
		// apart from a stored zero.
		if (value == null)
			return 0;
		if (value instanceof Number)
			return (Number) value;
		// Non-numeric values are trimmed and parsed, so " 12.50 " reads as 12.50 and "abc" throws
		// with S1000. A DATE column reaches here as a java.sql.Date whose text has dashes, so
		// numeric getters throw for it.
		try {
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new SQLException("Value " + value + " is not a number.", "S1000", 0);
		}
	}

	@Override
	public String getString(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		// BigDecimal goes through toPlainString so that no exponent appears: a value of 1E+3 comes
		// out as "1000". Other values use toString without trimming, so a DATE column gives text
		// in the form yyyy-mm-dd.
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		return value == null ? null : value.toString();
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		// Numbers are cut to int before the test, so 0.5 reads as false and 2 as true. Text is
		// true only for "1" or "true" in any case after trimming, so "Y" or NULL reads as false.
		if (value instanceof Number)
			return ((Number) value).intValue() != 0;
		return value != null && (value.toString().trim().equals("1")
				|| value.toString().trim().equalsIgnoreCase("true"));
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		// shortValue narrows without a range check, so 70000 wraps to 4464.
		return zjGetNumber(columnIndex).shortValue();
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		// Any fraction is dropped: a BigDecimal 12.75 gives 12, and values past the int range
		// wrap.
		return zjGetNumber(columnIndex).intValue();
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		// Like getInt but with the long range. NULL gives 0.
		return zjGetNumber(columnIndex).longValue();
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		// The float conversion may lose digits of a decimal value, and NULL gives 0.0.
		return zjGetNumber(columnIndex).floatValue();
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		// Goes through the same conversion and NULL handling as getFloat, with double precision.
		return zjGetNumber(columnIndex).doubleValue();
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		// lastWasNull has to be tested here because zjGetNumber turns NULL into 0. Without the
		// test, NULL would come back as zero instead of null.
		Number value = zjGetNumber(columnIndex);
		if (lastWasNull)
			return null;
		// Numbers other than BigDecimal go through their text, so a Double 0.1 becomes BigDecimal
		// 0.1, not the longer exact binary value.
		return value instanceof BigDecimal ? (BigDecimal) value
				: new BigDecimal(value.toString());
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		// DATE columns already arrive as java.sql.Date and are copied by their milliseconds. Any
		// java.util.Date, such as a Timestamp, is handled the same way.
		if (value instanceof java.util.Date)
			return new Date(((java.util.Date) value).getTime());
		// Text is trimmed and must be yyyy-[m]m-[d]d. Anything else, such as a plain number from a
		// non-DATE column, makes Date.valueOf throw IllegalArgumentException.
		return value == null ? null : Date.valueOf(value.toString().trim());
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		// A date value keeps its milliseconds, so it becomes a Time built from that instant. Text
		// must be hh:mm:ss.
		if (value instanceof java.util.Date)
			return new Time(((java.util.Date) value).getTime());
		return value == null ? null : Time.valueOf(value.toString().trim());
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		// Text must have both date and time. A date-only string such as a CHAR column in
		// yyyy-mm-dd form makes Timestamp.valueOf throw.
		if (value instanceof java.util.Date)
			return new Timestamp(((java.util.Date) value).getTime());
		return value == null ? null : Timestamp.valueOf(value.toString().trim());
	}

	@Override
	public int findColumn(String columnLabel) throws SQLException {
		// A linear scan in column order that returns the first match, so of two columns with the
		// same name the leftmost wins. Each named getter repeats the scan, so loops can call
		// findColumn once and then use the index.
		for (int i = 0; i < theStmt.outputHostVars.size(); i++) {
			ZJ_HostVar hostVar = theStmt.outputHostVars.elementAt(i);
			// Blank host variables are skipped and never match a name, but they still take up an
			// index.
			if (!hostVar.zjBlankHostVar() && hostVar.zjEqualName(columnLabel))
				return i + 1;
		}
		// An unknown name throws with S1000 before any row check.
		throw new SQLException("Column " + columnLabel + " was not found", "S1000", 0);
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException {
		// All named getters resolve the label first and then take the index path, so their
		// conversions match the index getters exactly.
		return getObject(findColumn(columnLabel));
	}

	@Override
	public String getString(String columnLabel) throws SQLException {
		return getString(findColumn(columnLabel));
	}

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException {
		return getBoolean(findColumn(columnLabel));
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		return getShort(findColumn(columnLabel));
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		return getInt(findColumn(columnLabel));
	}

	@Override
	public long getLong(String columnLabel) throws SQLException {
		return getLong(findColumn(columnLabel));
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		return getFloat(findColumn(columnLabel));
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		return getDouble(findColumn(columnLabel));
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return getBigDecimal(findColumn(columnLabel));
	}

	@Override
	public Date getDate(String columnLabel) throws SQLException {
		return getDate(findColumn(columnLabel));
	}

	@Override
	public Time getTime(String columnLabel) throws SQLException {
		return getTime(findColumn(columnLabel));
	}

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		return getTimestamp(findColumn(columnLabel));
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Builds a new metadata object on each call over the same host variable list, so it shows
		// columns as they stand when read.
		return new ZJ_ResultSetMetaData(theStmt.outputHostVars);
	}

	@Override
	public Statement getStatement() throws SQLException {
		// Returns the statement given at construction, the same object whose host variables hold
		// the rows.
		return theStmt;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// Always null because no warnings are kept, and clearWarnings below does nothing.
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException {
	}

	@Override
	public int getType() throws SQLException {
		// next is the only way to move, and the update methods all throw, which matches the
		// forward-only, read-only answers here.
		return TYPE_FORWARD_ONLY;
	}

	@Override
	public int getConcurrency() throws SQLException {
		return CONCUR_READ_ONLY;
	}

	@Override
	public int getFetchSize() throws SQLException {
		// Reports the fixed block size that next asks for. setFetchSize throws, so the size can't
		// be changed.
		return ZJ_Def.BlockFactor;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Answers false for every class, including ResultSet and this class itself.
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Returns null for every iface rather than throwing.
		return null;
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		// Throws although getShort works on the same values, so callers needing a byte can read a
		// short and narrow it.
		throw new SQLException("getByte is not supported.");
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		// The form with a scale throws. The plain getBigDecimal returns the value with the scale
		// it already has.
		throw new SQLException("getBigDecimal is not supported.");
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		// Bytes and the three stream forms are not provided for any column.
		throw new SQLException("getBytes is not supported.");
	}

	@Override
	public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException {
		throw new SQLException("getAsciiStream is not supported.");
	}

	@Override
	public java.io.InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw new SQLException("getUnicodeStream is not supported.");
	}

	@Override
	public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException {
		throw new SQLException("getBinaryStream is not supported.");
	}

	@Override
	public byte getByte(String columnLabel) throws SQLException {
		throw new SQLException("getByte is not supported.");
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		throw new SQLException("getBigDecimal is not supported.");
	}

	@Override
	public byte[] getBytes(String columnLabel) throws SQLException {
		throw new SQLException("getBytes is not supported.");
	}

	@Override
	public java.io.InputStream getAsciiStream(String columnLabel) throws SQLException {
		throw new SQLException("getAsciiStream is not supported.");
	}

	@Override
	public java.io.InputStream getUnicodeStream(String columnLabel) throws SQLException {
		throw new SQLException("getUnicodeStream is not supported.");
	}

	@Override
	public java.io.InputStream getBinaryStream(String columnLabel) throws SQLException {
		throw new SQLException("getBinaryStream is not supported.");
	}

	@Override
	public String getCursorName() throws SQLException {
		// No cursor name is exposed, in line with positioned updates being unsupported in the
		// metadata.
		throw new SQLException("getCursorName is not supported.");
	}

	@Override
	public java.io.Reader getCharacterStream(int columnIndex) throws SQLException {
		// Character streams throw. getString gives the same text in one piece.
		throw new SQLException("getCharacterStream is not supported.");
	}

	@Override
	public java.io.Reader getCharacterStream(String columnLabel) throws SQLException {
		throw new SQLException("getCharacterStream is not supported.");
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		// Position questions throw, though current and lastBlock hold part of that information
		// internally.
		throw new SQLException("isBeforeFirst is not supported.");
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		throw new SQLException("isAfterLast is not supported.");
	}

	@Override
	public boolean isFirst() throws SQLException {
		throw new SQLException("isFirst is not supported.");
	}

	@Override
	public boolean isLast() throws SQLException {
		throw new SQLException("isLast is not supported.");
	}

	@Override
	public void beforeFirst() throws SQLException {
		// Moves other than next throw, as expected of a forward-only result set.
		throw new SQLException("beforeFirst is not supported.");
	}

	@Override
	public void afterLast() throws SQLException {
		throw new SQLException("afterLast is not supported.");
	}

	@Override
	public boolean first() throws SQLException {
		throw new SQLException("first is not supported.");
	}

	@Override
	public boolean last() throws SQLException {
		throw new SQLException("last is not supported.");
	}

	@Override
	public int getRow() throws SQLException {
		throw new SQLException("getRow is not supported.");
	}

	@Override
	public boolean absolute(int row) throws SQLException {
		throw new SQLException("absolute is not supported.");
	}

	@Override
	public boolean relative(int rows) throws SQLException {
		throw new SQLException("relative is not supported.");
	}

	@Override
	public boolean previous() throws SQLException {
		throw new SQLException("previous is not supported.");
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		// Direction is fixed at forward, and neither the setter nor the getter answers.
		throw new SQLException("setFetchDirection is not supported.");
	}

	@Override
	public int getFetchDirection() throws SQLException {
		throw new SQLException("getFetchDirection is not supported.");
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		// Throws, so the block size reported by getFetchSize stays at ZJ_Def.BlockFactor.
		throw new SQLException("setFetchSize is not supported.");
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		// Change detection throws for each row, since rows can't be changed through this object.
		throw new SQLException("rowUpdated is not supported.");
	}

	@Override
	public boolean rowInserted() throws SQLException {
		throw new SQLException("rowInserted is not supported.");
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		throw new SQLException("rowDeleted is not supported.");
	}

	@Override
	public void updateNull(int columnIndex) throws SQLException {
		// Every update method, by index or by label, throws, in keeping with CONCUR_READ_ONLY.
		throw new SQLException("updateNull is not supported.");
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new SQLException("updateBoolean is not supported.");
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new SQLException("updateByte is not supported.");
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new SQLException("updateShort is not supported.");
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new SQLException("updateInt is not supported.");
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new SQLException("updateLong is not supported.");
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new SQLException("updateFloat is not supported.");
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new SQLException("updateDouble is not supported.");
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		throw new SQLException("updateBigDecimal is not supported.");
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		throw new SQLException("updateString is not supported.");
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new SQLException("updateBytes is not supported.");
	}

	@Override
	public void updateDate(int columnIndex, java.sql.Date x) throws SQLException {
		throw new SQLException("updateDate is not supported.");
	}

	@Override
	public void updateTime(int columnIndex, java.sql.Time x) throws SQLException {
		throw new SQLException("updateTime is not supported.");
	}

	@Override
	public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws SQLException {
		throw new SQLException("updateTimestamp is not supported.");
	}

	@Override
	public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("updateAsciiStream is not supported.");
	}

	@Override
	public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("updateBinaryStream is not supported.");
	}

	@Override
	public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws SQLException {
		throw new SQLException("updateCharacterStream is not supported.");
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		throw new SQLException("updateObject is not supported.");
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new SQLException("updateObject is not supported.");
	}

	@Override
	public void updateNull(String columnLabel) throws SQLException {
		throw new SQLException("updateNull is not supported.");
	}

	@Override
	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		throw new SQLException("updateBoolean is not supported.");
	}

	@Override
	public void updateByte(String columnLabel, byte x) throws SQLException {
		throw new SQLException("updateByte is not supported.");
	}

	@Override
	public void updateShort(String columnLabel, short x) throws SQLException {
		throw new SQLException("updateShort is not supported.");
	}

	@Override
	public void updateInt(String columnLabel, int x) throws SQLException {
		throw new SQLException("updateInt is not supported.");
	}

	@Override
	public void updateLong(String columnLabel, long x) throws SQLException {
		throw new SQLException("updateLong is not supported.");
	}

	@Override
	public void updateFloat(String columnLabel, float x) throws SQLException {
		throw new SQLException("updateFloat is not supported.");
	}

	@Override
	public void updateDouble(String columnLabel, double x) throws SQLException {
		throw new SQLException("updateDouble is not supported.");
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		throw new SQLException("updateBigDecimal is not supported.");
	}

	@Override
	public void updateString(String columnLabel, String x) throws SQLException {
		throw new SQLException("updateString is not supported.");
	}

	@Override
	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		throw new SQLException("updateBytes is not supported.");
	}

	@Override
	public void updateDate(String columnLabel, java.sql.Date x) throws SQLException {
		throw new SQLException("updateDate is not supported.");
	}

	@Override
	public void updateTime(String columnLabel, java.sql.Time x) throws SQLException {
		throw new SQLException("updateTime is not supported.");
	}

	@Override
	public void updateTimestamp(String columnLabel, java.sql.Timestamp x) throws SQLException {
		throw new SQLException("updateTimestamp is not supported.");
	}

	@Override
	public void updateAsciiStream(String columnLabel, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("updateAsciiStream is not supported.");
	}

	@Override
	public void updateBinaryStream(String columnLabel, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("updateBinaryStream is not supported.");
	}

	@Override
	public void updateCharacterStream(String columnLabel, java.io.Reader reader, int length) throws SQLException {
		throw new SQLException("updateCharacterStream is not supported.");
	}

	@Override
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		throw new SQLException("updateObject is not supported.");
	}

	@Override
	public void updateObject(String columnLabel, Object x) throws SQLException {
		throw new SQLException("updateObject is not supported.");
	}

	@Override
	public void insertRow() throws SQLException {
		// Row-level insert, update, delete, refresh and cursor moves throw alike.
		throw new SQLException("insertRow is not supported.");
	}

	@Override
	public void updateRow() throws SQLException {
		throw new SQLException("updateRow is not supported.");
	}

	@Override
	public void deleteRow() throws SQLException {
		throw new SQLException("deleteRow is not supported.");
	}

	@Override
	public void refreshRow() throws SQLException {
		throw new SQLException("refreshRow is not supported.");
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throw new SQLException("cancelRowUpdates is not supported.");
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throw new SQLException("moveToInsertRow is not supported.");
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw new SQLException("moveToCurrentRow is not supported.");
	}

	@Override
	public Object getObject(int columnIndex, java.util.Map<String, Class<?>> map) throws SQLException {
		// Type maps are not supported. The form without a map returns the host variable value
		// directly.
		throw new SQLException("getObject is not supported.");
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		// Refs, LOBs and arrays throw for every column.
		throw new SQLException("getRef is not supported.");
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		throw new SQLException("getBlob is not supported.");
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		throw new SQLException("getClob is not supported.");
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
		throw new SQLException("getArray is not supported.");
	}

	@Override
	public Object getObject(String columnLabel, java.util.Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("getObject is not supported.");
	}

	@Override
	public Ref getRef(String columnLabel) throws SQLException {
		throw new SQLException("getRef is not supported.");
	}

	@Override
	public Blob getBlob(String columnLabel) throws SQLException {
		throw new SQLException("getBlob is not supported.");
	}

	@Override
	public Clob getClob(String columnLabel) throws SQLException {
		throw new SQLException("getClob is not supported.");
	}

	@Override
	public Array getArray(String columnLabel) throws SQLException {
		throw new SQLException("getArray is not supported.");
	}

	@Override
	public java.sql.Date getDate(int columnIndex, Calendar cal) throws SQLException {
		// Calendar-aware date and time reads throw. The plain forms parse without any time zone
		// argument.
		throw new SQLException("getDate is not supported.");
	}

	@Override
	public java.sql.Date getDate(String columnLabel, Calendar cal) throws SQLException {
		throw new SQLException("getDate is not supported.");
	}

	@Override
	public java.sql.Time getTime(int columnIndex, Calendar cal) throws SQLException {
		throw new SQLException("getTime is not supported.");
	}

	@Override
	public java.sql.Time getTime(String columnLabel, Calendar cal) throws SQLException {
		throw new SQLException("getTime is not supported.");
	}

	@Override
	public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		throw new SQLException("getTimestamp is not supported.");
	}

	@Override
	public java.sql.Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		throw new SQLException("getTimestamp is not supported.");
	}

	@Override
	public java.net.URL getURL(int columnIndex) throws SQLException {
		// URL values are not converted, and the text can be read with getString.
		throw new SQLException("getURL is not supported.");
	}

	@Override
	public java.net.URL getURL(String columnLabel) throws SQLException {
		throw new SQLException("getURL is not supported.");
	}

	@Override
	public void updateRef(int columnIndex, java.sql.Ref x) throws SQLException {
		throw new SQLException("updateRef is not supported.");
	}

	@Override
	public void updateRef(String columnLabel, java.sql.Ref x) throws SQLException {
		throw new SQLException("updateRef is not supported.");
	}

	@Override
	public void updateBlob(int columnIndex, java.sql.Blob x) throws SQLException {
		throw new SQLException("updateBlob is not supported.");
	}

	@Override
	public void updateBlob(String columnLabel, java.sql.Blob x) throws SQLException {
		throw new SQLException("updateBlob is not supported.");
	}

	@Override
	public void updateClob(int columnIndex, java.sql.Clob x) throws SQLException {
		throw new SQLException("updateClob is not supported.");
	}

	@Override
	public void updateClob(String columnLabel, java.sql.Clob x) throws SQLException {
		throw new SQLException("updateClob is not supported.");
	}

	@Override
	public void updateArray(int columnIndex, java.sql.Array x) throws SQLException {
		throw new SQLException("updateArray is not supported.");
	}

	@Override
	public void updateArray(String columnLabel, java.sql.Array x) throws SQLException {
		throw new SQLException("updateArray is not supported.");
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		// Row ids can't be read or written.
		throw new SQLException("getRowId is not supported.");
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		throw new SQLException("getRowId is not supported.");
	}

	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw new SQLException("updateRowId is not supported.");
	}

	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw new SQLException("updateRowId is not supported.");
	}

	@Override
	public int getHoldability() throws SQLException {
		// Holdability is unanswered here, as in ZJ_DatabaseMetaData.
		throw new SQLException("getHoldability is not supported.");
	}

	@Override
	public void updateNString(int columnIndex, String nString) throws SQLException {
		// National-character updates and NClob access throw, like the other updates.
		throw new SQLException("updateNString is not supported.");
	}

	@Override
	public void updateNString(String columnLabel, String nString) throws SQLException {
		throw new SQLException("updateNString is not supported.");
	}

	@Override
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw new SQLException("updateNClob is not supported.");
	}

	@Override
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		throw new SQLException("updateNClob is not supported.");
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		throw new SQLException("getNClob is not supported.");
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		throw new SQLException("getNClob is not supported.");
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		// SQLXML reads and writes throw.
		throw new SQLException("getSQLXML is not supported.");
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw new SQLException("getSQLXML is not supported.");
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		throw new SQLException("updateSQLXML is not supported.");
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		throw new SQLException("updateSQLXML is not supported.");
	}

	@Override
	public String getNString(int columnIndex) throws SQLException {
		// Throws although getString would give the same text for the column.
		throw new SQLException("getNString is not supported.");
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		throw new SQLException("getNString is not supported.");
	}

	@Override
	public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException {
		// National-character streams throw like the plain character streams.
		throw new SQLException("getNCharacterStream is not supported.");
	}

	@Override
	public java.io.Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw new SQLException("getNCharacterStream is not supported.");
	}

	@Override
	public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
		throw new SQLException("updateNCharacterStream is not supported.");
	}

	@Override
	public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw new SQLException("updateNCharacterStream is not supported.");
	}

	@Override
	public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("updateAsciiStream is not supported.");
	}

	@Override
	public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("updateBinaryStream is not supported.");
	}

	@Override
	public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
		throw new SQLException("updateCharacterStream is not supported.");
	}

	@Override
	public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("updateAsciiStream is not supported.");
	}

	@Override
	public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("updateBinaryStream is not supported.");
	}

	@Override
	public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw new SQLException("updateCharacterStream is not supported.");
	}

	@Override
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		throw new SQLException("updateBlob is not supported.");
	}

	@Override
	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
		throw new SQLException("updateBlob is not supported.");
	}

	@Override
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new SQLException("updateClob is not supported.");
	}

	@Override
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLException("updateClob is not supported.");
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new SQLException("updateNClob is not supported.");
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLException("updateNClob is not supported.");
	}

	@Override
	public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
		throw new SQLException("updateNCharacterStream is not supported.");
	}

	@Override
	public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new SQLException("updateNCharacterStream is not supported.");
	}

	@Override
	public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException {
		throw new SQLException("updateAsciiStream is not supported.");
	}

	@Override
	public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException {
		throw new SQLException("updateBinaryStream is not supported.");
	}

	@Override
	public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
		throw new SQLException("updateCharacterStream is not supported.");
	}

	@Override
	public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws SQLException {
		throw new SQLException("updateAsciiStream is not supported.");
	}

	@Override
	public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws SQLException {
		throw new SQLException("updateBinaryStream is not supported.");
	}

	@Override
	public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw new SQLException("updateCharacterStream is not supported.");
	}

	@Override
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		throw new SQLException("updateBlob is not supported.");
	}

	@Override
	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
		throw new SQLException("updateBlob is not supported.");
	}

	@Override
	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLException("updateClob is not supported.");
	}

	@Override
	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		throw new SQLException("updateClob is not supported.");
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLException("updateNClob is not supported.");
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		throw new SQLException("updateNClob is not supported.");
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		// Typed retrieval throws for every class. The last supported way to get a value is the
		// plain getObject.
		throw new SQLException("getObject is not supported.");
	}

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw new SQLException("getObject is not supported.");
	}
}
