/*
 * Drives the room water norm service through the Hotel helper: it adds norms for rooms, updates,
 * reads, lists, searches, reports, deletes, and imports a list that replaces a room's norms. Each
 * norm built here has 4 as norms and 4 times the persons as total_norms, so the asserts can check
 * totals by hand. The test reads err from the whole answer that call returns, and uses ok and list
 * for answers expected to succeed.
 */
package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RoomWaterNormsTest {
	private final Hotel h = new Hotel(515);
	private static final String PAGE = ",\"rooms\":{\"location_id\":\"1\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/**
	 * Builds the norm object for add and update alike. id is either empty or a
	 * "room_water_norm_id":n prefix with its trailing comma. For 3 persons total_norms is 4 * 3 =
	 * 12.
	 */
	private String norm(String id, int room, int persons) {
		return "\"room_water_norms\":{" + id + "\"room_id\":" + room + ",\"number_of_person\":" + persons + ",\"norms\":4,\"total_norms\":" + 4 * persons + "}";
	}

	@Test
	public void addReadUpdateListsDelete() throws Exception {
		// Sets up the rooms the norms point to; the asserts below rely on room 1 being named 101
		// and room 2 being named 102.
		h.rooms();
		h.ok("room_water_norms", "add", norm("", 1, 3));
		h.ok("room_water_norms", "add", norm("", 2, 2));
		// Row 2 goes from 2 persons to 1, so its total_norms drops from 8 to 4, as read back
		// below.
		h.ok("room_water_norms", "update", norm("\"room_water_norm_id\":2,", 2, 1));
		JsonObject second = h.ok("room_water_norms", "detail", "\"room_water_norms\":{\"room_water_norm_id\":2}").getAsJsonObject("room_water_norms");
		assertEquals(1, second.get("number_of_person").getAsInt());
		assertEquals(4, second.get("total_norms").getAsInt());
		assertEquals("102", second.get("room_name").getAsString());
		assertEquals("101", h.list("room_water_norms", "list_by_room_id", "\"rooms\":{\"room_id\":\"1\"}", "room_water_norms_list").get(0).getAsJsonObject().get("room_name").getAsString());
		assertEquals(2, h.ok("room_water_norms", "search", "\"room_water_norms\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals(2, h.ok("room_water_norms", "report", "\"room_water_norms\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		// The summary for month 1 of 2024 has one row per norm, so two here.
		JsonArray summary = h.list("room_water_norms", "summary_report", "\"room_water_norms\":{},\"apartment_services_using\":{\"month\":1,\"year\":2024}" + PAGE, "room_water_norms_list");
		assertEquals(2, summary.size());
		h.ok("room_water_norms", "delete", "\"room_water_norms\":{\"room_water_norm_id\":1}");
		assertEquals(1, h.list("room_water_norms", "list", "", "room_water_norms_list").size());
		// A deleted id is not found, and detail answers err -1 instead of an empty row.
		assertEquals(-1, h.call("room_water_norms", "detail", "\"room_water_norms\":{\"room_water_norm_id\":1}").get("err").getAsInt());
	}

	@Test
	public void importReplacesARoomsNormsAndFeesNeedNorms() throws Exception {
		Hotel w = new Hotel(550).rooms();
		w.ok("room_water_norms", "add", norm("", 1, 3));
		// Room 1 had one norm of 3 persons. The import gives it 5 persons and 20 as total, and
		// afterwards the room holds just that single row.
		w.ok("room_water_norms", "import", "\"room_water_norms\":{\"created_by_id\":1,\"created_by_name\":\"u\"},\"room_water_norms_list\":[{\"room_id\":1,\"number_of_person\":5,\"norms\":4,\"total_norms\":20}]");
		JsonArray room1 = w.list("room_water_norms", "list_by_room_id", "\"rooms\":{\"room_id\":\"1\"}", "room_water_norms_list");
		assertEquals(1, room1.size());
		assertEquals(20, room1.get(0).getAsJsonObject().get("total_norms").getAsInt());
		// check_valid_assign_fee: the rooms without norms can't be given the water fee
		JsonArray without = w.list("room_water_norms", "check_valid_assign_fee", "\"rooms\":{\"room_id\":\"1,2\"}", "room_water_norms_list");
		assertEquals(1, without.size());
		assertEquals(2, without.get(0).getAsJsonObject().get("room_id").getAsInt());
		// an item that can't be written fails the whole import: room 1 keeps its norms
		String longName = "n".repeat(300);
		assertEquals(-1, w.call("room_water_norms", "import", "\"room_water_norms\":{},\"room_water_norms_list\":[{\"room_id\":1,\"number_of_person\":1,\"norms\":4,\"total_norms\":4},"
				+ "{\"room_id\":2,\"number_of_person\":1,\"norms\":4,\"total_norms\":4,\"created_by_name\":\"" + longName + "\"}]").get("err").getAsInt());
		assertEquals(20, w.list("room_water_norms", "list_by_room_id", "\"rooms\":{\"room_id\":\"1\"}", "room_water_norms_list").get(0).getAsJsonObject().get("total_norms").getAsInt());
	}
}
