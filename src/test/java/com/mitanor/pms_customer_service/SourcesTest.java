/*
 * Adds two booking sources to a Hotel, updates the second and reads it back, finds the first by a
 * partial name, then deletes it and checks that it is gone.
 */
package com.mitanor.pms_customer_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class SourcesTest {
	private final Hotel h = new Hotel(505);

	@Test
	public void addReadUpdateSearchDelete() throws Exception {
		// Source 1 is the only one with a tax_code, which the search below reads back.
		h.ok("sources", "add", "\"sources\":{\"source_name\":\"Agoda\",\"description\":\"ota\",\"tax_code\":\"T1\",\"phone\":\"1\",\"status\":true,\"color\":\"red\"}");
		h.ok("sources", "add", "\"sources\":{\"source_name\":\"Walk in\",\"status\":true,\"color\":\"blue\"}");
		// The update turns status from true to false and replaces the color.
		h.ok("sources", "update", "\"sources\":{\"source_id\":2,\"source_name\":\"Walk-in\",\"description\":\"front\",\"status\":false,\"color\":\"green\"}");
		JsonObject walkIn = h.ok("sources", "detail", "\"sources\":{\"source_id\":2}").getAsJsonObject("sources");
		assertEquals("Walk-in", walkIn.get("source_name").getAsString());
		assertEquals(false, walkIn.get("status").getAsBoolean());
		assertEquals("green", walkIn.get("color").getAsString());
		// A search by the first three letters of source 1's name returns it with total_row 1 in
		// the page object.
		JsonObject found = h.ok("sources", "search", "\"sources\":{\"source_name\":\"Ago\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		assertEquals("T1", found.getAsJsonArray("sources_list").get(0).getAsJsonObject().get("tax_code").getAsString());
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		h.ok("sources", "delete", "\"sources\":{\"source_id\":1}");
		// After the delete, list returns only source 2.
		assertEquals(1, h.list("sources", "list", "", "sources_list").size());
		assertEquals(-1, h.call("sources", "detail", "\"sources\":{\"source_id\":1}").get("err").getAsInt());
	}
}
