/*
 * Runs one SQL text, fixed at construction, with its placeholders bound as typed input host
 * variables. Each bind setter passes its value and a java.sql.Types code to zjBindInputHostVars,
 * which is inherited from ZJ_Statement, and clearParameters calls zjClearHostVar. The execute
 * methods only hand the stored text to ZJ_Statement's String-taking overloads, so binding and
 * execution meet only in state the superclass keeps. setObject converts a boxed value to one of
 * the seven typed setters. Every other setter, addBatch and both metadata getters throw
 * SQLException whatever their arguments.
 */
package zim.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Types;
import java.util.Calendar;

/**
 * Implements the PreparedStatement methods for the ZIM JDBC Type-3 Driver: the
 * parameters go to the server as input host variables.
 */
public class ZJ_PreparedStatement extends ZJ_Statement implements PreparedStatement {
	/**
	 * Set once in the constructor and passed unchanged on every execute, so the same statement can
	 * be run again with new bindings.
	 */
	protected String preparedSql;

	protected ZJ_PreparedStatement(ZJ_Connection conn, ZJ_Socket sock, String sql) {
		// The superclass takes the connection and socket that the inherited execute and bind
		// methods use.
		super(conn, sock);
		preparedSql = sql;
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		// Delegates to ZJ_Statement.executeQuery(String), so the result set comes from the
		// inherited query path.
		return executeQuery(preparedSql);
	}

	@Override
	public int executeUpdate() throws SQLException {
		// Same delegation as executeQuery; the update count is whatever the inherited
		// executeUpdate(String) returns.
		return executeUpdate(preparedSql);
	}

	@Override
	public boolean execute() throws SQLException {
		// Returns the inherited execute's boolean, which the tests read as true for a result set
		// and false for an update count.
		return execute(preparedSql);
	}

	@Override
	public void clearParameters() throws SQLException {
		// Clears the host variables of kind ZJ_Def.ZSVHVIN, the same group the setters bind into.
		zjClearHostVar(ZJ_Def.ZSVHVIN);
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		// Text binds as Types.VARCHAR; the other typed setters below map short, int, long, double,
		// BigDecimal and Date to SMALLINT, INTEGER, BIGINT, DOUBLE, DECIMAL and DATE.
		zjBindInputHostVars(parameterIndex, Types.VARCHAR, x);
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		zjBindInputHostVars(parameterIndex, Types.SMALLINT, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		zjBindInputHostVars(parameterIndex, Types.INTEGER, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		zjBindInputHostVars(parameterIndex, Types.BIGINT, x);
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		zjBindInputHostVars(parameterIndex, Types.DOUBLE, x);
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		zjBindInputHostVars(parameterIndex, Types.DECIMAL, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		zjBindInputHostVars(parameterIndex, Types.DATE, x);
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		// The checks run in order and the first match wins; for example Integer 5 goes to setInt
		// and binds as Types.INTEGER. A null x, a Float, a Boolean, a java.util.Date that is not a
		// java.sql.Date, and a java.sql.Timestamp all fail every check and reach the exception,
		// whose message shows x (for null it reads "for null.").
		if (x instanceof String)
			setString(parameterIndex, (String) x);
		else if (x instanceof Short)
			setShort(parameterIndex, (Short) x);
		else if (x instanceof Integer)
			setInt(parameterIndex, (Integer) x);
		else if (x instanceof Long)
			setLong(parameterIndex, (Long) x);
		else if (x instanceof Double)
			setDouble(parameterIndex, (Double) x);
		else if (x instanceof BigDecimal)
			setBigDecimal(parameterIndex, (BigDecimal) x);
		else if (x instanceof Date)
			setDate(parameterIndex, (Date) x);
		else
			throw new SQLException("setObject is not supported for " + x + ".");
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		// A parameter can't be bound to SQL NULL through this class: here and in setObject a null
		// value ends in SQLException.
		throw new SQLException("setNull is not supported.");
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		throw new SQLException("setBoolean is not supported.");
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		throw new SQLException("setByte is not supported.");
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		// A float can be widened and passed to setDouble, which binds Types.DOUBLE.
		throw new SQLException("setFloat is not supported.");
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		throw new SQLException("setBytes is not supported.");
	}

	@Override
	public void setTime(int parameterIndex, java.sql.Time x) throws SQLException {
		// DATE, through setDate(int, Date), is the only temporal type these setters bind.
		throw new SQLException("setTime is not supported.");
	}

	@Override
	public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws SQLException {
		throw new SQLException("setTimestamp is not supported.");
	}

	@Override
	public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("setAsciiStream is not supported.");
	}

	@Override
	public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("setUnicodeStream is not supported.");
	}

	@Override
	public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("setBinaryStream is not supported.");
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		// Unlike the two-argument setObject, this form throws whatever the value is.
		throw new SQLException("setObject is not supported.");
	}

	@Override
	public void addBatch() throws SQLException {
		// With no batching, each set of parameter values has to be run by its own execute call.
		throw new SQLException("addBatch is not supported.");
	}

	@Override
	public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) throws SQLException {
		throw new SQLException("setCharacterStream is not supported.");
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		throw new SQLException("setRef is not supported.");
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		throw new SQLException("setBlob is not supported.");
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		throw new SQLException("setClob is not supported.");
	}

	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		throw new SQLException("setArray is not supported.");
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Throws whether or not the statement has run; column metadata comes from the ResultSet
		// that executeQuery returns.
		throw new SQLException("getMetaData is not supported.");
	}

	@Override
	public void setDate(int parameterIndex, java.sql.Date x, Calendar cal) throws SQLException {
		// Only the two-argument setDate binds; this Calendar form throws.
		throw new SQLException("setDate is not supported.");
	}

	@Override
	public void setTime(int parameterIndex, java.sql.Time x, Calendar cal) throws SQLException {
		throw new SQLException("setTime is not supported.");
	}

	@Override
	public void setTimestamp(int parameterIndex, java.sql.Timestamp x, Calendar cal) throws SQLException {
		throw new SQLException("setTimestamp is not supported.");
	}

	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		throw new SQLException("setNull is not supported.");
	}

	@Override
	public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
		throw new SQLException("setURL is not supported.");
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		// Parameter metadata isn't offered, so callers must know the placeholder types in advance.
		throw new SQLException("getParameterMetaData is not supported.");
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		throw new SQLException("setRowId is not supported.");
	}

	@Override
	public void setNString(int parameterIndex, String value) throws SQLException {
		// setString is the only way here to bind text.
		throw new SQLException("setNString is not supported.");
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		throw new SQLException("setNCharacterStream is not supported.");
	}

	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		throw new SQLException("setNClob is not supported.");
	}

	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw new SQLException("setClob is not supported.");
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		throw new SQLException("setBlob is not supported.");
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw new SQLException("setNClob is not supported.");
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		throw new SQLException("setSQLXML is not supported.");
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
		// The four-argument setObject throws too, like the three-argument form.
		throw new SQLException("setObject is not supported.");
	}

	@Override
	public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("setAsciiStream is not supported.");
	}

	@Override
	public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("setBinaryStream is not supported.");
	}

	@Override
	public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
		throw new SQLException("setCharacterStream is not supported.");
	}

	@Override
	public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException {
		// The stream and reader forms without a length throw as well, as do the length-taking
		// forms above.
		throw new SQLException("setAsciiStream is not supported.");
	}

	@Override
	public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException {
		throw new SQLException("setBinaryStream is not supported.");
	}

	@Override
	public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw new SQLException("setCharacterStream is not supported.");
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		throw new SQLException("setNCharacterStream is not supported.");
	}

	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		throw new SQLException("setClob is not supported.");
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		throw new SQLException("setBlob is not supported.");
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		// setNClob with a Reader is the last of the rejected stream setters; none of them read
		// their argument.
		throw new SQLException("setNClob is not supported.");
	}
}
