/*
 * Runs the reservation services commands through one sequence on a Hotel helper. It adds a Spa
 * row, then a list with a Taxi row, updates the Taxi row, reads it back, deletes the Spa row, and
 * checks that a list that fails stores nothing. Ids 1 and 2 follow the order in which the rows are
 * added.
 */
package com.mitanor.reservation_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class ReservationServicesTest {
	private final Hotel h = new Hotel(525);

	/**
	 * id is spliced in right after the opening brace, so it must be empty or end with a comma,
	 * like the update's id or the overlong discount_type.
	 */
	private String service(String id, String name, int quantity) {
		return "{" + id + "\"reservation_id\":1,\"service_id\":3,\"service_name\":\"" + name + "\",\"effective_date\":\"2030-01-10\",\"quantity\":" + quantity + ",\"price\":20}";
	}

	@Test
	public void addReadUpdateListDelete() throws Exception {
		h.ok("reservation_services", "add", "\"reservation_services\":" + service("", "Spa", 1));
		h.ok("reservation_services", "add_list", "\"reservation_services_list\":[" + service("", "Taxi", 1) + "]");
		h.ok("reservation_services", "update", "\"reservation_services\":" + service("\"reservation_service_id\":2,", "Taxi", 2));
		JsonObject taxi = h.ok("reservation_services", "detail", "\"reservation_services\":{\"reservation_service_id\":2}").getAsJsonObject("reservation_services");
		assertEquals(2, taxi.get("quantity").getAsInt());
		// total_amount reads back as quantity times price: 2 × 20 = 40.
		assertEquals(40, taxi.get("total_amount").getAsInt());
		h.ok("reservation_services", "delete", "\"reservation_services\":{\"reservation_service_id\":1}");
		assertEquals(1, h.list("reservation_services", "list", "\"reservation_services\":{\"reservation_id\":1}", "reservation_services_list").size());
		// a list whose second row can't be stored stores none of its rows
		assertEquals(-1, h.call("reservation_services", "add_list", "\"reservation_services_list\":[" + service("", "Taxi", 1) + ","
				+ service("\"discount_type\":\"" + "X".repeat(30) + "\",", "Spa", 1) + "]").get("err").getAsInt());
		assertEquals(1, h.list("reservation_services", "list", "\"reservation_services\":{\"reservation_id\":1}", "reservation_services_list").size());
		assertEquals(-1, h.call("reservation_services", "detail", "\"reservation_services\":{\"reservation_service_id\":1}").get("err").getAsInt());
	}
}
