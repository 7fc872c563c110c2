/*
 * Stands in for SQL Server and its JDBC driver, which can't be had here. URLs:
 *   jdbc:sqlserver-standin:mem:NAME   an H2 in-memory database kept for the JVM's life
 *   jdbc:sqlserver-standin:file:PATH  an H2 file database
 * The data lives in H2 (MODE=MSSQLServer). The main database is the schema PUBLIC, made from the
 * classpath script sql/main.sql; each company database [N_company] is an H2 schema of that name,
 * made on first use from every classpath script sql/company/*.sql (sorted by file name). The
 * scripts' stored procedures and scalar functions are kept here and run by TSql, which runs every batch.
 * Statements, prepared and callable statements return the batch's results in order
 * (execute, executeQuery, executeUpdate, getResultSet, getMoreResults, getUpdateCount);
 * {call sp_x(?,?)} runs as exec sp_x ?,?; a parameter index beyond the statement's ? is out of range.
 */
package stubs.sqlserver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandinDriver implements Driver {
	static final String PREFIX = "jdbc:sqlserver-standin:";
	static final Pattern CALL = Pattern.compile("(?is)\\s*\\{\\s*call\\s+([^\\s(]+)\\s*(?:\\((.*)\\))?\\s*\\}\\s*");
	static final String[] FUNCTIONS = { "EOMONTH", "DATEFROMPARTS", "MS_CONVERT", "MS_SPLIT_PART", "MS_SPLIT_COUNT", "MS_XML_NODES",
			"MS_XML_VALUE" };
	static final Set<String> made = new HashSet<>();
	static final Map<String, TSql.Proc> mainProcs = new HashMap<>(), companyProcs = new HashMap<>();
	static List<String> mainScript, companyScript;

	static {
		try {
			DriverManager.registerDriver(new StandinDriver());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	/** One connection: its H2 connection, the SET NOCOUNT state and the texts of sp_xml_preparedocument by handle - 1. */
	static final class Session implements InvocationHandler {
		final Connection h2;
		final String url;
		final List<String> docs = new ArrayList<>();
		boolean nocount;
		Connection proxy;

		Session(Connection h2, String url) {
			this.h2 = h2;
			this.url = url;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
			if (m.getName().matches("createStatement|prepareStatement|prepareCall")) {
				return Proxy.newProxyInstance(StandinDriver.class.getClassLoader(), new Class<?>[] { CallableStatement.class },
						new Stmt(this, a != null && a[0] instanceof String ? (String) a[0] : null));
			}
			try {
				return m.invoke(h2, a);
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			}
		}
	}

	/** A statement: the parameters set on it and the results of its last batch. */
	static final class Stmt implements InvocationHandler {
		final Session s;
		final String sql;
		final Map<Integer, Object> params = new HashMap<>();
		final List<Object> results = new ArrayList<>();
		final List<Statement> open = new ArrayList<>();
		final int placeholders;
		int pos;
		boolean closed;

		Stmt(Session s, String sql) {
			this.s = s;
			this.sql = sql == null ? null : call(sql);
			placeholders = sql == null ? 0 : (int) TSql.lex(this.sql).stream().filter(t -> t.kind == TSql.PARAM).count();
		}

		/** {call sp_x(?,?)} as exec sp_x ?,? */
		static String call(String sql) {
			Matcher call = CALL.matcher(sql);
			return call.matches() ? "exec " + call.group(1) + " " + (call.group(2) == null ? "" : call.group(2)) : sql;
		}

		Object current() {
			return pos < results.size() ? results.get(pos) : null;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
			String name = m.getName();
			if (name.startsWith("set") && a != null && a.length > 1 && a[0] instanceof Integer) {
				if ((Integer) a[0] < 1 || (Integer) a[0] > placeholders) {
					throw new SQLException("The index " + a[0] + " is out of range.");
				}
				params.put((Integer) a[0], name.equals("setNull") ? null : a[1] == null && name.equals("setString") ? TSql.NULL_TEXT : a[1]);
				return null;
			}
			switch (name) {
			case "execute":
			case "executeQuery":
			case "executeUpdate":
				run(a != null && a.length > 0 ? (String) a[0] : sql);
				if (name.equals("execute")) {
					return current() instanceof ResultSet;
				}
				for (; pos < results.size(); pos++) {
					if (name.equals("executeQuery") == current() instanceof ResultSet) {
						return current();
					}
				}
				if (name.equals("executeUpdate")) {
					return 0;
				}
				throw new SQLException("The statement did not return a result set.");
			case "getResultSet":
				return current() instanceof ResultSet ? current() : null;
			case "getUpdateCount":
				return current() instanceof Integer ? current() : -1;
			case "getMoreResults":
				if (current() instanceof ResultSet) {
					((ResultSet) current()).close();
				}
				pos++;
				return current() instanceof ResultSet;
			case "clearParameters":
				params.clear();
				return null;
			case "close":
				clear();
				closed = true;
				return null;
			case "isClosed":
				return closed;
			case "getConnection":
				return s.proxy;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == a[0];
			case "toString":
				return String.valueOf(sql);
			}
			Class<?> r = m.getReturnType();
			// Every other statement method ends here and does nothing: setQueryTimeout, setMaxRows
			// and addBatch are ignored and executeBatch gives null, where the SQL Server driver
			// honours them and executeBatch returns the update counts.
			return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
		}

		void run(String batch) throws SQLException {
			clear();
			new TSql(s, params, results, open).batch(call(batch));
		}

		void clear() throws SQLException {
			for (Statement st : open) {
				st.close();
			}
			open.clear();
			results.clear();
			pos = 0;
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Session s = new Session(new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()) + ";DB_CLOSE_DELAY=-1;MODE=MSSQLServer"
				+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE;NON_KEYWORDS=VALUE,YEAR,MONTH,DAY,HOUR,MINUTE,SECOND",
				new Properties()), url);
		make(s, null);
		s.proxy = (Connection) Proxy.newProxyInstance(StandinDriver.class.getClassLoader(), new Class<?>[] { Connection.class }, s);
		return s.proxy;
	}

	/** Makes the main database (company null) or [company] of the session's H2 database unless it is there. */
	static synchronized void make(Session s, String company) throws SQLException {
		if (!made.add(s.url + "|" + company)) {
			return;
		}
		load();
		String schema = company == null ? "PUBLIC" : company, current = s.h2.getSchema();
		boolean nocount = s.nocount;
		try (PreparedStatement ps = s.h2.prepareStatement(company == null
				? "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'"
				: "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE UPPER(SCHEMA_NAME) = UPPER(?)")) {
			if (company != null) {
				ps.setString(1, company);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			if (rs.getInt(1) > 0) {
				return;
			}
			try (Statement st = s.h2.createStatement()) {
				st.execute("CREATE SCHEMA IF NOT EXISTS [" + schema + "]");
				for (String f : FUNCTIONS) {
					st.execute("CREATE ALIAS [" + schema + "].[" + f + "] FOR 'stubs.sqlserver.Functions." + f.toLowerCase() + "'");
				}
			}
			s.h2.setSchema(schema);
			List<Statement> open = new ArrayList<>();
			for (String batch : company == null ? mainScript : companyScript) {
				new TSql(s, new HashMap<>(), new ArrayList<>(), open).batch(batch);
			}
			for (Statement st : open) {
				st.close();
			}
		} catch (SQLException ex) {
			made.remove(s.url + "|" + company);
			if (company != null) {
				try (Statement st = s.h2.createStatement()) {
					st.execute("DROP SCHEMA IF EXISTS [" + company + "] CASCADE");
				}
			}
			throw ex;
		} finally {
			s.nocount = nocount;
			s.h2.setSchema(current);
		}
	}

	/** Reads the scripts once: batches split at GO lines, procedures kept apart. */
	static void load() throws SQLException {
		if (mainScript != null) {
			return;
		}
		try {
			ClassLoader cl = StandinDriver.class.getClassLoader();
			URL dir = cl.getResource("sql/company");
			File[] files = dir == null ? new File[0] : new File(dir.toURI()).listFiles((d, n) -> n.endsWith(".sql"));
			Arrays.sort(files);
			List<String> company = new ArrayList<>();
			for (File f : files) {
				company.addAll(batches(f.toURI().toURL(), companyProcs));
			}
			URL main = cl.getResource("sql/main.sql");
			mainScript = main == null ? List.of() : batches(main, mainProcs);
			companyScript = company;
		} catch (IOException | URISyntaxException ex) {
			throw new SQLException("Can not read the scripts under sql/: " + ex.getMessage(), ex);
		}
	}

	static List<String> batches(URL script, Map<String, TSql.Proc> procs) throws IOException {
		List<String> out = new ArrayList<>();
		for (String batch : new String(script.openStream().readAllBytes(), StandardCharsets.UTF_8).split("(?im)^\\s*GO\\s*$")) {
			List<TSql.Tok> ts = TSql.lex(batch);
			if (ts.size() > 1 && ts.get(0).is("CREATE") && (ts.get(1).is("PROCEDURE") || ts.get(1).is("PROC") || ts.get(1).is("FUNCTION"))) {
				try {
					TSql.proc(ts, procs);
				} catch (RuntimeException ex) {
					throw new IOException("Can not read the procedure of " + script + ": " + batch.trim(), ex);
				}
			} else if (!ts.isEmpty()) {
				out.add(batch);
			}
		}
		return out;
	}

	static synchronized TSql.Proc procedure(boolean company, String name) throws SQLException {
		load();
		return (company ? companyProcs : mainProcs).get(name.toLowerCase());
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		// Describes no properties, while the SQL Server driver lists its connection properties.
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		// A fixed 1.0 here, not the SQL Server driver's own version.
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		// false, whereas the SQL Server driver reports true.
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// Throws, where the SQL Server driver returns its parent logger.
		throw new SQLFeatureNotSupportedException();
	}
}
