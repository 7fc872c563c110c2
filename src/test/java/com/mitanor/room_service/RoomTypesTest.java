/*
 * Checks room types for company 509 and room occupancy for company 559. The first test adds a
 * second type next to the Std type from rooms(), changes it with update and with
 * update_rental_price, lists it with a customer price and in stay_view, and shows that a type its
 * rooms use can't be deleted. The second test reserves and checks in one night and reads the
 * occupancy report per date.
 */
package com.mitanor.room_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RoomTypesTest {
	private final Hotel h = new Hotel(509);

	@Test
	public void addReadUpdateListsDelete() throws Exception {
		// rooms() makes type 1 (Std) with rooms 101 and 102, so the Suite added next is type 2.
		h.rooms();
		h.ok("room_types", "add", "\"room_types\":{\"name\":\"Suite\",\"code\":\"STE\",\"color\":\"blue\",\"sort\":2,\"status\":true,\"has_extrabed\":true,\"room_price\":200,\"currency_code\":\"USD\"}");
		// update sends no price fields; the 250 price and max_adult 3 come from
		// update_rental_price.
		h.ok("room_types", "update", "\"room_types\":{\"room_type_id\":2,\"name\":\"Junior Suite\",\"code\":\"JST\",\"color\":\"green\",\"sort\":3,\"status\":true}");
		h.ok("room_types", "update_rental_price", "\"room_types\":{\"room_type_id\":2,\"name\":\"Junior Suite\",\"code\":\"JST\",\"color\":\"green\",\"sort\":3,\"status\":true,\"has_extrabed\":true,\"room_price\":250,\"currency_code\":\"USD\",\"max_adult\":3}");
		JsonObject suite = h.ok("room_types", "detail", "\"room_types\":{\"room_type_id\":2}").getAsJsonObject("room_types");
		assertEquals("Junior Suite", suite.get("name").getAsString());
		assertEquals(250, suite.get("room_price").getAsInt());
		assertEquals(3, suite.get("max_adult").getAsInt());
		assertEquals(2, h.list("room_types", "list", "", "room_types_list").size());
		// The second row, get(1), is taken to be type 2, whose USD price is its own 250.
		JsonObject usd = h.list("room_types", "list_by_customer_currency", "\"pms_customers\":{\"currency_id\":\"USD\"}", "room_types_list").get(1).getAsJsonObject();
		assertEquals(250, usd.get("customer_price").getAsInt());
		// stay_view: each active room type with its rooms
		JsonArray stay = h.list("room_types", "stay_view", "", "room_types_list");
		// The first type, Std, has both rooms from rooms().
		assertEquals(2, stay.get(0).getAsJsonObject().getAsJsonArray("room_list").size());
		// a room type that rooms use stays
		assertEquals(-2, h.call("room_types", "delete", "\"room_types\":{\"room_type_id\":1}").get("err").getAsInt());
		// Type 2 has no rooms, so it can be deleted.
		h.ok("room_types", "delete", "\"room_types\":{\"room_type_id\":2}");
		assertEquals(1, h.list("room_types", "list", "", "room_types_list").size());
		assertEquals(-1, h.call("room_types", "detail", "\"room_types\":{\"room_type_id\":2}").get("err").getAsInt());
	}

	@Test
	public void occupancyCountsTheStayingNights() throws Exception {
		Hotel o = new Hotel(559).rooms();
		// One night from 2030-01-10 means departure on 2030-01-11, with a single booking date.
		o.reserve("Ann", "2030-01-10", 1, "");
		// Checks reservation 1 in to room 1 of group 1.
		o.ok("reservation", "check_in", "\"users\":{\"users_id\":\"1\"},\"reservation\":{\"reservation_id\":\"1\",\"room_id\":\"1\",\"room_type_id\":\"1\",\"group_reservation_id\":\"1\"}");
		JsonObject std = o.list("room_types", "occupancy_report", "\"room_types\":{\"room_type_id\":\"1\",\"from_date\":\"2030-01-10\",\"to_date\":\"2030-01-11\"}", "room_types_list")
				.get(0).getAsJsonObject();
		assertEquals(1, std.get("2030-01-10").getAsInt());
		// The departure day 2030-01-11 isn't a staying night, so its count is 0.
		assertEquals(0, std.get("2030-01-11").getAsInt());
		// One of the hotel's two rooms is occupied on 2030-01-10: 1 / 2 = 50.
		assertEquals(50, std.get("occupancy_2030-01-10").getAsInt());
	}
}
