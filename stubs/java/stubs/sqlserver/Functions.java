/*
 * Stands in for the SQL Server functions that the code's T-SQL uses and H2 lacks; StandinDriver
 * registers them as H2 aliases in every database (EOMONTH, DATEFROMPARTS, the companies' table
 * functions string_split_table and integer_split_table) and TSql turns CONVERT(type, x, style)
 * into CAST(MS_CONVERT(x, style) AS type).
 */
package stubs.sqlserver;

import java.sql.ResultSet;
import java.sql.Types;
import java.time.LocalDate;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

public final class Functions {

	public static LocalDate eomonth(LocalDate date) {
		return date == null ? null : date.withDayOfMonth(date.lengthOfMonth());
	}

	public static LocalDate datefromparts(Integer year, Integer month, Integer day) {
		return year == null || month == null || day == null ? null : LocalDate.of(year, month, day);
	}

	/** The text of a date/time value in CONVERT style 120 (yyyy-mm-dd hh:mi:ss), 108 (hh:mi:ss) or 114 (hh:mi:ss:mmm). */
	public static String ms_convert(String value, int style) {
		if (value == null) {
			return null;
		}
		String time = value.length() > 10 && value.charAt(10) == ' ' ? value.substring(11) : value;
		switch (style) {
		case 120:
			return value.length() > 19 ? value.substring(0, 19) : value;
		case 108:
			return time.length() > 8 ? time.substring(0, 8) : time;
		case 114:
			return (time + ".000").substring(0, 12).replace('.', ':');
		default:
			throw new IllegalArgumentException("CONVERT style " + style + " is not in the SQL Server stand-in");
		}
	}

	/** The non-blank items of a separated list, trimmed, as a table of one column named value. */
	public static ResultSet string_split_table(String list, String separator) {
		return table(list, separator, Types.VARCHAR);
	}

	public static ResultSet integer_split_table(String list, String separator) {
		return table(list, separator, Types.BIGINT);
	}

	static ResultSet table(String list, String separator, int type) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("value", type, type == Types.BIGINT ? 19 : 4000, 0);
		if (list != null && separator != null) {
			for (String item : list.split(Pattern.quote(separator))) {
				if (!item.isBlank()) {
					rs.addRow(type == Types.BIGINT ? (Object) Long.valueOf(item.trim()) : item.trim());
				}
			}
		}
		return rs;
	}
}
