/*
 * Reads and edits the room statuses a company starts with, since the test adds nothing first:
 * lists by module and description, lists by a set of ids, then detail, update and search by part
 * of a name.
 */
package com.mitanor.room_service.master_status;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class MasterRoomStatusTest {
	private final Hotel h = new Hotel(516);

	@Test
	public void listsReadUpdateSearch() throws Exception {
		// the statuses are reference rows of the schema
		JsonArray booking = h.list("master_room_status", "list", "\"master_room_status\":{\"module_id\":\"pms\",\"description\":\"booking\"}", "master_room_status_list");
		assertEquals(4, booking.size());
		// The ids 0 and 1 pick two of the four booking statuses; the second of them, id 1, is
		// Staying.
		JsonArray two = h.list("master_room_status", "list_by_function", "\"master_room_status\":{\"module_id\":\"pms\",\"description\":\"booking\",\"id\":\"0,1\"}", "master_room_status_list");
		assertEquals(2, two.size());
		assertEquals("Staying", two.get(1).getAsJsonObject().get("name").getAsString());
		// Renames status 1 and sets its colour name and css code, and detail then reads all three
		// back.
		h.ok("master_room_status", "update", "\"master_room_status\":{\"id\":\"1\",\"module_id\":\"pms\",\"name\":\"In house\",\"color_name\":\"teal\",\"css_code\":\"bg-info\"}");
		JsonObject inHouse = h.ok("master_room_status", "detail", "\"master_room_status\":{\"id\":\"1\",\"module_id\":\"pms\"}").getAsJsonObject("master_room_status");
		assertEquals("In house", inHouse.get("name").getAsString());
		assertEquals("teal", inHouse.get("color_name").getAsString());
		assertEquals("bg-info", inHouse.get("css_code").getAsString());
		// "In h" matches part of the new name "In house", which gives one row.
		JsonObject found = h.ok("master_room_status", "search", "\"master_room_status\":{\"name\":\"In h\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		// Id 9 is not found, and detail answers err -1.
		assertEquals(-1, h.call("master_room_status", "detail", "\"master_room_status\":{\"id\":\"9\",\"module_id\":\"pms\"}").get("err").getAsInt());
	}
}
