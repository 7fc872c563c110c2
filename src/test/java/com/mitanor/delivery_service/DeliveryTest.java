/*
 * Tests three services of company 350: delivery_date_setting, delivery_time_setting and
 * delivery_methods. A date setting holds lead days per branch and shipping method, time slots hang
 * under a date setting, and delivery methods are kept per branch. branch wraps the company and
 * branch ids, and date and slot each add a row and return its new id. dates lists a branch's date
 * settings, and ok sends a request and fails the test unless err is 0. Tests use their own
 * branches in the 35xx range, plus branch 0, whose settings a branch with none of its own falls
 * back to.
 */
package com.mitanor.delivery_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import org.junit.Test;

/** delivery_date_setting, delivery_time_setting and delivery_methods. */
public class DeliveryTest {
	private static final String CO = "350";

	private static JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(CO, objects));
	}

	private static JsonObject ok(String service, String cm, String objects) throws Exception {
		JsonObject a = post(service, cm, objects);
		// The whole answer is the assertion message, so a failed call shows what the server sent
		// back.
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		// Answers null when dt is present but not a JSON object.
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	private static String branch(int branch) {
		// Both ids go as JSON strings, so branch(3501) gives a company object with company_id
		// "350" and branch_id "3501".
		return "\"company\":{\"company_id\":\"350\",\"branch_id\":\"" + branch + "\"}";
	}

	private static long date(int branch, String method, int days) throws Exception {
		return ok("delivery_date_setting", "add", branch(branch) + ",\"delivery_date_setting\":{\"shipping_method_id\":\"" + method + "\",\"lead_days\":" + days + "}")
				.getAsJsonObject("delivery_date_setting").get("delivery_date_setting_id").getAsLong();
	}

	private static long slot(long date, String name) throws Exception {
		// Every slot runs from 08:00 to 12:00; only the name and the owning date setting vary.
		return ok("delivery_time_setting", "add", "\"delivery_time_setting\":{\"delivery_date_setting_id\":" + date + ",\"delivery_time_setting_name\":\"" + name
				+ "\",\"from_time\":\"08:00\",\"to_time\":\"12:00\"}").getAsJsonObject("delivery_time_setting").get("delivery_time_setting_id").getAsLong();
	}

	private static JsonArray dates(int branch) throws Exception {
		return ok("delivery_date_setting", "list", branch(branch)).getAsJsonArray("delivery_date_setting_list");
	}

	@Test
	public void dateSettingsAddDetailListUpdateDelete() throws Exception {
		long flat = date(3501, "flatrate", 2);
		long table = date(3501, "tablerate", 3);
		long morning = slot(flat, "Morning");
		JsonObject d = ok("delivery_date_setting", "detail", "\"delivery_date_setting\":{\"delivery_date_setting_id\":" + flat + "}").getAsJsonObject("delivery_date_setting");
		assertEquals(2, d.get("lead_days").getAsInt());
		assertEquals(morning, d.getAsJsonArray("delivery_time_setting_list").get(0).getAsJsonObject().get("delivery_time_setting_id").getAsLong());
		assertEquals(2, dates(3501).size());
		ok("delivery_date_setting", "update", branch(3501) + ",\"delivery_date_setting\":{\"delivery_date_setting_id\":" + table + ",\"shipping_method_id\":\"tablerate\",\"lead_days\":5}");
		d = ok("delivery_date_setting", "by_shipping_id", branch(3501) + ",\"delivery_date_setting\":{\"shipping_method_id\":\"tablerate\"}").getAsJsonObject("delivery_date_setting");
		assertEquals(5, d.get("lead_days").getAsInt());
		ok("delivery_date_setting", "delete", "\"delivery_date_setting\":{\"delivery_date_setting_id\":" + flat + "}");
		assertEquals(1, dates(3501).size());
		// Deleting date setting flat must also remove its Morning slot, so the slot's detail now
		// fails with -1.
		assertEquals(-1, post("delivery_time_setting", "detail", "\"delivery_time_setting\":{\"delivery_time_setting_id\":" + morning + "}").get("err").getAsInt());
	}

	@Test
	public void addListUpdatesTheLeadDaysOfAMethodAlreadySet() throws Exception {
		// The %d is the lead days. The same branch and method are sent twice, first with 1 and
		// then with 4.
		String list = branch(3502) + ",\"delivery_date_setting_list\":[{\"shipping_method_id\":\"flatrate\",\"lead_days\":%d}]";
		long id = ok("delivery_date_setting", "add_list", String.format(list, 1)).getAsJsonArray("delivery_date_setting_list").get(0).getAsJsonObject()
				.get("delivery_date_setting_id").getAsLong();
		ok("delivery_date_setting", "add_list", String.format(list, 4));
		JsonArray all = dates(3502);
		// The second add_list must update the existing flatrate row rather than add another,
		// leaving one row with the first id and lead days 4.
		assertEquals(1, all.size());
		assertEquals(id, all.get(0).getAsJsonObject().get("delivery_date_setting_id").getAsLong());
		assertEquals(4, all.get(0).getAsJsonObject().get("lead_days").getAsInt());
	}

	@Test
	public void aBranchWithoutSettingsUsesBranchZerosAndDeletesByBranch() throws Exception {
		date(0, "pickup", 0);
		date(3503, "flatrate", 1);
		date(3504, "flatrate", 1);
		// Branch 3599 has no settings, so its list must start with branch 0's pickup setting.
		assertEquals("pickup", dates(3599).get(0).getAsJsonObject().get("shipping_method_id").getAsString());
		ok("delivery_date_setting", "delete_by_branch", branch(3503));
		// delete_by_branch clears only branch 3503, which then falls back to branch 0, while 3504
		// keeps its own flatrate.
		assertEquals("pickup", dates(3503).get(0).getAsJsonObject().get("shipping_method_id").getAsString());
		assertEquals("flatrate", dates(3504).get(0).getAsJsonObject().get("shipping_method_id").getAsString());
		ok("delivery_date_setting", "delete_all_branch", "");
		// After delete_all_branch, 3504 must fall back to pickup, so branch 0's setting has to
		// survive it.
		assertEquals("pickup", dates(3504).get(0).getAsJsonObject().get("shipping_method_id").getAsString());
	}

	@Test
	public void timeSettingsAddDetailListUpdateDelete() throws Exception {
		long day = date(3505, "flatrate", 1);
		long a = slot(day, "Morning");
		long b = slot(day, "Evening");
		ok("delivery_time_setting", "update", "\"delivery_time_setting\":{\"delivery_time_setting_id\":" + a + ",\"delivery_date_setting_id\":" + day
				+ ",\"delivery_time_setting_name\":\"Noon\",\"from_time\":\"11:00\",\"to_time\":\"13:00\"}");
		JsonObject t = ok("delivery_time_setting", "detail", "\"delivery_time_setting\":{\"delivery_time_setting_id\":" + a + "}").getAsJsonObject("delivery_time_setting");
		assertEquals("Noon", t.get("delivery_time_setting_name").getAsString());
		assertEquals("13:00", t.get("to_time").getAsString());
		String of = "\"delivery_time_setting\":{\"delivery_date_setting_id\":" + day + "}";
		assertEquals(2, ok("delivery_time_setting", "list", of).getAsJsonArray("delivery_time_setting_list").size());
		ok("delivery_time_setting", "delete", "\"delivery_time_setting\":{\"delivery_time_setting_id\":" + b + "}");
		assertEquals(1, ok("delivery_time_setting", "list", of).getAsJsonArray("delivery_time_setting_list").size());
	}

	@Test
	public void methodsAddDetailListSearchUpdateDelete() throws Exception {
		// Filled by String.format with the position, the part of the key after carriers/, and the
		// name.
		String m = "\"delivery_methods\":{\"is_active\":1,\"position\":%d,\"delivery_method_key\":\"carriers/%s\",\"delivery_method_name\":\"%s\",\"shipping_fee_text\":\"fee\"}";
		long home = ok("delivery_methods", "add", branch(3506) + "," + String.format(m, 1, "deliveryathome", "Home")).getAsJsonObject("delivery_methods").get("delivery_method_id").getAsLong();
		// substring(19) drops the leading "delivery_methods": text, which is a quote, 16 letters,
		// a quote and a colon. Only the object itself goes into the list.
		ok("delivery_methods", "add_list", branch(3506) + ",\"delivery_methods_list\":[" + String.format(m, 2, "pickupatstore", "Store").substring(19) + "]");
		// The template holds a single opening brace, so replace inserts branch_id 3506 and the
		// home id at the start of the object.
		ok("delivery_methods", "update", String.format(m, 1, "deliveryathome", "Door").replace("{", "{\"branch_id\":3506,\"delivery_method_id\":" + home + ","));
		assertEquals("Door", ok("delivery_methods", "detail", "\"delivery_methods\":{\"delivery_method_id\":" + home + "}").getAsJsonObject("delivery_methods")
				.get("delivery_method_name").getAsString());
		// With is_active -1, search must return both methods of the branch, while list below must
		// return only the home one.
		JsonArray all = ok("delivery_methods", "search", branch(3506) + ",\"delivery_methods\":{\"is_active\":-1}").getAsJsonArray("delivery_methods_list");
		assertEquals(2, all.size());
		JsonArray shown = ok("delivery_methods", "list", branch(3506)).getAsJsonArray("delivery_methods_list");
		assertEquals(1, shown.size());
		assertEquals(home, shown.get(0).getAsJsonObject().get("delivery_method_id").getAsLong());
		// Deletes whichever method search returned second, after which the same search must find
		// one.
		ok("delivery_methods", "delete", "\"delivery_methods\":{\"delivery_method_id\":" + all.get(1).getAsJsonObject().get("delivery_method_id").getAsLong() + "}");
		assertEquals(1, ok("delivery_methods", "search", branch(3506) + ",\"delivery_methods\":{\"is_active\":-1}").getAsJsonArray("delivery_methods_list").size());
		// The earlier search answer must have included the Store method added by add_list.
		assertTrue(all.toString().contains("Store"));
	}
}
