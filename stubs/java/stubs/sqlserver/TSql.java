/*
 * Stands in for SQL Server's T-SQL engine (with StandinDriver): runs a batch on H2 in MSSQLServer
 * mode. The batch is split into statements (by ';' or where the next statement begins); IF/ELSE,
 * BEGIN/END, DECLARE, SET @v, SELECT @v = ..., SET NOCOUNT, EXEC of the scripts' procedures and
 * sp_executesql run here, every other statement goes to H2 with ? and @v bound as parameters and
 * these rewrites: [N_company].[dbo].[x] -> schema [N_company] (made on first use), [dbo].[x] -> x,
 * CONVERT(type, x, style) -> CAST(MS_CONVERT(x, style) AS type), LIKE '..[0-9]..' -> REGEXP.
 */
package stubs.sqlserver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
			this.type = type;
		}
	}

	static final class Proc {
		final List<String> names = new ArrayList<>(), types = new ArrayList<>();
		final List<List<Tok>> defaults = new ArrayList<>();
		List<Node> body;
	}

	final StandinDriver.Session s;
	final Map<Integer, Object> params;
	final List<Object> results;
	final List<Statement> open;
	Map<String, Var> vars = new HashMap<>();
	String db;
	List<Tok> ts;
	int p;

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
			out.add(new Tok(sql.substring(i, j), ws.toString(), kind, kind == PARAM ? ++params : 0));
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
			n.kind = "declare";
			n.name = ts.get(p++).text;
			List<Tok> all = gather(null);
			int eq = 0;
			while (eq < all.size() && !all.get(eq).is("=")) {
				eq++;
			}
			n.type = all.subList(0, eq);
			n.t = eq < all.size() ? all.subList(eq + 1, all.size()) : null;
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

	/** CREATE PROCEDURE [dbo].[name] @a type [= default] [OUTPUT], ... AS body */
	static void proc(List<Tok> ts, Map<String, Proc> into) {
		int p = 2, as, depth = 0;
		while (ts.get(p + 1).is(".")) {
			p += 2;
		}
		for (as = p + 1; depth > 0 || !ts.get(as).is("AS"); as++) {
			depth += ts.get(as).is("(") ? 1 : ts.get(as).is(")") ? -1 : 0;
		}
		List<Tok> head = ts.subList(p + 1, as);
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
		TSql parser = new TSql(null, null, null, null);
		parser.ts = ts.subList(as + 1, ts.size());
		pr.body = parser.list(false);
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
		try (PreparedStatement ps = prepare("SELECT " + pre + sql(expr, b) + post, b); ResultSet rs = ps.executeQuery()) {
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
		PreparedStatement ps = prepare(assign ? assignments(t, b, into) : sql(t, b), b);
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
			if (!s.nocount && Set.of("INSERT", "UPDATE", "DELETE").contains(t.get(0).up())) {
				results.add(ps.getUpdateCount());
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/** SELECT @a = x, @b = y FROM ... becomes SELECT CAST(x AS type of @a), ... FROM ...; the last row is kept. */
	String assignments(List<Tok> t, List<Object> b, List<Var> into) throws SQLException {
		int end = 1;
		for (int depth = 0; end < t.size() && !(depth == 0 && t.get(end).is("FROM")); end++) {
			depth += t.get(end).is("(") ? 1 : t.get(end).is(")") ? -1 : 0;
		}
		StringBuilder sb = new StringBuilder("SELECT ");
		for (List<Tok> item : split(t.subList(1, end))) {
			Var v = var(item.get(0).text);
			sb.append(into.isEmpty() ? "" : ", ").append("CAST((").append(sql(item.subList(2, item.size()), b)).append(") AS ").append(v.type).append(')');
			into.add(v);
		}
		return sb.append(sql(t.subList(end, t.size()), b)).toString();
	}

	/** The H2 text of the tokens t; the values of their ? and @v are added to b in order. */
	String sql(List<Tok> t, List<Object> b) throws SQLException {
		StringBuilder sb = new StringBuilder();
		String ws = null;
		for (int i = 0; i < t.size(); i++) {
			Tok k = t.get(i);
			String out = k.text, w = ws != null ? ws : k.ws;
			ws = null;
			if (k.kind == PARAM) {
				out = "?";
				b.add(params.get(k.param));
			} else if (k.kind == WORD && k.text.startsWith("@") && !k.text.startsWith("@@")) {
				out = "?";
				b.add(var(k.text).value);
			} else if (dot(t, i + 1) && dot(t, i + 3) && t.get(i + 2).bare().equalsIgnoreCase("dbo")) {
				if (k.bare().toLowerCase().endsWith("_company")) {
					StandinDriver.make(s, k.bare());
				}
				out = k.text + ".";
				i += 3;
			} else if (k.bare().equalsIgnoreCase("dbo") && dot(t, i + 1) && !dot(t, i - 1)) {
				ws = w;
				i++;
				continue;
			} else if (k.is("LIKE") && i + 1 < t.size() && t.get(i + 1).kind == STR && t.get(i + 1).text.contains("[")) {
				out = "REGEXP " + regex(t.get(++i).text);
			} else if (k.is("CONVERT") && i + 1 < t.size() && t.get(i + 1).is("(")) {
				int c = i + 2;
				for (int depth = 1; depth > 0; c++) {
					depth += t.get(c).is("(") ? 1 : t.get(c).is(")") ? -1 : 0;
				}
				List<List<Tok>> args = split(t.subList(i + 2, c - 1));
				if (args.size() == 3) {
					out = "CAST(MS_CONVERT(" + sql(args.get(1), b) + ", " + sql(args.get(2), b) + ") AS " + text(args.get(0)) + ")";
					i = c - 1;
				}
			}
			sb.append(w).append(out);
		}
		return sb.toString();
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
		if (n.name.equalsIgnoreCase("sp_executesql")) {
			TSql dynamic = new TSql(s, params, results, open);
			dynamic.vars = vars;
			dynamic.db = db;
			dynamic.batch(String.valueOf(one("", args.get(0), "")));
			return;
		}
		String target = n.db != null ? n.db : db;
		Proc pr = StandinDriver.procedure(target != null, n.name);
		if (pr == null || args.size() > pr.names.size()) {
			throw new SQLException(pr == null ? "Could not find stored procedure '" + n.name + "'." : "Procedure or function " + n.name + " has too many arguments specified.");
		}
		if (n.db != null) {
			StandinDriver.make(s, n.db);
		}
		Map<String, Var> scope = new HashMap<>();
		for (int i = 0; i < pr.names.size(); i++) {
			List<Tok> arg = i < args.size() ? args.get(i) : pr.defaults.get(i);
			if (arg == null) {
				throw new SQLException("Procedure or function '" + n.name + "' expects parameter '" + pr.names.get(i) + "', which was not supplied.");
			}
			Var v = new Var(pr.types.get(i));
			v.value = one("CAST((", arg, ") AS " + v.type + ")");
			scope.put(pr.names.get(i), v);
		}
		Map<String, Var> callerVars = vars;
		String callerDb = db;
		boolean nocount = s.nocount;
		vars = scope;
		db = target;
		s.h2.setSchema(target == null ? "PUBLIC" : target);
		try {
			run(pr.body);
		} finally {
			vars = callerVars;
			db = callerDb;
			s.nocount = nocount;
			s.h2.setSchema(callerDb == null ? "PUBLIC" : callerDb);
		}
	}
}
