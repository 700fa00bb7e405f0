/*
 * Sends each query payload to the service URL as a UTF-8 JSON POST and parses the reply body as
 * one JSON object. Every call opens its own HttpURLConnection, so the only state is the URL. A
 * transport failure, an HTTP error status or an unparsable reply all reach the caller as an
 * SQLException.
 */
package csip.sdm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class SDMClient {

	String serviceURL;

	SDMClient(String url) {
		serviceURL = url;
	}

	// POST the query payload to SDA and return its answer
	JSONObject doPOST(JSONObject input) throws SQLException {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(serviceURL)
					.openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type",
					"application/json; charset=UTF-8");
			try (OutputStream out = http.getOutputStream()) {
				out.write(input.toString().getBytes(StandardCharsets.UTF_8));
			}
			int status = http.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream, not the input
			// stream; when there is none, the status line's message is used, so the exception text
			// still names the failure.
			if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
				InputStream error = http.getErrorStream();
				throw new SQLException("Query failed:  HTTP " + status + " "
						+ (null == error ? http.getResponseMessage()
								: readText(error)));
			}
			return new JSONObject(readText(http.getInputStream()));
		} catch (IOException | JSONException ex) {
			throw new SQLException("Cannot read query answer: "
					+ ex.getMessage(), ex);
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it, for both the error and the success path.
	 */
	private static String readText(InputStream in) throws IOException {
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
