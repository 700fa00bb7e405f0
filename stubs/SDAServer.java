// Stand-in for the Soil Data Mart's tabular service (SDA), for tests and tries:
// runs each posted query on an in-memory H2 database loaded from stubs/sda.sql
// and answers in SDA's JSON+COLUMNNAME form.

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SDAServer {

	public static HttpServer start(int port) throws IOException, SQLException {
		// H2 in this mode only imitates the SQL Server dialect that the real service runs, so its
		// results and error messages can differ from the service's for the same query.
		Connection database = DriverManager.getConnection(
				"jdbc:h2:mem:;MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE");
		try (Statement statement = database.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'stubs/sda.sql'");
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/Tabular/post.rest",
				exchange -> answer(exchange, database));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Connection database)
			throws IOException {
		int status = HttpURLConnection.HTTP_OK;
		String body;
		try (InputStream in = exchange.getRequestBody();
				Statement statement = database.createStatement()) {
			String query = new JSONObject(new String(in.readAllBytes(),
					StandardCharsets.UTF_8)).getString("query");
			body = table(statement.executeQuery(query)).toString();
		} catch (SQLException | JSONException ex) {
			status = HttpURLConnection.HTTP_INTERNAL_ERROR;
			body = ex.getMessage();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// {"Table": [[column names...], [values...], ...]}, or {} without rows
	private static JSONObject table(ResultSet rows)
			throws SQLException, JSONException {
		ResultSetMetaData meta = rows.getMetaData();
		JSONArray table = new JSONArray();
		JSONArray names = new JSONArray();
		for (int c = 1; c <= meta.getColumnCount(); c++) {
			names.put(meta.getColumnLabel(c));
		}
		table.put(names);
		while (rows.next()) {
			JSONArray values = new JSONArray();
			for (int c = 1; c <= meta.getColumnCount(); c++) {
				String value = rows.getString(c);
				values.put(null == value ? JSONObject.NULL : value);
			}
			table.put(values);
		}
		JSONObject answer = new JSONObject();
		return table.length() > 1 ? answer.put("Table", table) : answer;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		System.out.println("SDA stand-in at http://localhost:" + args[0]
				+ "/Tabular/post.rest");
	}
}
