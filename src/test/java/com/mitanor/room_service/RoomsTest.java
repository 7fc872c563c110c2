/*
 * Exercises the rooms service on a small project tree built by project. It covers room add with
 * its furniture, updates, reads, the many list and search commands, locking, registering a room
 * with an owner and contact, the location boards and the room status report. project must run
 * first on a fresh company, since the rooms refer to location 3 and room type 1, the ids the
 * locations and the room type are expected to get in the order they are added. The tests after the
 * first build their own Hotel with a different number and call project on it.
 */
package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RoomsTest {
	private final Hotel h = new Hotel(513);
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * Adds Project, then Block under it (parent 1), then Floor under Block (parent 2), plus the
	 * room type Apt. These parent ids hold only if the locations get ids 1, 2 and 3 in turn.
	 * Returns the same Hotel so the call can be chained on a new one.
	 */
	private Hotel project(Hotel p) throws Exception {
		p.ok("locations", "add", "\"locations\":{\"code\":\"P\",\"location_name\":\"Project\",\"parent_id\":0,\"sort\":1,\"types\":1,\"is_active\":true}");
		p.ok("locations", "add", "\"locations\":{\"code\":\"B\",\"location_name\":\"Block\",\"parent_id\":1,\"sort\":1,\"types\":2,\"is_active\":true}");
		p.ok("locations", "add", "\"locations\":{\"code\":\"F\",\"location_name\":\"Floor\",\"parent_id\":2,\"sort\":1,\"types\":3,\"is_active\":true}");
		p.ok("room_types", "add", "\"room_types\":{\"name\":\"Apt\",\"code\":\"APT\",\"color\":\"red\",\"sort\":1,\"status\":true,\"has_extrabed\":false}");
		return p;
	}

	/**
	 * Builds a room on location 3, the Floor, with room type 1. code serves as the name too, and
	 * id is empty or a "room_id":n prefix with its comma.
	 */
	private String room(String id, String code, int status) {
		return "\"rooms\":{" + id + "\"name\":\"" + code + "\",\"code\":\"" + code + "\",\"room_type_id\":1,\"location_id\":3,\"sort\":1,\"acreage\":30,"
				+ "\"room_status_id\":" + status + ",\"is_power\":true,\"is_lock\":false,\"can_load\":false}";
	}

	@Test
	public void addReadUpdateListsDelete() throws Exception {
		project(h);
		// The furniture list goes in the same call as the room, as a sibling of the rooms object.
		h.ok("rooms", "add", room("", "A1", 2) + ",\"room_furnitures_list\":[{\"furniture_id\":7,\"quantity\":2,\"note\":\"bed\"}]");
		h.ok("rooms", "add", room("", "A2", 1));
		// A second room with the code A1 is refused with err -2.
		assertEquals(-2, h.call("rooms", "add", room("", "A1", 0)).get("err").getAsInt());
		// Updating room 2 with a new furniture list leaves furniture 8 as the first furniture row
		// read back in detail.
		h.ok("rooms", "update", room("\"room_id\":2,", "A2", 1).replace("\"acreage\":30", "\"acreage\":36") + ",\"room_furnitures_list\":[{\"furniture_id\":8,\"quantity\":1,\"note\":\"tv\"}]");
		h.ok("rooms", "update_image_path", "\"rooms\":{\"room_id\":2,\"image_path\":\"a2.png\"}");
		h.ok("rooms", "update_owner_type", "\"rooms\":{\"room_id\":2,\"owner_type\":1}");
		JsonObject detail = h.ok("rooms", "detail", "\"rooms\":{\"room_id\":2}");
		JsonObject a2 = detail.getAsJsonObject("rooms");
		assertEquals(36, a2.get("acreage").getAsInt());
		assertEquals("a2.png", a2.get("image_path").getAsString());
		assertEquals(1, a2.get("owner_type").getAsInt());
		assertEquals(8, detail.getAsJsonArray("room_furnitures_list").get(0).getAsJsonObject().get("furniture_id").getAsInt());
		assertEquals(2, h.list("rooms", "list", "\"rooms\":{}", "rooms_list").size());
		JsonObject found = h.ok("rooms", "search", "\"rooms\":{\"code\":\"A2\"}" + PAGE);
		// block_name comes from the Floor's parent location, Block, because the room sits on the
		// Floor.
		assertEquals("Block", found.getAsJsonArray("rooms_list").get(0).getAsJsonObject().get("block_name").getAsString());
		assertEquals(2, h.ok("rooms", "receptionist_search", "\"rooms\":{},\"room_contacts\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals(2, h.list("rooms", "list_by_type", "\"rooms\":{\"room_type_id\":\"1\"}", "rooms_list").size());
		// No owner was added, so owner 1 has no rooms.
		assertEquals(0, h.list("rooms", "list_by_owner", "\"owners\":{\"owner_id\":\"1\"}", "rooms_list").size());
		// list_by_location lists the apartments (room type 2) of the locations
		h.ok("room_types", "add", "\"room_types\":{\"name\":\"Flat\",\"code\":\"FL\",\"sort\":2,\"status\":true,\"has_extrabed\":false}");
		// A3 has room type 2 and status 0. That makes it the only room of location 3 that
		// list_by_location returns, although A1 and A2 are on the same floor.
		h.ok("rooms", "add", room("", "A3", 0).replace("\"room_type_id\":1", "\"room_type_id\":2"));
		JsonArray flats = h.list("rooms", "list_by_location", "\"rooms\":{\"location_id\":\"3\"}", "rooms_list");
		assertEquals(1, flats.size());
		assertEquals("A3", flats.get(0).getAsJsonObject().get("room_code").getAsString());
		// Filters by location, room and status together: room 2 with status 1 is A2.
		assertEquals("A2", h.list("rooms", "search_by_location", "\"rooms\":{\"location_id\":\"3\",\"room_id\":\"2\",\"room_status_id\":\"1\"}", "rooms_list")
				.get(0).getAsJsonObject().get("code").getAsString());
		// A1 is the only room added with status 2.
		assertEquals("A1", h.list("rooms", "list_by_status", "\"rooms\":{\"location_id\":\"3\",\"room_status_id\":\"2\"}", "rooms_list")
				.get(0).getAsJsonObject().get("code").getAsString());
		h.ok("rooms", "delete", "\"rooms\":{\"room_id\":1}");
		// After A1 is deleted, the list holds A2 and A3.
		assertEquals(2, h.list("rooms", "list", "\"rooms\":{}", "rooms_list").size());
		// Detail of the deleted room still succeeds, with room_id 0 in the answer.
		assertEquals(0, h.ok("rooms", "detail", "\"rooms\":{\"room_id\":1}").getAsJsonObject("rooms").get("room_id").getAsInt());
	}

	@Test
	public void lockUnlockOnlyFreeRooms() throws Exception {
		// Room 1 is added with status 0 and room 2 with status 1.
		Hotel p = project(new Hotel(547));
		p.ok("rooms", "add", room("", "A1", 0));
		p.ok("rooms", "add", room("", "A2", 1));
		// room 2 has a status already: the list is refused whole
		assertEquals(-2, p.call("rooms", "lock_unlock", "\"rooms\":{\"room_id\":\"1,2\",\"room_status_id\":\"3\"}").get("err").getAsInt());
		// Room 1 alone is accepted, and its status becomes 3.
		p.ok("rooms", "lock_unlock", "\"rooms\":{\"room_id\":\"1\",\"room_status_id\":\"3\"}");
		assertEquals(3, p.ok("rooms", "detail", "\"rooms\":{\"room_id\":1}").getAsJsonObject("rooms").get("room_status_id").getAsInt());
	}

	@Test
	public void registerBoardsAndReport() throws Exception {
		Hotel p = project(new Hotel(548));
		p.ok("rooms", "add", room("", "A1", 2));
		// A house keeping row for room 1, whose history the boards show as the room's
		// house_keeping_note.
		p.ok("house_keepings", "add", "\"house_keepings\":{\"room_id\":1,\"created_by\":1,\"created_date\":\"2024-03-01 08:00:00\",\"history\":\"dirty\",\"status\":0}");
		// register: a room for a resident's own app, with its owner and contact
		JsonObject r = p.ok("rooms", "register", room("", "B1", 2) + ",\"owners\":{\"name\":\"Own\",\"phone\":\"0909\",\"email\":\"o@x\"},\"room_contacts\":{\"customer_id\":5}");
		// B1 is the second room, so it gets id 2.
		assertEquals(2, r.getAsJsonObject("rooms").get("room_id").getAsInt());
		// The owner's phone shows up as the cell_phone of the room's contact.
		assertEquals("0909", p.list("room_contacts", "list", "\"room_contacts\":{\"room_id\":2}", "room_contacts_list").get(0).getAsJsonObject().get("cell_phone").getAsString());
		// Both boards return the same tree: the Project, its Block, the floors under the Block and
		// the rooms on each floor. The chain below walks down to the first room of the first
		// floor.
		for (String cm : new String[] { "dash_board", "tower_plan" }) {
			JsonArray floors = p.list("rooms", cm, "\"users\":{\"users_id\":\"1\"}", "locations_list").get(0).getAsJsonObject().getAsJsonArray("children")
					.get(0).getAsJsonObject().getAsJsonArray("children");
			JsonObject a1 = floors.get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject();
			assertEquals("A1", a1.get("room_name").getAsString());
			assertEquals("dirty", a1.get("house_keeping_note").getAsString());
			assertEquals(2, a1.get("room_status_id").getAsInt());
		}
		// the room type renamed in English only: the English report shows the new name
		p.ok("room_types", "update", "\"room_types\":{\"room_type_id\":1,\"name\":\"Flat\",\"code\":\"APT\",\"color\":\"red\",\"sort\":1,\"status\":true}");
		// Location 3 holds A1 and B1, and both have status 2.
		JsonObject report = p.ok("rooms", "room_status_report", "\"rooms\":{\"location_id\":\"3\"}" + PAGE);
		// the rented apartments (status 2) with their last house keeping
		assertEquals(2, report.getAsJsonObject("page").get("total_row").getAsInt());
		for (com.google.gson.JsonElement row : report.getAsJsonArray("rooms_list")) {
			String name = row.getAsJsonObject().get("room_name").getAsString();
			// A1 has house keeping row 1, while B1 has none and shows an empty string.
			assertEquals(name.equals("A1") ? "1" : "", row.getAsJsonObject().get("house_keeping_id").getAsString());
			assertEquals("Flat", row.getAsJsonObject().get("room_type_name").getAsString());
		}
	}
}
