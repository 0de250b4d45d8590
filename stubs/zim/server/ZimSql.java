/*
 * Stand-in for ZIM Integrated Server (see ZimServer): turns what ZIM takes in
 * a SELECT and HSQLDB does not (its $ functions, the *= and =* outer joins)
 * into HSQLDB's SQL.
 */
package zim.server;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ZimSql {
	private static final String[][] FUNCTIONS = { { "toupper", "UPPER" },
			{ "tolower", "LOWER" }, { "tochr", "CHAR" }, { "absolute", "ABS" },
			{ "ltrim", "LTRIM" }, { "trim", "TRIM" }, { "substring", "SUBSTRING" },
			{ "truncate", "TRUNCATE" }, { "length", "CHAR_LENGTH" },
			{ "round", "ROUND" }, { "month", "MONTH" } };
	private static final Pattern SELECT = Pattern.compile("(?is)(select\\s.*?\\sfrom\\s+)(.*?)\\s+where\\s+(.*)");
	private static final Pattern OUTER = Pattern.compile("(?s)(.*?)\\s*(\\*=|=\\*)\\s*(.*)");

	private ZimSql() {
	}

	static String translate(String sql) {
		for (String[] function : FUNCTIONS)
			sql = sql.replaceAll("(?i)\\$" + function[0] + "\\b", function[1]);
		sql = sql.replaceAll("(?i)\\$tocharacter\\s*\\(([^,()]+),\\s*(\\d+)\\s*\\)", "CAST($1 AS VARCHAR($2))");
		sql = sql.replaceAll("(?i)\\$time\\b",
				"(HOUR(CURRENT_TIME) * 10000 + MINUTE(CURRENT_TIME) * 100 + SECOND(CURRENT_TIME))");
		return outerJoins(sql);
	}

	/* FROM a, b WHERE a.x *= b.y AND c: the k-th outer condition joins the
	 * (k+1)-th table, a LEFT (*=) or RIGHT (=*) OUTER JOIN */
	private static String outerJoins(String sql) {
		Matcher select = SELECT.matcher(sql);
		if (!(sql.contains("*=") || sql.contains("=*")) || !select.matches())
			return sql;
		String[] tables = select.group(2).split(",");
		StringBuilder from = new StringBuilder(tables[0].trim());
		List<String> where = new ArrayList<>();
		int next = 1;
		for (String condition : select.group(3).split("(?i)\\s+and\\s+")) {
			Matcher outer = OUTER.matcher(condition);
			if (outer.matches() && next < tables.length)
				from.append(outer.group(2).equals("*=") ? " LEFT" : " RIGHT")
						.append(" OUTER JOIN ").append(tables[next++].trim())
						.append(" ON ").append(outer.group(1)).append(" = ").append(outer.group(3));
			else
				where.add(condition);
		}
		while (next < tables.length)
			from.append(", ").append(tables[next++].trim());
		return select.group(1) + from + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where));
	}
}
