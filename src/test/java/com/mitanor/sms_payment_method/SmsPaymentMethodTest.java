/*
 * Sends sms_payment_method commands for company 908 through Api.post and checks the answers. post
 * wraps a method object, with a fixed first page, in the request that Api.dt builds and swaps in
 * the language. ok also requires err 0 and returns the dt object. method builds a method's JSON,
 * and detail reads one method back.
 */
package com.mitanor.sms_payment_method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;
import com.mitanor.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/** sms_payment_method: payment methods with their instalments and names per language. */
public class SmsPaymentMethodTest {
	/**
	 * Company id passed to Api.dt and to SQLConnFactory for the direct insert.
	 */
	private static final String CO = "908";

	private static JsonObject post(String cm, String language, String method) throws Exception {
		// String.replace changes nothing unless the built text holds exactly "language_id":"en";
		// with "en" passed it leaves the request as built.
		return Api.post("sms_payment_method", cm, Api.dt(CO, "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"},\"sms_payment_method\":" + method)
				.replace("\"language_id\":\"en\"", "\"language_id\":\"" + language + "\""));
	}

	private static JsonObject ok(String cm, String language, String method) throws Exception {
		JsonObject a = post(cm, language, method);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		// The whole answer is the assertion message, so a failure shows it; a dt that is not an
		// object gives null.
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	private static String method(String id, String name, String bank, String instalments) {
		// The instalments go in raw between brackets, so "" gives an empty list; every method
		// shares account 0011.
		return "{\"payment_method_id\":\"" + id + "\",\"payment_method_name\":\"" + name + "\",\"payment_type\":1,\"bank_name\":\"" + bank
				+ "\",\"account_number\":\"0011\",\"status\":true,\"is_default\":false,\"sms_payment_method_detail_list\":[" + instalments + "]}";
	}

	private static JsonObject detail(String id, String language) throws Exception {
		return ok("detail", language, "{\"payment_method_id\":\"" + id + "\"}").getAsJsonObject("sms_payment_method");
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		ok("add", "en", method("M1", "Monthly", "VCB", "{\"payment_number\":1,\"payment_value\":30},{\"payment_number\":2,\"payment_value\":70}"));
		ok("add", "en", method("M2", "At once", "ACB", ""));
		JsonObject m1 = detail("M1", "en");
		assertEquals("Monthly", m1.get("payment_method_name").getAsString());
		assertEquals("VCB", m1.get("bank_name").getAsString());
		JsonArray instalments = m1.getAsJsonArray("sms_payment_method_detail_list");
		assertEquals(2, instalments.size());
		assertEquals(70, instalments.get(1).getAsJsonObject().get("payment_value").getAsDouble(), 0);
		// sorted by name
		assertEquals("At once", ok("list", "en", "{}").getAsJsonArray("sms_payment_method_list").get(0).getAsJsonObject().get("payment_method_name").getAsString());
		// "AC" matches ACB but not VCB, while "001" matches every 0011 account, so the bank filter
		// alone leaves M2.
		JsonArray found = ok("search", "en", "{\"bank_name\":\"AC\",\"account_number\":\"001\"}").getAsJsonArray("sms_payment_method_list");
		assertEquals(1, found.size());
		assertEquals("M2", found.get(0).getAsJsonObject().get("payment_method_id").getAsString());
		assertEquals(2, ok("search", "en", "{\"status\":true}").getAsJsonArray("sms_payment_method_list").size());

		// update replaces the instalments, and the name in the request's language only
		long id = m1.get("auto_id").getAsLong();
		// auto_id is put in front of payment_method_id, and the request is sent in "vi".
		ok("update", "vi", method("M1", "Hàng tháng", "VCB", "{\"payment_number\":1,\"payment_value\":100}").replace("{\"payment_method_id\"", "{\"auto_id\":" + id + ",\"payment_method_id\""));
		assertEquals("Hàng tháng", detail("M1", "vi").get("payment_method_name").getAsString());
		assertEquals("Monthly", detail("M1", "en").get("payment_method_name").getAsString());
		// The two instalments of M1 are replaced by the one sent.
		assertEquals(1, detail("M1", "en").getAsJsonArray("sms_payment_method_detail_list").size());

		long m2 = detail("M2", "en").get("auto_id").getAsLong();
		// the answer keeps the method's own auto_id
		assertEquals(m2, ok("update", "en", method("M2", "At once", "ACB", "{\"payment_number\":1}").replace("{\"payment_method_id\"", "{\"auto_id\":" + m2 + ",\"payment_method_id\""))
				.getAsJsonObject("sms_payment_method").get("auto_id").getAsLong());
		// The delete names the method both by its id and by its auto_id.
		ok("delete", "en", "{\"payment_method_id\":\"M2\",\"auto_id\":" + m2 + "}");
		String list = ok("list", "en", "{}").toString();
		assertTrue(list.contains("\"M1\"") && !list.contains("\"M2\""));
	}

	@Test
	public void anIdIsTakenOnceAndAMethodInUseStays() throws Exception {
		long added = ok("add", "en", method("M9", "Bank loan", "BIDV", "{\"payment_number\":1},{\"payment_number\":2}")).getAsJsonObject("sms_payment_method").get("auto_id").getAsLong();
		// Adding an id that is already taken gives -2.
		assertEquals(-2, post("add", "en", method("M9", "Again", "BIDV", "")).get("err").getAsInt());
		try (Connection c = SQLConnFactory.getConnection(CO); Statement st = c.createStatement()) {
			// Writes a sales contract that uses M9 straight into the company database.
			st.execute("insert into [908_company].[dbo].[apartment_sales_contract] ([article3_payment_method]) values ('M9')");
		}
		long id = detail("M9", "en").get("auto_id").getAsLong();
		assertEquals(id, added);
		// Deleting a method that a contract uses also gives -2, and the method stays.
		assertEquals(-2, post("delete", "en", "{\"payment_method_id\":\"M9\",\"auto_id\":" + id + "}").get("err").getAsInt());
		assertEquals("Bank loan", detail("M9", "en").get("payment_method_name").getAsString());
	}
}
