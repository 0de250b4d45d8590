/*
 * Answers JDBC column-metadata queries for a result set by reading the output host variables
 * handed to the constructor, one host variable per column in order. Each column-specific getter
 * validates the 1-based index through zjGetHostVar and then asks that host variable for one
 * property, such as name, owner table, JDBC type code, precision or display length. The remaining
 * per-column questions throw SQLException for every column, and the wrapper methods report no
 * wrapped type.
 */
package zim.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Implements the ResultSetMetaData methods for the ZIM JDBC Type-3 Driver: it
 * answers from the statement's output host variables.
 */
public class ZJ_ResultSetMetaData implements ResultSetMetaData {
	/**
	 * Column N is element N-1; the constructor stores the caller's vector itself, so later changes
	 * to that vector show up here.
	 */
	protected Vector<ZJ_HostVar> hostVars;

	protected ZJ_ResultSetMetaData(Vector<ZJ_HostVar> outputHostVars) {
		hostVars = outputHostVars;
	}

	/**
	 * Maps a 1-based JDBC index to a 0-based element: with three host variables, column 3 reads
	 * element 2, while 0 or 4 throws with SQLState S1000 before elementAt can fail.
	 */
	private ZJ_HostVar zjGetHostVar(int column) throws SQLException {
		if (column < 1 || column > hostVars.size())
			throw new SQLException("Invalid column index " + column, "S1000", 0);
		return hostVars.elementAt(column - 1);
	}

	@Override
	public int getColumnCount() throws SQLException {
		// An empty vector yields 0, and then every indexed getter throws.
		return hostVars.size();
	}

	@Override
	public String getColumnName(int column) throws SQLException {
		return zjGetHostVar(column).zjGetName();
	}

	@Override
	public String getColumnLabel(int column) throws SQLException {
		// The label comes from the full name, unlike getColumnName, which returns the plain name.
		return zjGetHostVar(column).zjGetFullName();
	}

	@Override
	public String getTableName(int column) throws SQLException {
		return zjGetHostVar(column).zjGetOwnerTableName();
	}

	@Override
	public int getColumnType(int column) throws SQLException {
		return zjGetHostVar(column).zjGetJDBCType();
	}

	@Override
	public String getColumnTypeName(int column) throws SQLException {
		return zjGetHostVar(column).zjGetTypeName();
	}

	@Override
	public int getPrecision(int column) throws SQLException {
		return zjGetHostVar(column).zjGetPrecision();
	}

	@Override
	public int getScale(int column) throws SQLException {
		return zjGetHostVar(column).zjGetScale();
	}

	@Override
	public int getColumnDisplaySize(int column) throws SQLException {
		return zjGetHostVar(column).zjGetDisplayLength();
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Returns null instead of throwing, which matches isWrapperFor reporting false for any
		// interface.
		return null;
	}

	@Override
	public boolean isAutoIncrement(int column) throws SQLException {
		// Throws for any column, without checking the index first.
		throw new SQLException("isAutoIncrement is not supported.");
	}

	@Override
	public boolean isCaseSensitive(int column) throws SQLException {
		throw new SQLException("isCaseSensitive is not supported.");
	}

	@Override
	public boolean isSearchable(int column) throws SQLException {
		throw new SQLException("isSearchable is not supported.");
	}

	@Override
	public boolean isCurrency(int column) throws SQLException {
		throw new SQLException("isCurrency is not supported.");
	}

	@Override
	public int isNullable(int column) throws SQLException {
		throw new SQLException("isNullable is not supported.");
	}

	@Override
	public boolean isSigned(int column) throws SQLException {
		throw new SQLException("isSigned is not supported.");
	}

	@Override
	public String getSchemaName(int column) throws SQLException {
		throw new SQLException("getSchemaName is not supported.");
	}

	@Override
	public String getCatalogName(int column) throws SQLException {
		throw new SQLException("getCatalogName is not supported.");
	}

	@Override
	public boolean isReadOnly(int column) throws SQLException {
		throw new SQLException("isReadOnly is not supported.");
	}

	@Override
	public boolean isWritable(int column) throws SQLException {
		throw new SQLException("isWritable is not supported.");
	}

	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException {
		throw new SQLException("isDefinitelyWritable is not supported.");
	}

	@Override
	public String getColumnClassName(int column) throws SQLException {
		throw new SQLException("getColumnClassName is not supported.");
	}
}
