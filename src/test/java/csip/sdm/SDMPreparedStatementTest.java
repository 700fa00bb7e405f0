/*
 * Starts the stub service on a free port before the class, shares one connection across all the
 * tests and stops the server afterwards. The tests check bound and plain queries, caller mistakes,
 * the refused update, and the service's error and empty answers. The stub is loaded by reflection
 * and runs stubs/sda.sql by a relative path, so the stub classes must be on the test classpath and
 * the tests must run from the project directory.
 */
package csip.sdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class SDMPreparedStatementTest {

	static HttpServer server;
	static SDMConnection connection;

	@BeforeClass
	public static void startService() throws Exception {
		// SDAServer sits in the unnamed package of stubs/, which cannot be imported
		server = (HttpServer) Class.forName("SDAServer")
				.getMethod("start", int.class).invoke(null, 0);
		// Port 0 lets the system pick a free port, and the port actually bound is read back to
		// build the URL.
		connection = new SDMConnection("http://localhost:"
				+ server.getAddress().getPort() + "/Tabular/post.rest");
	}

	@AfterClass
	public static void stopService() {
		server.stop(0);
	}

	@Test
	public void preparedQueryReturnsRows() throws SQLException {
		PreparedStatement statement = connection.prepareStatement(
				"SELECT m.musym, c.comppct_r FROM mapunit m JOIN component c"
						+ " ON c.mukey = m.mukey WHERE c.compname = ? AND c.comppct_r > ?");
		// The apostrophe checks that bound text reaches the SQL quoted, without ending the literal
		// early.
		statement.setObject(1, "O'Neill");
		// An Integer binds as well and must compare as a number against comppct_r.
		statement.setObject(2, 50);
		ResultSet rows = statement.executeQuery();
		assertTrue(rows.next());
		assertEquals("On", rows.getString("musym"));
		// Every column comes back as text, so the number 95 reads as the string "95".
		assertEquals("95", rows.getString(2));
		assertFalse(rows.next());
		assertSame(connection, statement.getConnection());
	}

	@Test
	public void plainQueryReturnsRowsAndRefusesBadSql() throws SQLException {
		// The empty SQL here is never run; the statement is only a vehicle for
		// executeQuery(String).
		PreparedStatement statement = connection.prepareStatement("");
		ResultSet rows = statement
				.executeQuery("SELECT areaname FROM legend WHERE lkey = 1002");
		assertTrue(rows.next());
		assertEquals("Story County, Iowa", rows.getString("areaname"));
		assertFalse(rows.next());
		// executeQuery(String) rejects both empty SQL and SQL with a ? placeholder, since it has
		// no bound values to fill it with.
		for (String sql : new String[] { "",
				"SELECT muname FROM mapunit WHERE musym = ?" }) {
			assertEquals("Invalid SQL passed to executeQuery.",
					assertThrows(SQLException.class,
							() -> statement.executeQuery(sql)).getMessage());
		}
	}

	@Test
	public void callerMistakesRaiseSQLException() throws SQLException {
		PreparedStatement statement = connection.prepareStatement(
				"SELECT muname FROM mapunit WHERE lkey = ? AND musym = ?");
		statement.setObject(1, 1001);
		assertTrue(assertThrows(SQLException.class, statement::executeQuery)
				.getMessage().contains("does not contain a value for parameter"));
		// Parameter indexes are 1-based and limited to the number of ? marks, so with two marks
		// both 0 and 3 are out of range.
		assertThrows(SQLException.class, () -> statement.setObject(0, "PlB"));
		assertThrows(SQLException.class, () -> statement.setObject(3, "PlB"));
		PreparedStatement empty = connection.prepareStatement("");
		assertTrue(assertThrows(SQLException.class, empty::executeQuery)
				.getMessage().contains("does not contain a query string"));
	}

	@Test
	public void updatesAreRefused() throws SQLException {
		PreparedStatement statement = connection.prepareStatement("");
		UnsupportedOperationException refused = assertThrows(
				UnsupportedOperationException.class,
				() -> statement.executeUpdate("DELETE FROM legend"));
		assertTrue(refused.getMessage().contains("read-only"));
	}

	/**
	 * A missing table makes the stub answer HTTP 500 with the H2 message, which the client puts
	 * into the SQLException text. A query with no rows gets {} back and so an empty result set.
	 */
	@Test
	public void serviceAnswersErrorsAndEmptyResults() throws SQLException {
		PreparedStatement statement = connection.prepareStatement("");
		SQLException failed = assertThrows(SQLException.class,
				() -> statement.executeQuery("SELECT muname FROM mapunits"));
		assertTrue(failed.getMessage().contains("\"mapunits\" not found"));
		assertFalse(statement
				.executeQuery("SELECT muname FROM mapunit WHERE mukey = 0")
				.next());
	}
}
