/*
 * Adapts the service to the JDBC Connection interface just far enough to run prepared queries:
 * prepareStatement hands the SQL and the shared client to a new statement, and close does nothing.
 * Every other Connection method throws the unchecked UnsupportedOperationException rather than
 * SQLException, so code that catches only SQLException will not stop it. There are no
 * transactions, metadata, settings or client info. One connection can serve any number of
 * statements, since it keeps no per-query state.
 */
package csip.sdm;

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
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Usable wherever a Connection is expected, but only prepareStatement(String) and close succeed.
 */
public class SDMConnection implements Connection {

	/**
	 * The one client shared by every statement this connection creates; it keeps only the URL.
	 */
	SDMClient sdmClient;

	/**
	 * The URL is stored, not contacted, so a bad or unreachable address shows up only at the first
	 * query.
	 */
	public SDMConnection(String url) {
		sdmClient = new SDMClient(url);
	}

	/**
	 * The statement keeps this connection, so getConnection returns it. The SQL may be empty when
	 * the caller means to pass SQL to executeQuery(String) later.
	 */
	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return new SDMPreparedStatement(this, sdmClient, sql);
	}

	/**
	 * There is nothing to release, because each query opens and finishes its own HTTP exchange.
	 * The connection stays usable after this call.
	 */
	@Override
	public void close() throws SQLException {
	}

	/**
	 * A plain Statement is not available. prepareStatement("") followed by executeQuery(sql)
	 * serves the same purpose for SQL without placeholders.
	 */
	@Override
	public Statement createStatement() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * The service only answers queries, so none of the transaction methods from here to rollback
	 * are accepted, not even to set the default.
	 */
	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void commit() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void rollback() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * This throws rather than answering, so pool or framework code that checks isClosed before
	 * reuse fails here.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * Database metadata is not offered. Column names and labels come only from the result set's
	 * own metadata.
	 */
	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public String getCatalog() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * A call to getWarnings throws here instead of returning null.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void clearWarnings() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * Only the single-argument prepareStatement works. Result set type, concurrency, holdability,
	 * generated keys and column choices are all refused, whatever values are passed.
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public int getHoldability() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Statement createStatement(int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Clob createClob() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Blob createBlob() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * A validation query through a prepared statement is the only way to test whether the service
	 * answers.
	 */
	@Override
	public boolean isValid(int timeout) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * Both setClientInfo overloads throw UnsupportedOperationException, not the
	 * SQLClientInfoException that they declare.
	 */
	@Override
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void setClientInfo(Properties properties)
			throws SQLClientInfoException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public String getSchema() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * There is no way to set a timeout through this connection, because the HTTP client opens its
	 * connections with the default timeouts.
	 */
	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds)
			throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	/**
	 * Even isWrapperFor throws rather than returning false, so unwrap-based access to this class
	 * does not work.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new UnsupportedOperationException(
				"SDMConnection:  Not supported yet.");
	}
}
