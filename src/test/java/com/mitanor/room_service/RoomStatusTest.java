/*
 * Adds two room statuses for company 510, renames one, deletes the other, and expects err -1 when
 * reading the deleted one.
 */
package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoomStatusTest {
	private final Hotel h = new Hotel(510);

	@Test
	public void addReadUpdateDelete() throws Exception {
		h.ok("room_status", "add", "\"room_status\":{\"name\":\"Empty\"}");
		h.ok("room_status", "add", "\"room_status\":{\"name\":\"Owned\"}");
		// Status 2, added as Owned, is renamed Owner.
		h.ok("room_status", "update", "\"room_status\":{\"room_status_id\":2,\"name\":\"Owner\"}");
		assertEquals("Owner", h.ok("room_status", "detail", "\"room_status\":{\"room_status_id\":2}").getAsJsonObject("room_status").get("name").getAsString());
		h.ok("room_status", "delete", "\"room_status\":{\"room_status_id\":1}");
		assertEquals(1, h.list("room_status", "list", "", "room_status_list").size());
		assertEquals(-1, h.call("room_status", "detail", "\"room_status\":{\"room_status_id\":1}").get("err").getAsInt());
	}
}
