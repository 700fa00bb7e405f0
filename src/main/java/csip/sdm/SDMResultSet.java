/*
 * Builds an in-memory result set from the service's JSON answer: the first array under "Table"
 * names the columns, and each later array fills one row. Every column is VARCHAR, values are kept
 * as strings, and JSON null becomes SQL null.
 */
package csip.sdm;

import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.h2.tools.SimpleResultSet;

// SDA's JSON+COLUMNNAME answer: {"Table": [[column names], [row values]...]}
public class SDMResultSet extends SimpleResultSet {

	Statement sdmStatement;

	SDMResultSet(Statement statement, JSONObject result) throws SQLException {
		sdmStatement = statement;
		try {
			JSONArray table = result.optJSONArray("Table");
			// No "Table" key, which is what the stub sends for zero rows, gives a result set with
			// no columns and no rows rather than an error.
			if (null == table) {
				return;
			}
			JSONArray names = table.getJSONArray(0);
			for (int c = 0; c < names.length(); c++) {
				addColumn(names.getString(c), Types.VARCHAR, 0, 0);
			}
			// Index 0 holds the column names, so the rows start at 1.
			for (int r = 1; r < table.length(); r++) {
				JSONArray values = table.getJSONArray(r);
				Object[] row = new Object[names.length()];
				for (int c = 0; c < row.length; c++) {
					row[c] = values.isNull(c) ? null : values.getString(c);
				}
				addRow(row);
			}
		} catch (JSONException ex) {
			throw new SQLException("Cannot read query result: "
					+ ex.getMessage(), ex);
		}
	}

	@Override
	public Statement getStatement() {
		return sdmStatement;
	}
}
