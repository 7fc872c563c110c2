/*
 * Tests the marketing sources of one Hotel: two are added, the second is renamed and read back, it
 * is found by a name fragment, the first is deleted, and reading the first then fails.
 */
package com.mitanor.setting_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class MarketingTest {
	private final Hotel h = new Hotel(503);

	@Test
	public void addReadUpdateSearchDelete() throws Exception {
		h.ok("marketing", "add", "\"marketing\":{\"marketing_name\":\"Online\",\"description\":\"web\"}");
		h.ok("marketing", "add", "\"marketing\":{\"marketing_name\":\"Walk in\",\"description\":\"desk\"}");
		// Source 2, "Walk in", becomes "Walk-in" with a new description.
		h.ok("marketing", "update", "\"marketing\":{\"marketing_id\":2,\"marketing_name\":\"Walk-in\",\"description\":\"front desk\"}");
		JsonObject walkIn = h.ok("marketing", "detail", "\"marketing\":{\"marketing_id\":2}").getAsJsonObject("marketing");
		assertEquals("Walk-in", walkIn.get("marketing_name").getAsString());
		assertEquals("front desk", walkIn.get("description").getAsString());
		// "Wal" matches only the walk-in source, so total_row is 1 and the row's id is 2.
		JsonObject found = h.ok("marketing", "search", "\"marketing\":{\"marketing_name\":\"Wal\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals(2, found.getAsJsonArray("marketing_list").get(0).getAsJsonObject().get("marketing_id").getAsInt());
		h.ok("marketing", "delete", "\"marketing\":{\"marketing_id\":1}");
		JsonArray list = h.list("marketing", "list", "", "marketing_list");
		// After source 1 is deleted one row is left, and reading source 1 answers err -1.
		assertEquals(1, list.size());
		assertEquals(-1, h.call("marketing", "detail", "\"marketing\":{\"marketing_id\":1}").get("err").getAsInt());
	}
}
