/*
 * Tests booking service rows: a single add, a list add, update, detail, delete and list for
 * booking 1. A service sent with a non-zero booking_bill_id is refused on delete, while those sent
 * with 0 are deleted. The ids 1 to 3 are assumed to follow the order of the adds.
 */
package com.mitanor.booking_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class BookingServicesTest {
	private final Hotel h = new Hotel(529);

	/**
	 * Returns a whole object with braces, so it serves both as the booking_services value and as a
	 * booking_services_list element. The price is fixed at 30, and total_amount is not sent.
	 */
	private String service(String id, String name, int quantity, int bill) {
		return "{" + id + "\"booking_id\":1,\"service_id\":8,\"service_name\":\"" + name + "\",\"effective_date\":\"2030-01-10\",\"quantity\":" + quantity
				+ ",\"price\":30,\"created_by\":1,\"booking_bill_id\":" + bill + "}";
	}

	@Test
	public void addReadUpdateListDelete() throws Exception {
		h.ok("booking_services", "add", "\"booking_services\":" + service("", "Laundry", 1, 0));
		// Adds Taxi and Billed in one call; they are expected to become ids 2 and 3.
		h.ok("booking_services", "add_list", "\"booking_services_list\":[" + service("", "Taxi", 1, 0) + "," + service("", "Billed", 1, 7) + "]");
		h.ok("booking_services", "update", "\"booking_services\":" + service("\"booking_service_id\":2,", "Taxi", 2, 0));
		JsonObject taxi = h.ok("booking_services", "detail", "\"booking_services\":{\"booking_service_id\":2}").getAsJsonObject("booking_services");
		assertEquals(2, taxi.get("quantity").getAsInt());
		// total_amount is derived from quantity × price: 2 × 30 = 60.
		assertEquals(60, taxi.get("total_amount").getAsInt());
		h.ok("booking_services", "delete", "\"booking_services\":{\"booking_service_id\":1,\"booking_id\":1}");
		// a service already on a bill stays
		assertEquals(-1, h.call("booking_services", "delete", "\"booking_services\":{\"booking_service_id\":3,\"booking_id\":1}").get("err").getAsInt());
		// Of the three services, 1 is deleted and 3 is kept, so 2 remain.
		assertEquals(2, h.list("booking_services", "list", "\"booking_services\":{\"booking_id\":1}", "booking_services_list").size());
		assertEquals(-1, h.call("booking_services", "detail", "\"booking_services\":{\"booking_service_id\":1}").get("err").getAsInt());
	}
}
