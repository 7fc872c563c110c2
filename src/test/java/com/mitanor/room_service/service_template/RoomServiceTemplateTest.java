/*
 * Runs the room service template service through add, update, detail, search, list and delete,
 * using ids the client chooses.
 */
package com.mitanor.room_service.service_template;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class RoomServiceTemplateTest {
	private final Hotel h = new Hotel(518);

	/**
	 * Builds a template whose id, template type and link file name are all id, and whose
	 * created_date is date.
	 */
	private String template(String id, String name, String date) {
		return "\"room_service_template\":{\"room_service_template_id\":\"" + id + "\",\"room_service_template_name\":\"" + name
				+ "\",\"template_type_id\":\"" + id + "\",\"link_download\":\"http://h/" + id + ".docx\",\"created_date\":\"" + date + "\"}";
	}

	@Test
	public void addReadUpdateSearchDelete() throws Exception {
		h.ok("room_service_template", "add", template("T1", "Move in", "2024-01-01"));
		h.ok("room_service_template", "add", template("T2", "Parking", "2024-01-02"));
		// the id is given by the client: a second T2 is refused
		assertEquals(-1, h.call("room_service_template", "add", template("T2", "Other", "2024-01-03")).get("err").getAsInt());
		// The update also moves created_date to 2024-01-05.
		h.ok("room_service_template", "update", template("T2", "Parking card", "2024-01-05"));
		JsonObject parking = h.ok("room_service_template", "detail", "\"room_service_template\":{\"room_service_template_id\":\"T2\"}").getAsJsonObject("room_service_template");
		assertEquals("Parking card", parking.get("room_service_template_name").getAsString());
		// created_date is compared on its first 10 characters, so any time part after the date is
		// ignored.
		assertEquals("2024-01-05", parking.get("created_date").getAsString().substring(0, 10));
		// "Park" matches "Parking card" only.
		JsonObject found = h.ok("room_service_template", "search", "\"room_service_template\":{\"room_service_template_name\":\"Park\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		h.ok("room_service_template", "delete", "\"room_service_template\":{\"room_service_template_id\":\"T1\"}");
		// Deleting T1 leaves T2, and T1's detail then answers err -1.
		assertEquals(1, h.list("room_service_template", "list", "\"room_service_template\":{}", "room_service_template_list").size());
		assertEquals(-1, h.call("room_service_template", "detail", "\"room_service_template\":{\"room_service_template_id\":\"T1\"}").get("err").getAsInt());
	}
}
