package com.mitanor.common;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mitanor.report_service.JsonParameter;

/**
 * Reads the values of a request's JSON (dt) and writes result sets as JSON. A request carries its
 * context in fixed objects: {"company":{"company_id","branch_id","users_id"},
 * "languages":{"language_id"}, "page":{"page_size","page_index"}, "report":{"report_type_id"}}.
 * A missing value reads as "".
 */
public class JsonParserUtil {

	private static final Gson _gson = new Gson();

	public static Gson getGson() {
		return _gson;
	}

	public static JsonObject parseJsonObject(String data) {
		return JsonParser.parseString(data).getAsJsonObject();
	}

	/** The value of key at the top level of data, as text. */
	public static String parseStringValue(String data, String key) {
		return getString(parseJsonObject(data).get(key));
	}

	/** The value of key inside the object obj of data, as text. */
	public static String parseStringValue(String data, String obj, String key) {
		JsonElement parent = parseJsonObject(data).get(obj);
		if (parent == null || !parent.isJsonObject()) {
			return "";
		}
		return getString(parent.getAsJsonObject().get(key));
	}

	public static String getProperties(String data, String obj, String key) {
		return parseStringValue(data, obj, key);
	}

	public static String getCompanyId(String data) {
		return parseStringValue(data, "company", "company_id");
	}

	public static String getBranchId(String data) {
		return parseStringValue(data, "company", "branch_id");
	}

	public static String getUsersId(String data) {
		return parseStringValue(data, "users", "users_id");
	}

	public static String getLanguageId(String data) {
		return parseStringValue(data, "languages", "language_id");
	}

	public static String getPageSize(String data) {
		return parseStringValue(data, "page", "page_size");
	}

	public static String getPageIndex(String data) {
		return parseStringValue(data, "page", "page_index");
	}

	public static String getReportTypeId(String data) {
		return parseStringValue(data, "report", "report_type_id");
	}

	private static String getString(JsonElement value) {
		if (value == null || value.isJsonNull()) {
			return "";
		}
		return value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	/** Every row of rs as a JSON array of objects keyed by column label. */
	public static String resultSet2Json(ResultSet rs) throws SQLException {
		JsonArray rows = new JsonArray();
		while (rs.next()) {
			rows.add(row2Json(rs));
		}
		return _gson.toJson(rows);
	}

	/** The first row of rs as a JSON object, {} when there is none. */
	public static String resultSet2JsonObject(ResultSet rs) throws SQLException {
		return _gson.toJson(rs.next() ? row2Json(rs) : new JsonObject());
	}

	private static JsonObject row2Json(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		JsonObject row = new JsonObject();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			String name = meta.getColumnLabel(i);
			if (rs.getObject(i) == null) {
				row.add(name, null);
				continue;
			}
			switch (meta.getColumnType(i)) {
			case Types.BIT:
			case Types.BOOLEAN:
				row.addProperty(name, rs.getBoolean(i));
				break;
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
				row.addProperty(name, rs.getLong(i));
				break;
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE:
			case Types.NUMERIC:
			case Types.DECIMAL:
				row.addProperty(name, rs.getBigDecimal(i));
				break;
			default:
				row.addProperty(name, rs.getString(i));
			}
		}
		return row;
	}

	/** Distance in kilometres between two points given in degrees (haversine). */
	public static double calculationDistance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/*
	 * Translation rows of master records, one row per language of the company (table languages).
	 * PMS and HRM: the add SQL takes master_id, master_table, name, description, freefield1,
	 * freefield2, freefield3; the update SQL takes name, description, freefield1, freefield2,
	 * freefield3, master_id, language_id, master_table. POS has no free fields: its add takes
	 * master_id, master_table, name, description; its update name, description, master_id,
	 * language_id, master_table.
	 */
	private static String masterSqlTranslateAdd(String company_id, String table, boolean freefields) {
		return " insert into " + CommonService.getTableName(company_id, table)
				+ " ([master_id],[master_table],[language_id],[master_name],[master_description]"
				+ (freefields ? ",[master_freefield1],[master_freefield2],[master_freefield3])" : ")")
				+ " select ?,?,[language_id],?,?" + (freefields ? ",?,?,?" : "") + " from "
				+ CommonService.getTableName(company_id, "languages") + "; ";
	}

	private static String masterSqlTranslateUpdate(String company_id, String table, boolean freefields) {
		return " update " + CommonService.getTableName(company_id, table)
				+ " set [master_name] = ?,[master_description] = ?"
				+ (freefields ? ",[master_freefield1] = ?,[master_freefield2] = ?,[master_freefield3] = ?" : "")
				+ " where [master_id] = ? and [language_id] = ? and [master_table] = ?; ";
	}

	public static String getPMSMasterSqlTranslateAdd(String company_id) {
		return masterSqlTranslateAdd(company_id, "pms_master_multi_language", true);
	}

	public static String getPMSMasterSqlTranslateUpdate(String company_id) {
		return masterSqlTranslateUpdate(company_id, "pms_master_multi_language", true);
	}

	public static String getPOSMasterSqlTranslateAdd(String company_id) {
		return masterSqlTranslateAdd(company_id, "master_multi_language", false);
	}

	public static String getPOSMasterSqlTranslateUpdate(String company_id) {
		return masterSqlTranslateUpdate(company_id, "master_multi_language", false);
	}

	public static String getHRMMasterSqlTranslateAdd(String company_id) {
		return masterSqlTranslateAdd(company_id, "hrm_master_multi_language", true);
	}

	public static String getHRMMasterSqlTranslateUpdate(String company_id) {
		return masterSqlTranslateUpdate(company_id, "hrm_master_multi_language", true);
	}

	/** Takes: item_id, service_name, short_description, description, free_text. */
	public static String getItemSqlTranslateAdd(String company_id) {
		return " insert into " + CommonService.getTableName(company_id, "item_multi_language")
				+ " ([item_id],[language_id],[service_name],[short_description],[description],[free_text])"
				+ " select ?,[language_id],?,?,?,? from " + CommonService.getTableName(company_id, "languages") + "; ";
	}

	/** Takes: service_name, short_description, description, free_text, item_id, language_id. */
	public static String getItemSqlTranslateUpdate(String company_id) {
		return " update " + CommonService.getTableName(company_id, "item_multi_language")
				+ " set [service_name] = ?,[short_description] = ?,[description] = ?,[free_text] = ?"
				+ " where [item_id] = ? and [language_id] = ?; ";
	}

	/** Takes: branch_id, config_key, config_value, description. */
	public static String getCoreConfigDataSqlTranslateAdd(String company_id) {
		return " insert into " + CommonService.getTableName(company_id, "core_config_data_multi_language")
				+ " ([branch_id],[config_key],[language_id],[config_value],[description])"
				+ " select ?,?,[language_id],?,? from " + CommonService.getTableName(company_id, "languages") + "; ";
	}

	/** Takes: config_value, description, config_key, language_id, branch_id. */
	public static String getCoreConfigDataSqlTranslateUpdate(String company_id) {
		return " update " + CommonService.getTableName(company_id, "core_config_data_multi_language")
				+ " set [config_value] = ?,[description] = ?"
				+ " where [config_key] = ? and [language_id] = ? and [branch_id] = ?; ";
	}

	/**
	 * Puts a ? in formula for each parameter name it holds (only as a whole word when whole_words
	 * is set), and adds the values to args in the same order: a whole number as a Long, a decimal
	 * as a Double, other text as it is. So a value is bound, never read as SQL.
	 */
	public static String bindFormulaParameters(String formula, List<JsonParameter> parameters, boolean whole_words, List<Object> args) {
		StringBuilder names = new StringBuilder();
		Map<String, String> values = new HashMap<String, String>();
		for (JsonParameter obj : parameters) {
			if (obj != null && obj.getParameterName() != null && obj.getParameterValue() != null && values.putIfAbsent(obj.getParameterName(), obj.getParameterValue()) == null)
				names.append(names.length() > 0 ? "|" : "").append(Pattern.quote(obj.getParameterName()));
		}
		if (names.length() == 0)
			return formula;
		Matcher matcher = Pattern.compile(whole_words ? "(?<!\\w)(?:" + names + ")(?!\\w)" : names.toString()).matcher(formula);
		StringBuffer bound = new StringBuffer();
		while (matcher.find()) {
			String value = values.get(matcher.group());
			args.add(value.matches("[-+]?\\d{1,18}") ? (Object) Long.valueOf(value)
					: value.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?") ? (Object) Double.valueOf(value) : value);
			matcher.appendReplacement(bound, "?");
		}
		return matcher.appendTail(bound).toString();
	}
}
