/*
 * Exercises the content services of company "661" end to end through Api.post: news pages (cms),
 * the change log those pages produce (log_database), reports that run a stored procedure
 * (report_info), and per-customer board settings (bod_data_setting). Every request goes through
 * call, which passes JSON members to Api.dt for the fixed company. Each answer goes through ok,
 * which fails the test on a nonzero err and returns dt. Ids returned by add are threaded into the
 * later update, detail and delete calls. The asserted counts depend on the rows each test writes
 * into that company's tables.
 */
package com.mitanor.news_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/** News pages, the change log they write, reports run by their procedure, and the board's settings. */
public class ContentServiceTest {
	/**
	 * The company id goes to Api.dt and to SQLConnFactory.getConnection, but the raw SQL below
	 * names the [661_company] database literally, so changing CO means changing that statement as
	 * well.
	 */
	static final String CO = "661";
	/**
	 * Appended as a sibling of the service object to list and search requests: page 1 of 10 rows,
	 * so every size asserted on a paged reply must stay below ten.
	 */
	static final String PAGE = "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * objects holds request members without outer braces, as every caller passes them, for example
	 * "\"cms\":{...}" followed by PAGE; Api.dt builds the body from them and CO.
	 */
	static JsonObject call(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	static JsonObject ok(JsonObject answer) {
		// Uses the whole answer as the failure message, so a rejected call shows the server's
		// reply instead of just the code.
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		// Yields null when dt is not an object; callers that only need the side effect of update
		// or delete ignore the result.
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	@Test
	public void newsAndTheirLog() throws Exception {
		long first = ok(call("cms", "add", "\"cms\":{\"title\":\"Pool opens\",\"short_description\":\"June\",\"contents\":\"c\",\"status\":1,\"created_by\":7}")).getAsJsonObject("cms").get("cms_id").getAsLong();
		// Starts unpublished with the title "Draft"; the update below renames and publishes it,
		// which gives the logged update its old value "Draft" and new value "Gym opens".
		long draft = ok(call("cms", "add", "\"cms\":{\"title\":\"Draft\",\"short_description\":\"d\",\"status\":0}")).getAsJsonObject("cms").get("cms_id").getAsLong();
		ok(call("cms", "update", "\"cms\":{\"cms_id\":" + draft + ",\"title\":\"Gym opens\",\"short_description\":\"July\",\"status\":1,\"update_by\":7}"));
		// detail takes cms_id as a string, while update sent it as a number.
		JsonObject read = ok(call("cms", "detail", "\"cms\":{\"cms_id\":\"" + draft + "\"}")).getAsJsonObject("cms");
		assertEquals("Gym opens", read.get("title").getAsString());
		assertEquals("July", read.get("short_description").getAsString());
		// Filters on the title fragment "Pool" and on status 1, so only the first page matches;
		// "Gym opens" is published too but has the wrong title.
		JsonArray found = ok(call("cms", "list", "\"cms\":{\"title\":\"Pool\",\"status\":1}," + PAGE)).getAsJsonArray("cms_list");
		assertEquals(1, found.size());
		assertEquals(first, found.get(0).getAsJsonObject().get("cms_id").getAsLong());
		// search gives the published pages to the app.
		assertEquals(2, ok(call("cms", "search", "\"cms\":{}," + PAGE)).getAsJsonArray("cms_list").size());
		// After this delete, only the renamed draft is left for search.
		ok(call("cms", "delete", "\"cms\":{\"cms_id\":\"" + first + "\",\"created_by\":7}"));
		assertEquals(1, ok(call("cms", "search", "\"cms\":{}," + PAGE)).getAsJsonArray("cms_list").size());

		// Each change was logged with its old and new values.
		JsonArray log = ok(call("log_database", "search", "\"log_database\":{\"service_name\":\"cms\",\"action_type\":\"update\"}," + PAGE)).getAsJsonArray("log_database_list");
		// Only the draft was updated, so filtering on service cms and action update leaves one
		// entry.
		assertEquals(1, log.size());
		assertTrue(log.get(0).getAsJsonObject().get("old_value").getAsString().contains("Draft"));
		assertTrue(log.get(0).getAsJsonObject().get("new_value").getAsString().contains("Gym opens"));
		// Unfiltered, the log holds the four changes made above: two adds, one update and one
		// delete.
		assertEquals(4, ok(call("log_database", "list", "\"log_database\":{}")).getAsJsonArray("log_database_list").size());
		// Writes the English description of the cms service straight into the table the report
		// reads, before the report call; the assertion on "News" below depends on this row.
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			st.execute("insert into [661_company].[dbo].[log_database_table] (service_name, language_id, description) values ('cms', 'en', 'News')");
		}
		JsonObject report = ok(call("log_database", "report", "\"log_database\":{\"service_name\":\"cms\"}"));
		assertEquals(2, report.getAsJsonArray("users_list").size());
		assertEquals("cms", report.getAsJsonArray("log_database_list").get(0).getAsJsonObject().get("service_name").getAsString());
		// The report names each service in the request's language.
		assertEquals("News", report.getAsJsonArray("log_database_list").get(0).getAsJsonObject().get("service_description").getAsString());
		// A log entry can also be written by hand; its id drives the update, detail and delete
		// round trip that follows.
		long id = ok(call("log_database", "add", "\"log_database\":{\"created_date\":\"2024-01-01\",\"created_by_id\":9,\"service_name\":\"manual\",\"action_type\":\"add\"}")).getAsJsonObject("log_database").get("log_database_id").getAsLong();
		ok(call("log_database", "update", "\"log_database\":{\"log_database_id\":" + id + ",\"created_date\":\"2024-01-02\",\"created_by_id\":9,\"service_name\":\"manual\",\"action_type\":\"edit\"}"));
		assertEquals("edit", ok(call("log_database", "detail", "\"log_database\":{\"log_database_id\":\"" + id + "\"}")).getAsJsonObject("log_database").get("action_type").getAsString());
		ok(call("log_database", "delete", "\"log_database\":{\"log_database_id\":\"" + id + "\"}"));
		// Once deleted, detail answers err -1, so ok cannot be used here.
		assertEquals(-1, call("log_database", "detail", "\"log_database\":{\"log_database_id\":\"" + id + "\"}").get("err").getAsInt());
	}

	@Test
	public void reportsRunTheirProcedure() throws Exception {
		// Creates resource "pms" and grants role "desk" edit rights on it, so the procedure named
		// below has one row to return.
		ok(call("resources", "add", "\"resources\":{\"resources_id\":\"pms\",\"resources_name\":\"PMS\",\"parent_id\":\"\",\"priority\":1,\"module_id\":\"pms\"}"));
		ok(call("permission", "add", "\"resources\":{\"module_id\":\"pms\"},\"permission\":[{\"roles_id\":\"desk\",\"resources_id\":\"pms\",\"allow_edit\":true}]"));
		// The parameter list is JSON stored inside a JSON string value, so its quotes are escaped
		// twice, once for Java and once for JSON; it names company_id and roles_id.
		String parameters = "{\\\"json_parameter\\\":[{\\\"parameter_name\\\":\\\"company_id\\\",\\\"parameter_type\\\":\\\"string\\\"},{\\\"parameter_name\\\":\\\"roles_id\\\",\\\"parameter_type\\\":\\\"string\\\"}]}";
		// json_request names the request member whose fields fill the procedure parameters
		// ("rights_request"), and json_response names the reply array ("rights").
		String info = "\"report_name\":\"Rights\",\"store_name\":\"sp_permission_get_list_by_roles\",\"json_parameter\":\"" + parameters + "\",\"json_request\":\"rights_request\",\"json_response\":\"rights\"";
		ok(call("report_info", "add", "\"report_info\":{" + info + ",\"priority\":1}"));
		ok(call("report_info", "add", "\"report_info\":{\"report_name\":\"Other\",\"store_name\":\"sp_x\",\"priority\":2}"));
		// Report id "2" is the second report added, in a company whose report ids start at 1.
		ok(call("report_info", "update", "\"report_info\":{\"report_id\":\"2\",\"report_name\":\"Spare\",\"store_name\":\"sp_y\",\"priority\":3}"));
		assertEquals("Spare", ok(call("report_info", "detail", "\"report_info\":{\"report_id\":\"2\"}")).getAsJsonObject("report_info").get("report_name").getAsString());
		// rights_request supplies both declared parameters; the one row returned is the desk
		// grant, with allow_edit true.
		JsonArray rights = ok(call("report_info", "report", "\"report_info\":{\"report_id\":\"1\"},\"rights_request\":{\"company_id\":\"661\",\"roles_id\":\"desk\"}," + PAGE)).getAsJsonArray("rights");
		assertEquals(1, rights.size());
		assertTrue(rights.get(0).getAsJsonObject().get("allow_edit").getAsBoolean());
		ok(call("report_info", "delete", "\"report_info\":{\"report_id\":\"2\"}"));
		assertEquals(1, ok(call("report_info", "list", "")).getAsJsonArray("report_info_list").size());
		// After deletion, running report 2 answers err -1.
		assertEquals(-1, call("report_info", "report", "\"report_info\":{\"report_id\":\"2\"}").get("err").getAsInt());
	}

	@Test
	public void boardSettingsAreOneValueAKey() throws Exception {
		// Shared by the first two adds, so both address customer 9 and the same key.
		String key = "\"customer_id\":9,\"customer_name\":\"Boss\",\"phone_number\":\"0909\",\"config_key\":\"notification/bod_receive/owner_complain\"";
		long id = ok(call("bod_data_setting", "add", "\"bod_data_setting\":{" + key + ",\"config_value\":\"0\"}")).getAsJsonObject("bod_data_setting").get("bod_data_setting_id").getAsLong();
		// The same customer and key is updated, not added.
		assertEquals(id, ok(call("bod_data_setting", "add", "\"bod_data_setting\":{" + key + ",\"config_value\":\"1\"}")).getAsJsonObject("bod_data_setting").get("bod_data_setting_id").getAsLong());
		long other = ok(call("bod_data_setting", "add", "\"bod_data_setting\":{\"customer_id\":8,\"customer_name\":\"Vice\",\"config_key\":\"app/theme\",\"config_value\":\"dark\"}")).getAsJsonObject("bod_data_setting").get("bod_data_setting_id").getAsLong();
		// config_key looks a value up by customer and key and returns "1", the value from the
		// second add.
		assertEquals("1", ok(call("bod_data_setting", "config_key", "\"bod_data_setting\":{\"customer_id\":\"9\",\"config_key\":\"notification/bod_receive/owner_complain\"}")).getAsJsonObject("bod_data_setting").get("config_value").getAsString());
		// list gives the board members who receive complaints.
		JsonArray receivers = ok(call("bod_data_setting", "list", "\"bod_data_setting\":{}")).getAsJsonArray("bod_data_setting_list");
		// Customer 8's setting has another key, so only customer 9 is listed.
		assertEquals(1, receivers.size());
		assertEquals("Boss", receivers.get(0).getAsJsonObject().get("customer_name").getAsString());
		ok(call("bod_data_setting", "update", "\"bod_data_setting\":{\"bod_data_setting_id\":" + other + ",\"customer_id\":8,\"customer_name\":\"Vice\",\"config_key\":\"app/theme\",\"config_value\":\"light\"}"));
		assertEquals("light", ok(call("bod_data_setting", "detail", "\"bod_data_setting\":{\"bod_data_setting_id\":\"" + other + "\"}")).getAsJsonObject("bod_data_setting").get("config_value").getAsString());
		// The name fragment "Vi" matches "Vice" only.
		assertEquals(1, ok(call("bod_data_setting", "search", "\"bod_data_setting\":{\"customer_name\":\"Vi\"}," + PAGE)).getAsJsonArray("bod_data_setting_list").size());
		ok(call("bod_data_setting", "delete", "\"bod_data_setting\":{\"bod_data_setting_id\":\"" + other + "\"}"));
		// With customer 8's setting deleted, one setting is left.
		assertEquals(1, ok(call("bod_data_setting", "search", "\"bod_data_setting\":{}," + PAGE)).getAsJsonArray("bod_data_setting_list").size());
	}
}
