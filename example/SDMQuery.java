import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.StringJoiner;

import csip.sdm.SDMConnection;

// SDMQuery URL SQL [VALUE...]: runs SQL on the SDA service at URL, each VALUE
// filling the next ?, and prints the column names and rows, tab-separated.
public class SDMQuery {

	public static void main(String[] args) throws SQLException {
		Connection connection = new SDMConnection(args[0]);
		PreparedStatement statement = connection.prepareStatement(args[1]);
		// Argument 2 fills placeholder 1, so with "URL SQL a b", a binds the first ? and b the
		// second; every value is bound as a String.
		for (int i = 2; i < args.length; i++) {
			statement.setObject(i - 1, args[i]);
		}
		ResultSet rows = statement.executeQuery();
		ResultSetMetaData meta = rows.getMetaData();
		StringJoiner names = new StringJoiner("\t");
		for (int c = 1; c <= meta.getColumnCount(); c++) {
			names.add(meta.getColumnLabel(c));
		}
		System.out.println(names);
		while (rows.next()) {
			StringJoiner row = new StringJoiner("\t");
			for (int c = 1; c <= meta.getColumnCount(); c++) {
				// String.valueOf prints an SQL NULL as the text null.
				row.add(String.valueOf(rows.getString(c)));
			}
			System.out.println(row);
		}
		connection.close();
	}
}
