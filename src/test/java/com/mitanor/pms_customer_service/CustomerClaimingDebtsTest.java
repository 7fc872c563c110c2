/*
 * Checks a Hotel's customer claiming debts commands: two debts of customer 2 are added, the second
 * updated and read back, and the first deleted, after which the status 1 and status 0 lists split
 * them.
 */
package com.mitanor.pms_customer_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class CustomerClaimingDebtsTest {
	private final Hotel h = new Hotel(508);

	/**
	 * id is either empty, for add, or a "claiming_debt_id":n, prefix, for update, so one builder
	 * serves both; current_amount is amount × 25000, e.g. 100 gives 2,500,000, and status is
	 * always 1.
	 */
	private String debt(String id, String date, int amount) {
		return "\"customer_claiming_debts\":{" + id + "\"customer_id\":2,\"customer_name\":\"Bob\",\"effective_date\":\"" + date
				+ "\",\"customer_currency\":\"USD\",\"customer_amount\":" + amount + ",\"exchange_rate\":25000,\"current_currency\":\"VND\",\"current_amount\":"
				+ amount * 25000 + ",\"status\":1}";
	}

	@Test
	public void addReadUpdateListAndSoftDelete() throws Exception {
		h.ok("customer_claiming_debts", "add", debt("", "2024-02-01", 100));
		h.ok("customer_claiming_debts", "add", debt("", "2024-03-01", 50));
		// Updates debt 2, moving its date to 2024-03-02 and its amount to 60.
		h.ok("customer_claiming_debts", "update", debt("\"claiming_debt_id\":2,", "2024-03-02", 60));
		JsonObject second = h.ok("customer_claiming_debts", "detail", "\"customer_claiming_debts\":{\"claiming_debt_id\":2}").getAsJsonObject("customer_claiming_debts");
		// 60 × 25000 = 1,500,000, so the update recomputed current_amount from the new amount.
		assertEquals(1500000, second.get("current_amount").getAsInt());
		// Only the first ten characters, the yyyy-MM-dd part, are compared, so any time part on
		// the returned date is ignored.
		assertEquals("2024-03-02", second.get("effective_date").getAsString().substring(0, 10));
		// delete only sets status 0: the debt leaves the status 1 list and shows in the status 0 one
		h.ok("customer_claiming_debts", "delete", "\"customer_claiming_debts\":{\"claiming_debt_id\":1}");
		String page = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";
		// Status 1 with the partial name "Bo" leaves only debt 2, since debt 1 now has status 0.
		JsonArray open = h.list("customer_claiming_debts", "list", "\"customer_claiming_debts\":{\"status\":1,\"customer_name\":\"Bo\"}" + page, "customer_claiming_debts_list");
		assertEquals(1, open.size());
		assertEquals(2, open.get(0).getAsJsonObject().get("claiming_debt_id").getAsInt());
		JsonArray deleted = h.list("customer_claiming_debts", "list", "\"customer_claiming_debts\":{\"status\":0}" + page, "customer_claiming_debts_list");
		assertEquals(1, deleted.get(0).getAsJsonObject().get("claiming_debt_id").getAsInt());
		// No debt with id 9 was ever added, so detail fails with -1.
		assertEquals(-1, h.call("customer_claiming_debts", "detail", "\"customer_claiming_debts\":{\"claiming_debt_id\":9}").get("err").getAsInt());
	}
}
