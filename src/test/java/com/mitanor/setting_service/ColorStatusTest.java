/*
 * Tests the color status settings of one Hotel: two colors are added, the second is updated and
 * read back, both are listed, the first is deleted, and reading it again fails. call is used where
 * an error answer is expected.
 */
package com.mitanor.setting_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class ColorStatusTest {
	/**
	 * JUnit makes a new instance for each test method, so h is built again for every test.
	 */
	private final Hotel h = new Hotel(502);

	@Test
	public void addReadUpdateDelete() throws Exception {
		h.ok("color_status", "add", "\"color_status\":{\"css_code\":\"bg-red\",\"color_code\":\"#f00\",\"color_name\":\"Red\"}");
		h.ok("color_status", "add", "\"color_status\":{\"css_code\":\"bg-blue\",\"color_code\":\"#00f\",\"color_name\":\"Blue\"}");
		// Color 2 is the blue added second, now changed to navy.
		h.ok("color_status", "update", "\"color_status\":{\"color_id\":2,\"css_code\":\"bg-navy\",\"color_code\":\"#008\",\"color_name\":\"Navy\"}");
		JsonObject navy = h.ok("color_status", "detail", "\"color_status\":{\"color_id\":2}").getAsJsonObject("color_status");
		assertEquals("bg-navy", navy.get("css_code").getAsString());
		assertEquals("Navy", navy.get("color_name").getAsString());
		assertEquals(2, h.list("color_status", "list", "\"color_status\":{}", "color_status_list").size());
		h.ok("color_status", "delete", "\"color_status\":{\"color_id\":1}");
		JsonArray list = h.list("color_status", "list", "\"color_status\":{}", "color_status_list");
		assertEquals(1, list.size());
		// Only navy remains, with color code #008.
		assertEquals("#008", list.get(0).getAsJsonObject().get("color_code").getAsString());
		// The deleted color 1 answers err -1.
		assertEquals(-1, h.call("color_status", "detail", "\"color_status\":{\"color_id\":1}").get("err").getAsInt());
	}
}
