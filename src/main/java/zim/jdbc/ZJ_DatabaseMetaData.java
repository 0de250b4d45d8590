/*
 * Answers JDBC metadata questions for one connection without contacting the server. The product
 * name, product version and driver name and versions come from constants in ZJ_Def, so they are
 * the same for every connection. The URL and user name are read from fields of the ZJ_Connection
 * given to the constructor at the moment each getter runs. isWrapperFor answers false, unwrap
 * answers null, and every other DatabaseMetaData method throws an SQLException naming itself. No
 * method depends on another having been called first.
 */
package zim.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Implements the DatabaseMetaData methods for the ZIM JDBC Type-3 Driver: the
 * product, the driver and the connection.
 */
public class ZJ_DatabaseMetaData implements DatabaseMetaData {
	/**
	 * The connection being described. getURL, getUserName and getConnection read it on every call,
	 * and no other method touches it.
	 */
	protected ZJ_Connection theConn;

	/**
	 * Stores the reference as given, with no null check. A null conn shows up only later: as a
	 * NullPointerException from getURL or getUserName, or as a null return from getConnection.
	 */
	protected ZJ_DatabaseMetaData(ZJ_Connection conn) {
		theConn = conn;
	}

	@Override
	public String getDatabaseProductName() throws SQLException {
		// Comes from a static constant rather than from the server, so it doesn't change with the
		// database this connection reaches.
		return ZJ_Def.DBProdName;
	}

	@Override
	public String getDatabaseProductVersion() throws SQLException {
		// Also a ZJ_Def constant, so it is not the version reported by the server at connect time.
		return ZJ_Def.DBProdVersion;
	}

	@Override
	public String getDriverName() throws SQLException {
		// Comes from a ZJ_Def constant, so it is the same for every connection.
		return ZJ_Def.DriverName;
	}

	@Override
	public String getDriverVersion() throws SQLException {
		// Joins the two int constants with a dot by string concatenation, without padding. If the
		// major version were 4 and the minor 1 the result would be "4.1", and a minor of 10 would
		// give "4.10". It always agrees with the two int getters below.
		return ZJ_Def.DriverMajorVersion + "." + ZJ_Def.DriverMinorVersion;
	}

	@Override
	public int getDriverMajorVersion() {
		// Declares no SQLException because the interface method declares none. It reads the same
		// constant that getDriverVersion uses.
		return ZJ_Def.DriverMajorVersion;
	}

	@Override
	public int getDriverMinorVersion() {
		// Reads the same constant as the minor part of getDriverVersion, so the two can't
		// disagree.
		return ZJ_Def.DriverMinorVersion;
	}

	@Override
	public String getURL() throws SQLException {
		// Returns the connection's stored URL string as it is, with no parsing or normalising.
		return theConn.theURL;
	}

	@Override
	public String getUserName() throws SQLException {
		// Returns the user stored on the connection, which is whatever user name the connection
		// keeps from when it was opened.
		return theConn.theUser;
	}

	@Override
	public Connection getConnection() throws SQLException {
		// Returns the same object passed to the constructor, so a caller can compare it by
		// identity with the connection it holds.
		return theConn;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Answers false for every class, including DatabaseMetaData and this class itself.
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Returns null for every iface rather than throwing, so a caller that skips isWrapperFor
		// gets null back and no error.
		return null;
	}

	@Override
	public boolean allProceduresAreCallable() throws SQLException {
		// Every method from here to the end of the class throws an SQLException built from the
		// message alone. Its SQLState is therefore null and its vendor code 0, unlike the errors
		// in ZJ_ResultSet, which carry "S1000". Code that probes capabilities must catch this on
		// each call rather than expect a false answer.
		throw new SQLException("allProceduresAreCallable is not supported.");
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException {
		// A failed call leaves no state behind. The object stays usable for the getters that do
		// answer, such as getDriverName.
		throw new SQLException("allTablesAreSelectable is not supported.");
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		// Throws rather than reporting false, so a caller that only reads when this is false has
		// to decide without an answer.
		throw new SQLException("isReadOnly is not supported.");
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException {
		// All four null-ordering questions throw. A caller that sorts on the client to match the
		// server has to choose an ordering itself.
		throw new SQLException("nullsAreSortedHigh is not supported.");
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException {
		throw new SQLException("nullsAreSortedLow is not supported.");
	}

	/**
	 * Throws like nullsAreSortedHigh and nullsAreSortedLow. Only the message text tells the four
	 * ordering questions apart.
	 */
	@Override
	public boolean nullsAreSortedAtStart() throws SQLException {
		throw new SQLException("nullsAreSortedAtStart is not supported.");
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException {
		throw new SQLException("nullsAreSortedAtEnd is not supported.");
	}

	/**
	 * The local-file questions throw as well, so storage layout can't be learnt through this
	 * object.
	 */
	@Override
	public boolean usesLocalFiles() throws SQLException {
		throw new SQLException("usesLocalFiles is not supported.");
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException {
		throw new SQLException("usesLocalFilePerTable is not supported.");
	}

	/**
	 * None of the identifier-case questions answer. Name matching for result columns is instead
	 * done by findColumn in ZJ_ResultSet through ZJ_HostVar.zjEqualName.
	 */
	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		throw new SQLException("supportsMixedCaseIdentifiers is not supported.");
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		throw new SQLException("storesUpperCaseIdentifiers is not supported.");
	}

	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		throw new SQLException("storesLowerCaseIdentifiers is not supported.");
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		throw new SQLException("storesMixedCaseIdentifiers is not supported.");
	}

	/**
	 * The quoted-identifier variants throw the same way as the unquoted ones above.
	 */
	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("supportsMixedCaseQuotedIdentifiers is not supported.");
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("storesUpperCaseQuotedIdentifiers is not supported.");
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("storesLowerCaseQuotedIdentifiers is not supported.");
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("storesMixedCaseQuotedIdentifiers is not supported.");
	}

	/**
	 * With no quote string available, code that builds SQL with quoted names must supply its own
	 * quote character.
	 */
	@Override
	public String getIdentifierQuoteString() throws SQLException {
		throw new SQLException("getIdentifierQuoteString is not supported.");
	}

	/**
	 * The keyword list and the four function lists below all throw. A tool that builds syntax help
	 * or escapes from them gets an exception, not an empty string.
	 */
	@Override
	public String getSQLKeywords() throws SQLException {
		throw new SQLException("getSQLKeywords is not supported.");
	}

	@Override
	public String getNumericFunctions() throws SQLException {
		throw new SQLException("getNumericFunctions is not supported.");
	}

	@Override
	public String getStringFunctions() throws SQLException {
		throw new SQLException("getStringFunctions is not supported.");
	}

	@Override
	public String getSystemFunctions() throws SQLException {
		throw new SQLException("getSystemFunctions is not supported.");
	}

	@Override
	public String getTimeDateFunctions() throws SQLException {
		throw new SQLException("getTimeDateFunctions is not supported.");
	}

	/**
	 * Without a search-string escape, callers can't safely escape underscore or percent in
	 * patterns for the catalog methods. Those methods throw anyway.
	 */
	@Override
	public String getSearchStringEscape() throws SQLException {
		throw new SQLException("getSearchStringEscape is not supported.");
	}

	@Override
	public String getExtraNameCharacters() throws SQLException {
		throw new SQLException("getExtraNameCharacters is not supported.");
	}

	/**
	 * The ALTER TABLE capability questions throw, as do the ones about aliasing and NULL
	 * arithmetic that follow.
	 */
	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		throw new SQLException("supportsAlterTableWithAddColumn is not supported.");
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		throw new SQLException("supportsAlterTableWithDropColumn is not supported.");
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException {
		throw new SQLException("supportsColumnAliasing is not supported.");
	}

	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException {
		throw new SQLException("nullPlusNonNullIsNull is not supported.");
	}

	@Override
	public boolean supportsConvert() throws SQLException {
		throw new SQLException("supportsConvert is not supported.");
	}

	/**
	 * This overload ignores fromType and toType and throws the same message as the no-argument
	 * form, so the exception does not say which form was called.
	 */
	@Override
	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		throw new SQLException("supportsConvert is not supported.");
	}

	/**
	 * The correlation-name and ORDER BY questions throw. Generated SQL can't be adjusted by asking
	 * them.
	 */
	@Override
	public boolean supportsTableCorrelationNames() throws SQLException {
		throw new SQLException("supportsTableCorrelationNames is not supported.");
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		throw new SQLException("supportsDifferentTableCorrelationNames is not supported.");
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		throw new SQLException("supportsExpressionsInOrderBy is not supported.");
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException {
		throw new SQLException("supportsOrderByUnrelated is not supported.");
	}

	/**
	 * The three GROUP BY questions throw alike, whatever the server accepts.
	 */
	@Override
	public boolean supportsGroupBy() throws SQLException {
		throw new SQLException("supportsGroupBy is not supported.");
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException {
		throw new SQLException("supportsGroupByUnrelated is not supported.");
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		throw new SQLException("supportsGroupByBeyondSelect is not supported.");
	}

	@Override
	public boolean supportsLikeEscapeClause() throws SQLException {
		throw new SQLException("supportsLikeEscapeClause is not supported.");
	}

	/**
	 * The multiple result and transaction questions throw. A caller can't learn here whether two
	 * statements may be open at once.
	 */
	@Override
	public boolean supportsMultipleResultSets() throws SQLException {
		throw new SQLException("supportsMultipleResultSets is not supported.");
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException {
		throw new SQLException("supportsMultipleTransactions is not supported.");
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException {
		throw new SQLException("supportsNonNullableColumns is not supported.");
	}

	/**
	 * The grammar-level and ANSI-level questions throw. A tool choosing an SQL dialect from them
	 * has to fall back on a default of its own.
	 */
	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		throw new SQLException("supportsMinimumSQLGrammar is not supported.");
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException {
		throw new SQLException("supportsCoreSQLGrammar is not supported.");
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		throw new SQLException("supportsExtendedSQLGrammar is not supported.");
	}

	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		throw new SQLException("supportsANSI92EntryLevelSQL is not supported.");
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		throw new SQLException("supportsANSI92IntermediateSQL is not supported.");
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException {
		throw new SQLException("supportsANSI92FullSQL is not supported.");
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		throw new SQLException("supportsIntegrityEnhancementFacility is not supported.");
	}

	/**
	 * The three outer-join questions throw alike, so join support can only be found by trying a
	 * query.
	 */
	@Override
	public boolean supportsOuterJoins() throws SQLException {
		throw new SQLException("supportsOuterJoins is not supported.");
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException {
		throw new SQLException("supportsFullOuterJoins is not supported.");
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException {
		throw new SQLException("supportsLimitedOuterJoins is not supported.");
	}

	/**
	 * The term and separator questions throw. Display code that labels schemas, procedures or
	 * catalogs needs its own wording.
	 */
	@Override
	public String getSchemaTerm() throws SQLException {
		throw new SQLException("getSchemaTerm is not supported.");
	}

	@Override
	public String getProcedureTerm() throws SQLException {
		throw new SQLException("getProcedureTerm is not supported.");
	}

	@Override
	public String getCatalogTerm() throws SQLException {
		throw new SQLException("getCatalogTerm is not supported.");
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException {
		throw new SQLException("isCatalogAtStart is not supported.");
	}

	@Override
	public String getCatalogSeparator() throws SQLException {
		throw new SQLException("getCatalogSeparator is not supported.");
	}

	/**
	 * Each schema-in-statement question below throws, and so does each catalog-in-statement
	 * question after it. Qualified names have to be tried directly.
	 */
	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		throw new SQLException("supportsSchemasInDataManipulation is not supported.");
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		throw new SQLException("supportsSchemasInProcedureCalls is not supported.");
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		throw new SQLException("supportsSchemasInTableDefinitions is not supported.");
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		throw new SQLException("supportsSchemasInIndexDefinitions is not supported.");
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		throw new SQLException("supportsSchemasInPrivilegeDefinitions is not supported.");
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		throw new SQLException("supportsCatalogsInDataManipulation is not supported.");
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		throw new SQLException("supportsCatalogsInProcedureCalls is not supported.");
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		throw new SQLException("supportsCatalogsInTableDefinitions is not supported.");
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		throw new SQLException("supportsCatalogsInIndexDefinitions is not supported.");
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		throw new SQLException("supportsCatalogsInPrivilegeDefinitions is not supported.");
	}

	/**
	 * Positioned update and delete questions throw. This fits ZJ_ResultSet, where getCursorName
	 * and every update method also throw.
	 */
	@Override
	public boolean supportsPositionedDelete() throws SQLException {
		throw new SQLException("supportsPositionedDelete is not supported.");
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException {
		throw new SQLException("supportsPositionedUpdate is not supported.");
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException {
		throw new SQLException("supportsSelectForUpdate is not supported.");
	}

	/**
	 * The stored-procedure question throws, and so do the subquery questions below.
	 */
	@Override
	public boolean supportsStoredProcedures() throws SQLException {
		throw new SQLException("supportsStoredProcedures is not supported.");
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		throw new SQLException("supportsSubqueriesInComparisons is not supported.");
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException {
		throw new SQLException("supportsSubqueriesInExists is not supported.");
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException {
		throw new SQLException("supportsSubqueriesInIns is not supported.");
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		throw new SQLException("supportsSubqueriesInQuantifieds is not supported.");
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		throw new SQLException("supportsCorrelatedSubqueries is not supported.");
	}

	/**
	 * UNION and UNION ALL support both go unanswered.
	 */
	@Override
	public boolean supportsUnion() throws SQLException {
		throw new SQLException("supportsUnion is not supported.");
	}

	@Override
	public boolean supportsUnionAll() throws SQLException {
		throw new SQLException("supportsUnionAll is not supported.");
	}

	/**
	 * The four questions about cursors and statements surviving commit or rollback throw. A caller
	 * must not assume either way.
	 */
	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		throw new SQLException("supportsOpenCursorsAcrossCommit is not supported.");
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		throw new SQLException("supportsOpenCursorsAcrossRollback is not supported.");
	}

	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		throw new SQLException("supportsOpenStatementsAcrossCommit is not supported.");
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		throw new SQLException("supportsOpenStatementsAcrossRollback is not supported.");
	}

	/**
	 * The size limits throw rather than return 0, which in JDBC would mean no known limit. Code
	 * that sizes buffers or checks name lengths must not rely on them.
	 */
	@Override
	public int getMaxBinaryLiteralLength() throws SQLException {
		throw new SQLException("getMaxBinaryLiteralLength is not supported.");
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException {
		throw new SQLException("getMaxCharLiteralLength is not supported.");
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException {
		throw new SQLException("getMaxColumnNameLength is not supported.");
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException {
		throw new SQLException("getMaxColumnsInGroupBy is not supported.");
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException {
		throw new SQLException("getMaxColumnsInIndex is not supported.");
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException {
		throw new SQLException("getMaxColumnsInOrderBy is not supported.");
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException {
		throw new SQLException("getMaxColumnsInSelect is not supported.");
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException {
		throw new SQLException("getMaxColumnsInTable is not supported.");
	}

	/**
	 * Connection and statement counts throw as well, so a pool sized from them needs a setting of
	 * its own.
	 */
	@Override
	public int getMaxConnections() throws SQLException {
		throw new SQLException("getMaxConnections is not supported.");
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException {
		throw new SQLException("getMaxCursorNameLength is not supported.");
	}

	@Override
	public int getMaxIndexLength() throws SQLException {
		throw new SQLException("getMaxIndexLength is not supported.");
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException {
		throw new SQLException("getMaxSchemaNameLength is not supported.");
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException {
		throw new SQLException("getMaxProcedureNameLength is not supported.");
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException {
		throw new SQLException("getMaxCatalogNameLength is not supported.");
	}

	/**
	 * Row size limits and whether they include blobs both go unanswered.
	 */
	@Override
	public int getMaxRowSize() throws SQLException {
		throw new SQLException("getMaxRowSize is not supported.");
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		throw new SQLException("doesMaxRowSizeIncludeBlobs is not supported.");
	}

	@Override
	public int getMaxStatementLength() throws SQLException {
		throw new SQLException("getMaxStatementLength is not supported.");
	}

	@Override
	public int getMaxStatements() throws SQLException {
		throw new SQLException("getMaxStatements is not supported.");
	}

	@Override
	public int getMaxTableNameLength() throws SQLException {
		throw new SQLException("getMaxTableNameLength is not supported.");
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException {
		throw new SQLException("getMaxTablesInSelect is not supported.");
	}

	@Override
	public int getMaxUserNameLength() throws SQLException {
		throw new SQLException("getMaxUserNameLength is not supported.");
	}

	/**
	 * The transaction questions, including the default isolation level, throw. Isolation can't be
	 * learnt through this object.
	 */
	@Override
	public int getDefaultTransactionIsolation() throws SQLException {
		throw new SQLException("getDefaultTransactionIsolation is not supported.");
	}

	@Override
	public boolean supportsTransactions() throws SQLException {
		throw new SQLException("supportsTransactions is not supported.");
	}

	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		throw new SQLException("supportsTransactionIsolationLevel is not supported.");
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		throw new SQLException("supportsDataDefinitionAndDataManipulationTransactions is not supported.");
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		throw new SQLException("supportsDataManipulationTransactionsOnly is not supported.");
	}

	/**
	 * Whether DDL commits or is ignored inside a transaction is unanswered, so callers must not
	 * mix the two on the hope that it works.
	 */
	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		throw new SQLException("dataDefinitionCausesTransactionCommit is not supported.");
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		throw new SQLException("dataDefinitionIgnoredInTransactions is not supported.");
	}

	/**
	 * The ResultSet-returning catalog methods throw before looking at their arguments. Null, empty
	 * or pattern arguments make no difference, and nothing is sent to the server.
	 */
	@Override
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		throw new SQLException("getProcedures is not supported.");
	}

	@Override
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		throw new SQLException("getProcedureColumns is not supported.");
	}

	/**
	 * Schema browsers that list tables through this call get an exception, not an empty result
	 * set.
	 */
	@Override
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		throw new SQLException("getTables is not supported.");
	}

	@Override
	public ResultSet getSchemas() throws SQLException {
		throw new SQLException("getSchemas is not supported.");
	}

	@Override
	public ResultSet getCatalogs() throws SQLException {
		throw new SQLException("getCatalogs is not supported.");
	}

	@Override
	public ResultSet getTableTypes() throws SQLException {
		throw new SQLException("getTableTypes is not supported.");
	}

	/**
	 * Column listings throw. Column names and types of a query are available instead through
	 * ZJ_ResultSet.getMetaData over the statement's output host variables.
	 */
	@Override
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		throw new SQLException("getColumns is not supported.");
	}

	@Override
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		throw new SQLException("getColumnPrivileges is not supported.");
	}

	@Override
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		throw new SQLException("getTablePrivileges is not supported.");
	}

	@Override
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		throw new SQLException("getBestRowIdentifier is not supported.");
	}

	@Override
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		throw new SQLException("getVersionColumns is not supported.");
	}

	/**
	 * The key and index methods, including the foreign-key cross reference, throw whatever table
	 * is named.
	 */
	@Override
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		throw new SQLException("getPrimaryKeys is not supported.");
	}

	@Override
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		throw new SQLException("getImportedKeys is not supported.");
	}

	@Override
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		throw new SQLException("getExportedKeys is not supported.");
	}

	@Override
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		throw new SQLException("getCrossReference is not supported.");
	}

	/**
	 * Type information throws, so a caller has to map SQL types without it.
	 */
	@Override
	public ResultSet getTypeInfo() throws SQLException {
		throw new SQLException("getTypeInfo is not supported.");
	}

	@Override
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
		throw new SQLException("getIndexInfo is not supported.");
	}

	/**
	 * These throw even though ZJ_ResultSet reports TYPE_FORWARD_ONLY and CONCUR_READ_ONLY from
	 * getType and getConcurrency. Those answers are only available from an open result set.
	 */
	@Override
	public boolean supportsResultSetType(int type) throws SQLException {
		throw new SQLException("supportsResultSetType is not supported.");
	}

	@Override
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
		throw new SQLException("supportsResultSetConcurrency is not supported.");
	}

	/**
	 * The visibility and detection questions for each result set type all throw. The type argument
	 * is not checked.
	 */
	@Override
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		throw new SQLException("ownUpdatesAreVisible is not supported.");
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		throw new SQLException("ownDeletesAreVisible is not supported.");
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		throw new SQLException("ownInsertsAreVisible is not supported.");
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		throw new SQLException("othersUpdatesAreVisible is not supported.");
	}

	@Override
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		throw new SQLException("othersDeletesAreVisible is not supported.");
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		throw new SQLException("othersInsertsAreVisible is not supported.");
	}

	@Override
	public boolean updatesAreDetected(int type) throws SQLException {
		throw new SQLException("updatesAreDetected is not supported.");
	}

	@Override
	public boolean deletesAreDetected(int type) throws SQLException {
		throw new SQLException("deletesAreDetected is not supported.");
	}

	@Override
	public boolean insertsAreDetected(int type) throws SQLException {
		throw new SQLException("insertsAreDetected is not supported.");
	}

	/**
	 * Batch support is unanswered, so batching callers can't switch to single statements by asking
	 * first.
	 */
	@Override
	public boolean supportsBatchUpdates() throws SQLException {
		throw new SQLException("supportsBatchUpdates is not supported.");
	}

	@Override
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
		throw new SQLException("getUDTs is not supported.");
	}

	/**
	 * Savepoints, named parameters, multiple open results and generated keys all throw on query.
	 */
	@Override
	public boolean supportsSavepoints() throws SQLException {
		throw new SQLException("supportsSavepoints is not supported.");
	}

	@Override
	public boolean supportsNamedParameters() throws SQLException {
		throw new SQLException("supportsNamedParameters is not supported.");
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException {
		throw new SQLException("supportsMultipleOpenResults is not supported.");
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException {
		throw new SQLException("supportsGetGeneratedKeys is not supported.");
	}

	/**
	 * The type-hierarchy and attribute methods throw like the other catalog methods, whatever
	 * their arguments.
	 */
	@Override
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
		throw new SQLException("getSuperTypes is not supported.");
	}

	@Override
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		throw new SQLException("getSuperTables is not supported.");
	}

	@Override
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
		throw new SQLException("getAttributes is not supported.");
	}

	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		throw new SQLException("supportsResultSetHoldability is not supported.");
	}

	/**
	 * Holdability is unanswered here, and ZJ_ResultSet.getHoldability throws too.
	 */
	@Override
	public int getResultSetHoldability() throws SQLException {
		throw new SQLException("getResultSetHoldability is not supported.");
	}

	/**
	 * The numeric database versions throw while getDatabaseProductVersion returns a string. A
	 * caller wanting numbers must parse that string itself.
	 */
	@Override
	public int getDatabaseMajorVersion() throws SQLException {
		throw new SQLException("getDatabaseMajorVersion is not supported.");
	}

	@Override
	public int getDatabaseMinorVersion() throws SQLException {
		throw new SQLException("getDatabaseMinorVersion is not supported.");
	}

	/**
	 * The JDBC version numbers throw, so they can't be used to tell which interface methods to
	 * expect.
	 */
	@Override
	public int getJDBCMajorVersion() throws SQLException {
		throw new SQLException("getJDBCMajorVersion is not supported.");
	}

	@Override
	public int getJDBCMinorVersion() throws SQLException {
		throw new SQLException("getJDBCMinorVersion is not supported.");
	}

	/**
	 * The SQLState type is unanswered, although ZJ_ResultSet builds its own errors with the code
	 * "S1000".
	 */
	@Override
	public int getSQLStateType() throws SQLException {
		throw new SQLException("getSQLStateType is not supported.");
	}

	/**
	 * Locator copying, statement pooling and RowId lifetime all go unanswered.
	 */
	@Override
	public boolean locatorsUpdateCopy() throws SQLException {
		throw new SQLException("locatorsUpdateCopy is not supported.");
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException {
		throw new SQLException("supportsStatementPooling is not supported.");
	}

	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException {
		throw new SQLException("getRowIdLifetime is not supported.");
	}

	/**
	 * This overload throws the same message as the no-argument getSchemas, whatever the catalog or
	 * pattern.
	 */
	@Override
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		throw new SQLException("getSchemas is not supported.");
	}

	/**
	 * Stored-function call syntax and the auto-commit failure behaviour are not reported.
	 */
	@Override
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		throw new SQLException("supportsStoredFunctionsUsingCallSyntax is not supported.");
	}

	@Override
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		throw new SQLException("autoCommitFailureClosesAllResultSets is not supported.");
	}

	/**
	 * Client info properties throw, as do the function and pseudo-column catalog methods below.
	 */
	@Override
	public ResultSet getClientInfoProperties() throws SQLException {
		throw new SQLException("getClientInfoProperties is not supported.");
	}

	@Override
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		throw new SQLException("getFunctions is not supported.");
	}

	@Override
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		throw new SQLException("getFunctionColumns is not supported.");
	}

	@Override
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		throw new SQLException("getPseudoColumns is not supported.");
	}

	/**
	 * The last unsupported question. It throws like the rest rather than answering false.
	 */
	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		throw new SQLException("generatedKeyAlwaysReturned is not supported.");
	}
}
