/*
 * Stands in for SQL Server's T-SQL engine (with StandinDriver): runs a batch on H2 in MSSQLServer
 * mode. The batch is split into statements (by ';' or where the next statement begins); IF/ELSE,
 * BEGIN/END, DECLARE (one or more variables), SET @v, SELECT @v = ..., SET NOCOUNT, EXEC of the
 * scripts' procedures (arguments by position or @name =, OUTPUT copied back), sp_executesql with its
 * parameter list and sp_xml_preparedocument run here; every other statement goes to H2 with ?, ''
 * and @v bound as parameters: @v as its declared type; a value as the type of its place where that is
 * a number, date or time ('' then as SQL Server converts it: 0, 1900-01-01 00:00:00), else as the type
 * of its class (a String VARCHAR, ...). And these rewrites:
 * [N_company].[dbo].[x] -> schema [N_company] (made on first use), [dbo].[x] -> x, [x ] -> [x],
 * CONVERT(type, x, style) -> CAST(MS_CONVERT(x, style) AS type), LIKE '..[0-9]..' -> REGEXP,
 * ISNULL(column, x) -> COALESCE(column, x as the column's type) where x is '' or the column text,
 * a call of the scripts' function -> CAST((its RETURN expression) AS type), or (its query) for an
 * inline table function, each @p in it as CAST((argument) AS its type); a subquery (SELECT c FROM f(..))
 * of such a table function f of one column c -> (its query); SELECT .. FROM STRING_SPLIT(list, sep)
 * -> SELECT .. FROM SYSTEM_RANGE(..) of item X (MS_SPLIT_PART, MS_SPLIT_COUNT), so list may be an outer column,
 * UPDATE x SET .. FROM src WHERE c -> MERGE INTO x USING src ON (c) WHEN MATCHED THEN UPDATE SET ..,
 * DELETE a FROM x AS a WHERE c -> DELETE FROM x AS a WHERE c,
 * (src) p PIVOT (AGG(col) FOR pcol IN ([v1], ..)) -> (SELECT others, AGG(CASE WHEN pcol = 'v1'
 * THEN col END) AS [v1], .. FROM (src) p GROUP BY others), @xml.nodes('path') AS n(c) and
 * n.c.value('@attr', 'type') -> MS_XML_NODES / MS_XML_VALUE, OPENXML(@doc, path, 1) WITH (col type, ..)
 * -> a derived table of the path's elements' attributes.
 */
package stubs.sqlserver;

import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class TSql {
	static final int WORD = 0, NAME = 1, STR = 2, PARAM = 3, OP = 4;
	static final Set<String> STARTS = Set.of("SELECT", "INSERT", "UPDATE", "DELETE", "IF", "ELSE", "BEGIN", "END",
			"DECLARE", "SET", "EXEC", "EXECUTE", "WITH", "CREATE", "ALTER", "DROP", "TRUNCATE", "RETURN", "PRINT", "WHILE");
	static final Map<Class<?>, String> TYPES = Map.of(String.class, "VARCHAR", Long.class, "BIGINT", Integer.class, "INT", Double.class, "FLOAT",
			Boolean.class, "BIT");
	/** The value of setString(n, null): a NULL typed VARCHAR. */
	static final Object NULL_TEXT = new Object();

	static final class Tok {
		final String text, ws;
		final int kind, param;

		Tok(String text, String ws, int kind, int param) {
			this.text = text;
			this.ws = ws;
			this.kind = kind;
			this.param = param;
		}

		String up() {
			return kind == WORD ? text.toUpperCase() : "";
		}

		boolean is(String s) {
			return kind == OP ? text.equals(s) : kind == WORD && text.equalsIgnoreCase(s);
		}

		String bare() {
			return kind == NAME ? text.substring(1, text.length() - 1) : text;
		}
	}

	static final class Node {
		String kind, name, db;
		List<Tok> t, type;
		List<Node> body;
		Node then, other;
	}

	static final class Var {
		final String type;
		Object value;

		Var(String type) {
			this.type = type.equalsIgnoreCase("xml") ? "nvarchar(max)" : type;
		}
	}

	/** A procedure, or a function: its RETURNS type (TABLE for an inline table function) and RETURN expression or query. */
	static final class Proc {
		final List<String> names = new ArrayList<>(), types = new ArrayList<>();
		final List<List<Tok>> defaults = new ArrayList<>();
		List<Node> body;
		String type;
		List<Tok> expr;
	}

	final StandinDriver.Session s;
	final Map<Integer, Object> params;
	final List<Object> results;
	final List<Statement> open;
	Map<String, Var> vars = new HashMap<>();
	String db;
	/** @@ROWCOUNT: the rows the last INSERT, UPDATE or DELETE touched. */
	int rowcount;
	List<Tok> ts;
	int p;
	/** Building a statement to learn the types of its ?'s places; running a CREATE or ALTER; inlining a function of db. */
	boolean probe, ddl, inlining;
	/** While probing, the token of each bare ? by its index; the types H2 gave those places. */
	final Map<Integer, Tok> sites = new HashMap<>();
	final Map<Tok, Integer> types = new HashMap<>();

	interface Build {
		String text(List<Object> b) throws SQLException;
	}

	TSql(StandinDriver.Session s, Map<Integer, Object> params, List<Object> results, List<Statement> open) {
		this.s = s;
		this.params = params;
		this.results = results;
		this.open = open;
	}

	void batch(String sql) throws SQLException {
		ts = lex(sql);
		p = 0;
		List<Node> nodes;
		try {
			nodes = list(false);
		} catch (RuntimeException ex) {
			throw new SQLException("Incorrect syntax near the end of the batch: " + sql, ex);
		}
		run(nodes);
	}

	static List<Tok> lex(String sql) {
		List<Tok> out = new ArrayList<>();
		StringBuilder ws = new StringBuilder();
		int i = 0, n = sql.length(), params = 0;
		while (i < n) {
			char c = sql.charAt(i), d = i + 1 < n ? sql.charAt(i + 1) : 0;
			int j = i + 1, kind = OP;
			if (Character.isWhitespace(c)) {
				ws.append(c);
				i++;
				continue;
			}
			if (c == '-' && d == '-' || c == '/' && d == '*') {
				j = c == '-' ? sql.indexOf('\n', i) : sql.indexOf("*/", i + 2);
				i = j < 0 ? n : c == '-' ? j : j + 2;
				ws.append(' ');
				continue;
			}
			if (c == '\'' || (c == 'N' || c == 'n') && d == '\'') {
				kind = STR;
				j = close(sql, c == '\'' ? i + 1 : i + 2, '\'');
			} else if (c == '[' || c == '"') {
				kind = NAME;
				j = close(sql, i + 1, c == '[' ? ']' : '"');
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#') {
				kind = WORD;
				while (j < n && (Character.isLetterOrDigit(sql.charAt(j)) || "_@#$".indexOf(sql.charAt(j)) >= 0
						|| sql.charAt(j) == '.' && Character.isDigit(c))) {
					j++;
				}
			} else if (c == '?') {
				kind = PARAM;
			} else if ("<>!".indexOf(c) >= 0 && "=>".indexOf(d) >= 0) {
				j++;
			}
			String text = sql.substring(i, j);
			out.add(new Tok(kind == NAME ? text.replaceAll("\\s+(?=[\\]\"]$)", "") : text, ws.toString(), kind, kind == PARAM ? ++params : 0));
			ws.setLength(0);
			i = j;
		}
		return out;
	}

	/** Index just past the quote q that closes a literal or name whose text starts at j; qq is an escaped q. */
	static int close(String s, int j, char q) {
		for (; j < s.length(); j++) {
			if (s.charAt(j) == q) {
				if (j + 1 < s.length() && s.charAt(j + 1) == q) {
					j++;
				} else {
					return j + 1;
				}
			}
		}
		return j;
	}

	// ---- parsing

	List<Node> list(boolean block) {
		List<Node> l = new ArrayList<>();
		for (semis(); p < ts.size() && !(block && at("END")); semis()) {
			l.add(stmt());
		}
		return l;
	}

	boolean at(String k) {
		return p < ts.size() && ts.get(p).is(k);
	}

	void semis() {
		while (at(";")) {
			p++;
		}
	}

	Node stmt() {
		Node n = new Node();
		Tok t = ts.get(p++);
		switch (t.up()) {
		case "BEGIN":
			n.kind = "block";
			n.body = list(true);
			p++;
			break;
		case "IF":
			n.kind = "if";
			n.t = gather(null);
			n.then = stmt();
			semis();
			if (at("ELSE")) {
				p++;
				n.other = stmt();
			}
			break;
		case "DECLARE":
			n.kind = "block";
			n.body = new ArrayList<>();
			for (List<Tok> item : split(gather(null))) {
				Node d = new Node();
				int eq = find(item, "=", 1);
				d.kind = "declare";
				d.name = item.get(0).text;
				d.type = item.subList(1, eq);
				d.t = eq < item.size() ? item.subList(eq + 1, item.size()) : null;
				n.body.add(d);
			}
			break;
		case "SET":
			if (ts.get(p).text.startsWith("@")) {
				n.kind = "set";
				n.name = ts.get(p).text;
				p += 2;
				n.t = gather(null);
			} else {
				n.kind = "option";
				n.name = ts.get(p).up() + " " + ts.get(p + 1).up();
				p += 2;
			}
			break;
		case "EXEC":
		case "EXECUTE":
			n.kind = "exec";
			List<String> parts = new ArrayList<>(List.of(ts.get(p++).bare()));
			for (; at("."); p += 2) {
				parts.add(ts.get(p + 1).bare());
			}
			n.name = parts.get(parts.size() - 1);
			n.db = parts.size() > 2 ? parts.get(0) : null;
			n.t = gather(null);
			break;
		default:
			p--;
			n.kind = "sql";
			n.t = gather(t.up());
		}
		return n;
	}

	/** Tokens from p to the end of the statement; first is the keyword a plain statement starts with. */
	List<Tok> gather(String first) {
		int start = p, depth = 0, cases = 0;
		boolean set = false, body = false;
		for (; p < ts.size(); p++) {
			Tok t = ts.get(p);
			String u = t.up();
			if (t.is("(")) {
				depth++;
			} else if (t.is(")")) {
				depth--;
			} else if (depth > 0) {
				continue;
			} else if (t.is(";")) {
				break;
			} else if (u.equals("CASE")) {
				cases++;
			} else if (u.equals("END") && cases > 0) {
				cases--;
			} else if (u.equals("VALUES")) {
				body = true;
			} else if (cases == 0 && p > start && STARTS.contains(u)) {
				String prev = ts.get(p - 1).up();
				if (u.equals("SELECT") && (Set.of("UNION", "ALL", "EXCEPT", "INTERSECT", "AS").contains(prev) || "INSERT".equals(first) && !body)) {
					body = true;
				} else if (u.equals("SET") && "UPDATE".equals(first) && !set) {
					set = true;
				} else if (!(u.equals("WITH") && p + 1 < ts.size() && ts.get(p + 1).is("("))) {
					break;
				}
			}
		}
		return ts.subList(start, p);
	}

	static List<List<Tok>> split(List<Tok> t) {
		List<List<Tok>> out = new ArrayList<>();
		for (int i = 0, from = 0, depth = 0; i <= t.size(); i++) {
			if (i == t.size() || depth == 0 && t.get(i).is(",")) {
				if (i > from) {
					out.add(t.subList(from, i));
				}
				from = i + 1;
			} else {
				depth += t.get(i).is("(") ? 1 : t.get(i).is(")") ? -1 : 0;
			}
		}
		return out;
	}

	static String text(List<Tok> t) {
		StringBuilder sb = new StringBuilder();
		for (Tok k : t) {
			sb.append(k.ws).append(k.text);
		}
		return sb.toString().trim();
	}

	/**
	 * CREATE PROCEDURE [dbo].[name] @a type [= default] [OUTPUT], ... AS body, or
	 * CREATE FUNCTION [dbo].[name] (@a type, ...) RETURNS type AS BEGIN RETURN expr END, or
	 * CREATE FUNCTION [dbo].[name] (@a type, ...) RETURNS TABLE AS RETURN (query)
	 */
	static void proc(List<Tok> ts, Map<String, Proc> into) {
		int p = 2;
		while (ts.get(p + 1).is(".")) {
			p += 2;
		}
		int as = find(ts, "AS", p + 1), returns = find(ts, "RETURNS", p + 1);
		List<Tok> head = ts.subList(p + 1, Math.min(as, returns));
		if (!head.isEmpty() && head.get(0).is("(")) {
			head = head.subList(1, head.size() - 1);
		}
		Proc pr = new Proc();
		for (List<Tok> item : split(head)) {
			int eq = 1;
			while (eq < item.size() && !item.get(eq).is("=")) {
				eq++;
			}
			int end = eq;
			while (item.get(end - 1).is("OUTPUT") || item.get(end - 1).is("OUT")) {
				end--;
			}
			pr.names.add(item.get(0).text.toLowerCase());
			pr.types.add(text(item.subList(1, end)));
			pr.defaults.add(eq < item.size() ? item.subList(eq + 1, item.size()) : null);
		}
		if (returns < as) {
			pr.type = text(ts.subList(returns + 1, as));
			boolean table = pr.type.equalsIgnoreCase("TABLE");
			int ret = as + (table ? 1 : 2), end = ts.size();
			while (!table && !ts.get(--end).is("END")) {
				// the END of BEGIN
			}
			if (!ts.get(ret).is("RETURN")) {
				throw new IllegalArgumentException("The SQL Server stand-in runs functions of one RETURN only.");
			}
			end -= ts.get(end - 1).is(";") ? 1 : 0;
			pr.expr = table && ts.get(ret + 1).is("(") && match(ts, ret + 1) == end - 1 ? ts.subList(ret + 2, end - 1) : ts.subList(ret + 1, end);
		} else {
			TSql parser = new TSql(null, null, null, null);
			parser.ts = ts.subList(as + 1, ts.size());
			pr.body = parser.list(false);
		}
		into.put(ts.get(p).bare().toLowerCase(), pr);
	}

	// ---- running

	void run(List<Node> nodes) throws SQLException {
		for (Node n : nodes) {
			run(n);
		}
	}

	void run(Node n) throws SQLException {
		switch (n.kind) {
		case "block":
			run(n.body);
			break;
		case "if":
			if (Objects.equals(one("CASE WHEN ", n.t, " THEN 1 ELSE 0 END"), 1)) {
				run(n.then);
			} else if (n.other != null) {
				run(n.other);
			}
			break;
		case "declare":
			vars.put(n.name.toLowerCase(), new Var(text(n.type)));
			if (n.t == null) {
				break;
			}
			// an initial value is set as by SET
		case "set":
			Var v = var(n.name);
			v.value = one("CAST((", n.t, ") AS " + v.type + ")");
			break;
		case "option":
			if (n.name.startsWith("NOCOUNT ")) {
				s.nocount = n.name.endsWith(" ON");
			}
			break;
		case "exec":
			exec(n);
			break;
		default:
			statement(n.t);
		}
	}

	Var var(String name) throws SQLException {
		Var v = vars.get(name.toLowerCase());
		if (v == null) {
			throw new SQLException("Must declare the scalar variable \"" + name + "\".");
		}
		return v;
	}

	/** First column of the first row of SELECT pre expr post. */
	Object one(String pre, List<Tok> expr, String post) throws SQLException {
		List<Object> b = new ArrayList<>();
		try (PreparedStatement ps = prepare(typed(x -> "SELECT " + pre + sql(expr, x) + post, b), b); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	PreparedStatement prepare(String sql, List<Object> b) throws SQLException {
		PreparedStatement ps = s.h2.prepareStatement(sql);
		for (int i = 0; i < b.size(); i++) {
			ps.setObject(i + 1, b.get(i));
		}
		return ps;
	}

	void statement(List<Tok> t) throws SQLException {
		List<Object> b = new ArrayList<>();
		List<Var> into = new ArrayList<>();
		boolean assign = t.get(0).is("SELECT") && t.size() > 2 && t.get(1).text.startsWith("@") && t.get(2).is("=");
		ddl = t.get(0).is("CREATE") || t.get(0).is("ALTER");
		PreparedStatement ps = prepare(typed(x -> build(t, x, into, assign), b), b);
		try {
			if (ps.execute() && !assign) {
				open.add(ps);
				results.add(ps.getResultSet());
				ps = null;
				return;
			}
			for (ResultSet rs = ps.getResultSet(); assign && rs.next();) {
				for (int i = 0; i < into.size(); i++) {
					into.get(i).value = rs.getObject(i + 1);
				}
			}
			if (Set.of("INSERT", "UPDATE", "DELETE").contains(t.get(0).up())) {
				rowcount = ps.getUpdateCount();
				if (!s.nocount) {
					results.add(rowcount);
				}
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	String build(List<Tok> t, List<Object> b, List<Var> into, boolean assign) throws SQLException {
		if (t.size() > 2 && t.get(0).is("DELETE") && t.get(2).is("FROM")) {
			t = new ArrayList<>(t);
			t.remove(1);
		}
		return assign ? assignments(t, b, into) : t.get(0).is("UPDATE") ? update(t, b) : sql(t, b);
	}

	/**
	 * The text that build makes, binding into b; first built with a bare ? wherever a value is bound
	 * (an ISNULL(column, ..) asks its column's type) to learn from H2 the type each place takes. If H2
	 * can't prepare that (a bare ? as a column of a derived table), every value keeps its own type.
	 */
	String typed(Build build, List<Object> b) throws SQLException {
		sites.clear();
		types.clear();
		probe = true;
		String text = build.text(new ArrayList<>());
		probe = false;
		if (!sites.isEmpty()) {
			try (PreparedStatement ps = s.h2.prepareStatement(text)) {
				ParameterMetaData md = ps.getParameterMetaData();
				for (Map.Entry<Integer, Tok> e : sites.entrySet()) {
					types.put(e.getValue(), md.getParameterType(e.getKey() + 1));
				}
			} catch (SQLException ex) {
				// no types learnt
			}
		}
		return build.text(b);
	}

	static boolean character(int type) {
		return type == Types.VARCHAR || type == Types.CHAR || type == Types.CLOB;
	}

	/** What SQL Server converts '' to in a place of the type. */
	static String empty(int type) {
		switch (type) {
		case Types.DATE:
			return "1900-01-01";
		case Types.TIME:
			return "00:00:00";
		case Types.TIMESTAMP:
			return "1900-01-01 00:00:00";
		case Types.BIT:
		case Types.BOOLEAN:
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			return "0";
		default:
			return "";
		}
	}

	/** SELECT @a = x, @b = y FROM ... becomes SELECT CAST(x AS type of @a), ... FROM ...; the last row is kept. */
	String assignments(List<Tok> t, List<Object> b, List<Var> into) throws SQLException {
		int end = find(t, "FROM", 1);
		into.clear();
		StringBuilder sb = new StringBuilder("SELECT ");
		for (List<Tok> item : split(t.subList(1, end))) {
			Var v = var(item.get(0).text);
			sb.append(into.isEmpty() ? "" : ", ").append("CAST((").append(sql(item.subList(2, item.size()), b)).append(") AS ").append(v.type).append(')');
			into.add(v);
		}
		return sb.append(sql(t.subList(end, t.size()), b)).toString();
	}

	/** UPDATE x SET .. FROM src WHERE c as MERGE INTO x USING src ON (c) WHEN MATCHED THEN UPDATE SET .. */
	String update(List<Tok> t, List<Object> b) throws SQLException {
		int set = find(t, "SET", 1), from = find(t, "FROM", set), where = find(t, "WHERE", from);
		if (from == t.size()) {
			return sql(t, b);
		}
		return "MERGE INTO " + sql(t.subList(1, set), b) + " USING " + sql(t.subList(from + 1, where), b) + " ON ("
				+ (where < t.size() ? sql(t.subList(where + 1, t.size()), b) : "TRUE") + ") WHEN MATCHED THEN UPDATE SET " + sql(t.subList(set + 1, from), b);
	}

	/** Index of the first word (or operator) w at parenthesis depth 0 from i on, or t.size(). */
	static int find(List<Tok> t, String w, int i) {
		for (int depth = 0; i < t.size(); i++) {
			if (depth == 0 && t.get(i).is(w)) {
				return i;
			}
			depth += t.get(i).is("(") ? 1 : t.get(i).is(")") ? -1 : 0;
		}
		return i;
	}

	/** Index of the ')' that closes the '(' at i. */
	static int match(List<Tok> t, int i) {
		for (int depth = 0;; i++) {
			depth += t.get(i).is("(") ? 1 : t.get(i).is(")") ? -1 : 0;
			if (depth == 0) {
				return i;
			}
		}
	}

	/**
	 * A ? bound to v for the token site: a variable as its type; a value bare where its place has a type
	 * other than text ('' then as SQL Server converts it), else as the type of its class, as SQL Server
	 * types it. When probing, a value's ? is bare unless it is a column (item) that H2 can't leave untyped.
	 */
	String param(Object v, String type, List<Object> b, boolean item, Tok site) {
		Integer known = types.get(site);
		boolean bare = type == null && (probe ? !item : known != null && !character(known));
		if (probe && bare) {
			sites.put(b.size(), site);
		}
		b.add(v == NULL_TEXT ? null : bare && !probe && "".equals(v) ? empty(known) : v);
		String as = type != null ? type : v == NULL_TEXT ? "VARCHAR" : v == null ? null : TYPES.get(v.getClass());
		return bare || as == null ? "?" : "CAST(? AS " + as + ")";
	}

	/** The H2 text of the tokens t; the values of their ? and @v are added to b in order. */
	String sql(List<Tok> t, List<Object> b) throws SQLException {
		StringBuilder sb = new StringBuilder();
		String ws = null;
		boolean pivot = t.stream().anyMatch(k -> k.is("PIVOT"));
		for (int i = 0; i < t.size(); i++) {
			Tok k = t.get(i);
			String out = k.text, w = ws != null ? ws : k.ws;
			boolean call = i + 1 < t.size() && t.get(i + 1).is("("), item = i + 1 < t.size() && t.get(i + 1).is("AS");
			int flat = k.is("(") ? flat(t, i) : -1;
			ws = null;
			if (k.kind == PARAM) {
				out = param(params.get(k.param), null, b, item, k);
			} else if (k.kind == STR && k.text.matches("[Nn]?''")) {
				out = ddl ? "''" : param("", null, b, item, k);
			} else if (k.kind == WORD && k.text.equalsIgnoreCase("@@ROWCOUNT")) {
				out = param(rowcount, "INT", b, item, k);
			} else if (k.kind == WORD && k.text.startsWith("@") && !k.text.startsWith("@@")) {
				Var v = var(k.text);
				if (dot(t, i + 1) && t.get(i + 2).is("nodes")) {
					b.add(v.value);
					out = "MS_XML_NODES(?,";
					i += 3;
				} else {
					out = param(v.value, v.type, b, item, k);
				}
			} else if (dot(t, i + 1) && dot(t, i + 3) && i + 5 < t.size() && t.get(i + 4).is("value") && t.get(i + 5).is("(")) {
				int c = match(t, i + 5);
				List<List<Tok>> args = split(t.subList(i + 6, c));
				String type = args.get(1).get(0).text;
				out = "CAST(MS_XML_VALUE(" + text(t.subList(i, i + 3)) + ", " + sql(args.get(0), b) + ") AS " + type.substring(type.indexOf('\'') + 1, type.length() - 1) + ")";
				i = c;
			} else if (dot(t, i + 1) && dot(t, i + 3) && t.get(i + 2).bare().equalsIgnoreCase("dbo")) {
				boolean company = k.bare().toLowerCase().endsWith("_company");
				if (company) {
					StandinDriver.make(s, k.bare());
				}
				Proc f = function(t, i + 4, company);
				out = f != null ? inline(f, k.bare(), t, i + 4, b) : k.text + ".";
				i = f != null ? match(t, i + 5) : i + 3;
			} else if (k.bare().equalsIgnoreCase("dbo") && dot(t, i + 1) && !dot(t, i - 1)) {
				Proc f = function(t, i + 2, db != null);
				if (f == null && !inlining) {
					ws = w;
					i++;
					continue;
				}
				out = f != null ? inline(f, db, t, i + 2, b) : "[" + (db == null ? "PUBLIC" : db) + "].";
				i = f != null ? match(t, i + 3) : i + 1;
			} else if (k.is("LIKE") && i + 1 < t.size() && t.get(i + 1).kind == STR && t.get(i + 1).text.contains("[")) {
				out = "REGEXP " + regex(t.get(++i).text);
			} else if (k.is("SELECT") && split(t, i) > 0) {
				out = split(t, i, split(t, i), b);
				i = find(t, ")", i) - 1;
			} else if (flat > 0) {
				String fdb = flat - i == 8 ? t.get(i + 4).bare() : db;
				if (fdb != null && fdb.toLowerCase().endsWith("_company")) {
					StandinDriver.make(s, fdb);
				}
				out = inline(function(t, flat, fdb != null && fdb.toLowerCase().endsWith("_company")), fdb, t, flat, b);
				i = match(t, i);
			} else if (k.is("CONVERT") && call) {
				int c = match(t, i + 1);
				List<List<Tok>> args = split(t.subList(i + 2, c));
				if (args.size() == 3) {
					out = "CAST(MS_CONVERT(" + sql(args.get(1), b) + ", " + sql(args.get(2), b) + ") AS " + text(args.get(0)) + ")";
					i = c;
				}
			} else if (k.is("ISNULL") && call) {
				int c = match(t, i + 1);
				List<List<Tok>> args = split(t.subList(i + 2, c));
				Integer known = types.get(k);
				boolean column = args.size() == 2 && args.get(0).stream().allMatch(a -> a.kind == NAME || a.is(".") || a.kind == WORD && !a.text.startsWith("@")),
						empty = column && args.get(1).size() == 1 && args.get(1).get(0).text.matches("[Nn]?''");
				if (column && (probe || known != null && (empty || character(known)))) {
					String x = sql(args.get(0), b);
					if (probe) {
						sites.put(b.size(), k);
						b.add(null);
						out = "COALESCE(" + x + ", CASE WHEN " + x + " = ? THEN NULL END)";
					} else if (empty) {
						b.add(empty(known));
						out = "COALESCE(" + x + ", ?)";
					} else {
						out = "COALESCE(" + x + ", CAST(" + sql(args.get(1), b) + " AS VARCHAR))";
					}
					i = c;
				}
			} else if (k.is("OPENXML") && call) {
				int c = match(t, i + 1), with = match(t, c + 2);
				List<List<Tok>> args = split(t.subList(i + 2, c));
				if (!text(args.get(2)).equals("1")) {
					throw new SQLException("The SQL Server stand-in reads OPENXML attribute-centric (flags 1) only.");
				}
				List<String> cols = new ArrayList<>();
				for (List<Tok> col : split(t.subList(c + 3, with))) {
					cols.add("CAST(MS_XML_VALUE(c, '@" + col.get(0).bare() + "') AS " + text(col.subList(1, col.size())) + ") AS " + col.get(0).text);
				}
				b.add(s.docs.get(((Number) var(args.get(0).get(0).text).value).intValue() - 1));
				out = "(SELECT " + String.join(", ", cols) + " FROM MS_XML_NODES(?, " + sql(args.get(1), b) + "))";
				i = with;
			} else if (pivot && k.is("(")) {
				int c = match(t, i), a = c + 1 < t.size() && t.get(c + 1).is("AS") ? c + 2 : c + 1;
				if (a + 1 < t.size() && t.get(a + 1).is("PIVOT")) {
					out = pivot(t.subList(i, c + 1), t.get(a).text, t.subList(a + 3, match(t, a + 2)), b);
					i = match(t, a + 2);
				}
			}
			sb.append(w).append(out);
		}
		return sb.toString();
	}

	/** For SELECT at i whose FROM is STRING_SPLIT(list, sep) [[AS] alias]: the index of FROM, else -1. */
	static int split(List<Tok> t, int i) {
		int from = find(t, "FROM", i + 1);
		return from + 2 < t.size() && t.get(from + 1).is("STRING_SPLIT") && t.get(from + 2).is("(") ? from : -1;
	}

	/**
	 * SELECT .. FROM STRING_SPLIT(list, sep) [[AS] alias] [WHERE c] (up to the end of its parentheses)
	 * as SELECT .. FROM SYSTEM_RANGE(1, ..) WHERE X <= the number of items [AND (c)], each column value
	 * being item X: so list may be a column of an outer query.
	 */
	String split(List<Tok> t, int i, int from, List<Object> b) throws SQLException {
		int m = match(t, from + 2), end = find(t, ")", from), where = Math.min(find(t, "WHERE", m + 1), end);
		List<List<Tok>> args = split(t.subList(from + 3, m));
		List<Tok> item = call("MS_SPLIT_PART", args, ", X"), q = values(t.subList(i, from), item);
		q.addAll(lex(" FROM SYSTEM_RANGE(1, 2147483647) WHERE X <="));
		q.addAll(call("MS_SPLIT_COUNT", args, ""));
		if (where < end) {
			q.addAll(lex(" AND ("));
			q.addAll(values(t.subList(where + 1, end), item));
			q.addAll(lex(")"));
		}
		return sql(q, b);
	}

	/** fn(list, sep rest) as tokens. */
	static List<Tok> call(String fn, List<List<Tok>> args, String rest) {
		List<Tok> out = new ArrayList<>(lex(" " + fn + "("));
		out.addAll(args.get(0));
		out.addAll(lex(","));
		out.addAll(args.get(1));
		out.addAll(lex(rest + ")"));
		return out;
	}

	/** t with each column reference value as item (a select item value keeps its name). */
	static List<Tok> values(List<Tok> t, List<Tok> item) {
		List<Tok> out = new ArrayList<>();
		for (int i = 0; i < t.size(); i++) {
			Tok k = t.get(i), prev = i > 0 ? t.get(i - 1) : k;
			if (k.kind != STR && k.bare().equalsIgnoreCase("value") && !prev.is("AS") && !prev.is(".")) {
				out.addAll(item);
				if ((prev.is("SELECT") || prev.is(",")) && (i + 1 == t.size() || t.get(i + 1).is(","))) {
					out.addAll(lex(" AS value"));
				}
			} else {
				out.add(k);
			}
		}
		return out;
	}

	/**
	 * For ( SELECT c FROM [db.][dbo.]f(args) [[AS] alias] ) at i, f an inline table function of the
	 * scripts whose one column is c: the index of f, else -1 (the subquery is then f's query itself).
	 */
	int flat(List<Tok> t, int i) throws SQLException {
		if (!(i + 5 < t.size() && t.get(i + 1).is("SELECT") && t.get(i + 3).is("FROM"))) {
			return -1;
		}
		int f = i + 4;
		while (dot(t, f + 1)) {
			f += 2;
		}
		Proc fn = function(t, f, f - i == 8 ? t.get(i + 4).bare().toLowerCase().endsWith("_company") : db != null);
		if (fn == null || !fn.type.equalsIgnoreCase("TABLE") || match(t, f + 1) + 3 < match(t, i)) {
			return -1;
		}
		List<List<Tok>> cols = split(fn.expr.subList(1, find(fn.expr, "FROM", 1)));
		List<Tok> col = cols.get(0);
		return cols.size() == 1 && col.get(col.size() - 1).bare().equalsIgnoreCase(t.get(i + 2).bare()) ? f : -1;
	}

	/** The scripts' scalar function named at t[at] if a call of it follows there. */
	static Proc function(List<Tok> t, int at, boolean company) throws SQLException {
		Proc f = at + 1 < t.size() && t.get(at + 1).is("(") ? StandinDriver.procedure(company, t.get(at).bare()) : null;
		return f != null && f.expr != null ? f : null;
	}

	/**
	 * The call of f at t[at] as CAST((its expression) AS type), or (its query) for a table function, each
	 * @parameter in it as CAST((argument) AS its type) and its [dbo] as fdb.
	 */
	String inline(Proc f, String fdb, List<Tok> t, int at, List<Object> b) throws SQLException {
		List<List<Tok>> args = split(t.subList(at + 2, match(t, at + 1)));
		if (args.size() != f.names.size()) {
			throw new SQLException("An insufficient number of arguments were supplied for the procedure or function " + t.get(at).bare() + ".");
		}
		List<Tok> body = new ArrayList<>();
		for (Tok x : f.expr) {
			int a = f.names.indexOf(x.text.toLowerCase());
			if (x.kind == WORD && a >= 0) {
				body.addAll(lex(x.ws + "CAST(("));
				body.addAll(args.get(a));
				body.addAll(lex(") AS " + f.types.get(a) + ")"));
			} else {
				body.add(x);
			}
		}
		String outer = db;
		boolean was = inlining;
		db = fdb;
		inlining = true;
		try {
			return f.type.equalsIgnoreCase("TABLE") ? "(" + sql(body, b) + ")" : "CAST((" + sql(body, b) + ") AS " + f.type + ")";
		} finally {
			db = outer;
			inlining = was;
		}
	}

	/** (src) alias PIVOT (AGG(col) FOR pcol IN ([v1], ..)) as a derived table grouped by src's other columns. */
	String pivot(List<Tok> src, String alias, List<Tok> spec, List<Object> b) throws SQLException {
		int f = find(spec, "FOR", 0);
		String col = spec.get(2).bare(), pcol = spec.get(f + 1).bare(), from = sql(src, b) + " " + alias;
		List<String> others = new ArrayList<>(), cols = new ArrayList<>();
		try (PreparedStatement ps = s.h2.prepareStatement("SELECT * FROM " + from)) {
			ResultSetMetaData md = ps.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				if (!md.getColumnLabel(i).equalsIgnoreCase(col) && !md.getColumnLabel(i).equalsIgnoreCase(pcol)) {
					others.add("[" + md.getColumnLabel(i) + "]");
				}
			}
		}
		cols.addAll(others);
		for (List<Tok> v : split(spec.subList(f + 4, spec.size() - 1))) {
			cols.add(spec.get(0).text + "(CASE WHEN [" + pcol + "] = '" + v.get(0).bare().replace("'", "''") + "' THEN [" + col + "] END) AS " + v.get(0).text);
		}
		return "(SELECT " + String.join(", ", cols) + " FROM " + from + (others.isEmpty() ? "" : " GROUP BY " + String.join(", ", others)) + ")";
	}

	static boolean dot(List<Tok> t, int i) {
		return i >= 0 && i < t.size() && t.get(i).is(".");
	}

	/** A LIKE pattern with [..] classes as an anchored regular expression literal. */
	static String regex(String literal) {
		StringBuilder r = new StringBuilder("^");
		boolean inClass = false;
		for (char c : literal.substring(literal.indexOf('\'') + 1, literal.length() - 1).replace("''", "'").toCharArray()) {
			if (inClass || c == '[') {
				inClass = c != ']';
				r.append(c);
			} else if (c == '%' || c == '_') {
				r.append(c == '%' ? ".*" : ".");
			} else {
				r.append("\\^$.|?*+(){}".indexOf(c) >= 0 ? "\\" : "").append(c);
			}
		}
		return "'" + r.append('$').toString().replace("'", "''") + "'";
	}

	void exec(Node n) throws SQLException {
		List<List<Tok>> args = split(n.t);
		if (n.name.equalsIgnoreCase("sp_xml_preparedocument")) {
			s.docs.add(String.valueOf(one("", args.get(1), "")));
			var(args.get(0).get(0).text).value = s.docs.size();
			return;
		}
		String target = n.db != null ? n.db : db, dynamic = null;
		Proc pr;
		if (n.name.equalsIgnoreCase("sp_executesql")) {
			pr = new Proc();
			for (List<Tok> d : args.size() > 1 ? split(lex(String.valueOf(one("", args.get(1), "")))) : List.<List<Tok>>of()) {
				pr.names.add(d.get(0).text.toLowerCase());
				pr.types.add(text(d.subList(1, d.size() - (d.get(d.size() - 1).is("OUTPUT") ? 1 : 0))));
				pr.defaults.add(null);
			}
			dynamic = String.valueOf(one("", args.get(0), ""));
			args = args.subList(Math.min(2, args.size()), args.size());
			target = db;
		} else {
			pr = StandinDriver.procedure(target != null, n.name);
			if (pr == null) {
				throw new SQLException("Could not find stored procedure '" + n.name + "'.");
			}
			if (n.db != null) {
				StandinDriver.make(s, n.db);
			}
		}
		Map<Var, Var> outs = new HashMap<>();
		Map<String, Var> scope = bind(n.name, pr, args, outs), callerVars = vars;
		String callerDb = db;
		boolean nocount = s.nocount;
		vars = scope;
		db = target;
		s.h2.setSchema(target == null ? "PUBLIC" : target);
		try {
			if (dynamic != null) {
				batch(dynamic);
			} else {
				run(pr.body);
			}
		} finally {
			vars = callerVars;
			db = callerDb;
			s.nocount = nocount;
			s.h2.setSchema(callerDb == null ? "PUBLIC" : callerDb);
		}
		outs.forEach((callee, caller) -> caller.value = callee.value);
	}

	/** The callee's parameters bound to args (by position or @name = value); an OUTPUT argument goes into outs. */
	Map<String, Var> bind(String name, Proc pr, List<List<Tok>> args, Map<Var, Var> outs) throws SQLException {
		Map<String, List<Tok>> given = new HashMap<>();
		for (int i = 0; i < args.size(); i++) {
			List<Tok> a = args.get(i);
			boolean named = a.size() > 2 && a.get(0).text.startsWith("@") && a.get(1).is("=");
			String param = named ? a.get(0).text.toLowerCase() : i < pr.names.size() ? pr.names.get(i) : null;
			if (!pr.names.contains(param)) {
				throw new SQLException("Procedure or function " + name + " has too many arguments specified.");
			}
			given.put(param, named ? a.subList(2, a.size()) : a);
		}
		Map<String, Var> scope = new HashMap<>();
		for (int i = 0; i < pr.names.size(); i++) {
			List<Tok> a = given.getOrDefault(pr.names.get(i), pr.defaults.get(i));
			if (a == null) {
				throw new SQLException("Procedure or function '" + name + "' expects parameter '" + pr.names.get(i) + "', which was not supplied.");
			}
			boolean out = a.get(a.size() - 1).is("OUTPUT") || a.get(a.size() - 1).is("OUT");
			Var v = new Var(pr.types.get(i));
			v.value = one("CAST((", out ? a.subList(0, a.size() - 1) : a, ") AS " + v.type + ")");
			scope.put(pr.names.get(i), v);
			if (out) {
				outs.put(v, var(a.get(0).text));
			}
		}
		return scope;
	}
}
