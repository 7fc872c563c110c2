/*
 * Tests the house_keepings service through the Hotel helper, which sends commands and exposes ok,
 * list and call. job builds a cleaning job as JSON text, with optional leading fields such as an
 * id. The tests add jobs one at a time and in bulk, update, read, list and delete them, check the
 * dash board and the list view room by room, and check how assignment_staff shares rooms among
 * staff by cleaning time.
 */
package com.mitanor.house_keepings;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class HouseKeepingsTest {
	/**
	 * JUnit makes a new instance for each test method, so every test gets its own Hotel.
	 */
	private final Hotel h = new Hotel(520);

	/**
	 * id is pasted right after the opening brace, so it must be empty or end with a comma, as in
	 * the update below. All other fields are fixed except room, history and status.
	 */
	private String job(String id, int room, String history, int status) {
		return "{" + id + "\"room_id\":" + room + ",\"created_by\":1,\"created_name\":\"u\",\"created_date\":\"2024-03-01 08:00:00\",\"history\":\"" + history
				+ "\",\"status\":" + status + ",\"manager_id\":2,\"manager_name\":\"m\",\"room_type_id\":1}";
	}

	@Test
	public void addReadUpdateListsDelete() throws Exception {
		h.rooms();
		// add and add_list each create one job, for rooms 1 and 2. The update below addresses id
		// 2, which assumes these jobs received ids 1 and 2 in this order.
		h.ok("house_keepings", "add", "\"house_keepings\":" + job("", 1, "dirty", 0));
		h.ok("house_keepings", "add_list", "\"house_keepings_list\":[" + job("", 2, "dirty", 0) + "]");
		// Update sends the whole job plus staff and process_status, marking the room 2 job done
		// with status 2.
		h.ok("house_keepings", "update", "\"house_keepings\":" + job("\"house_keeping_id\":2,\"staff_id\":3,\"staff_name\":\"s\",\"process_status\":2,", 2, "done", 2));
		JsonObject second = h.ok("house_keepings", "detail", "\"house_keepings\":{\"house_keeping_id\":2}").getAsJsonObject("house_keepings");
		assertEquals("done", second.get("history").getAsString());
		assertEquals("s", second.get("staff_name").getAsString());
		// Exactly two jobs are expected, so the company must start with none.
		assertEquals(2, h.list("house_keepings", "list", "", "house_keepings_list").size());
		// the board: each room with its last job
		JsonArray rooms = h.list("house_keepings", "dash_board", "\"users\":{\"users_id\":\"1\"}", "locations_list").get(0).getAsJsonObject().getAsJsonArray("children");
		assertEquals("2", rooms.get(1).getAsJsonObject().get("house_keeping_status").getAsString());
		// After job 1 is deleted one job remains. The detail uses call instead of ok because err
		// -1 is expected.
		h.ok("house_keepings", "delete", "\"house_keepings\":{\"house_keeping_id\":1}");
		assertEquals(1, h.list("house_keepings", "list", "", "house_keepings_list").size());
		assertEquals(-1, h.call("house_keepings", "detail", "\"house_keepings\":{\"house_keeping_id\":1}").get("err").getAsInt());
	}

	@Test
	public void listViewShowsRentedRoomsWithStatusFiveForNoJob() throws Exception {
		// A second Hotel built with a different number, so its rooms and jobs do not mix with
		// those of h.
		Hotel v = new Hotel(552).rooms();
		// room_id takes a comma-separated list, so both rooms get room_status_id 2 in one call.
		v.ok("rooms", "lock_unlock", "\"rooms\":{\"room_id\":\"1,2\",\"room_status_id\":\"2\"}");
		v.ok("house_keepings", "add", "\"house_keepings\":" + job("", 1, "dirty", 0));
		String page = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";
		// Status -1 applies no job filter: total_row counts both rooms.
		assertEquals(2, v.ok("house_keepings", "list_view", "\"house_keepings\":{\"status\":-1}" + page).getAsJsonObject("page").get("total_row").getAsInt());
		// Status 5 keeps only rooms without a job, so room 2 is left, since room 1 got a job
		// above.
		JsonArray noJob = v.list("house_keepings", "list_view", "\"house_keepings\":{\"status\":5}" + page, "house_keepings_list");
		assertEquals(1, noJob.size());
		assertEquals(2, noJob.get(0).getAsJsonObject().get("room_id").getAsInt());
	}

	@Test
	public void assignmentGivesEachRoomToTheLeastBusyStaff() throws Exception {
		// rooms taken shortest first: 10 -> staff 1, 20 -> staff 2, 30 -> staff 1 (10 < 20)
		JsonArray staff = h.list("house_keepings", "assignment_staff", "\"employee_list\":[{\"employee_id\":1},{\"employee_id\":2}],"
				+ "\"room_list\":[{\"room_id\":1,\"time_to_clean\":30},{\"room_id\":2,\"time_to_clean\":10},{\"room_id\":3,\"time_to_clean\":20}]", "employee_assignment_list");
		assertEquals(40, staff.get(0).getAsJsonObject().get("total_time_to_clean").getAsInt());
		assertEquals(20, staff.get(1).getAsJsonObject().get("total_time_to_clean").getAsInt());
		assertEquals(2, staff.get(0).getAsJsonObject().getAsJsonArray("room_list").get(0).getAsJsonObject().get("room_id").getAsInt());
	}
}
