/*
 * Checks reservation_confirm against a Hotel fixture holding two reservations, for Ann and Bob. A
 * confirm is added for each, and add_list then confirms Ann's again. The test then reads, updates,
 * searches and deletes the confirms, and each count depends on the steps before it.
 */
package com.mitanor.reservation_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class ReservationConfirmTest {
	private final Hotel h = new Hotel(522);

	/**
	 * Builds the JSON of one confirm. id is either empty or a complete reservation_confirm_id
	 * member with its trailing comma, as the update call passes it.
	 */
	private String confirm(String id, int reservation, int charges, String status) {
		return "{" + id + "\"reservation_id\":" + reservation + ",\"extra_charges\":" + charges + ",\"payment_method\":\"cash\",\"reservation_status\":\"" + status
				+ "\",\"created_by_id\":1,\"created_by_name\":\"adm\",\"created_date\":\"2030-01-01\"}";
	}

	@Test
	public void addReadUpdateSearchDelete() throws Exception {
		h.rooms();
		h.reserve("Ann", "2030-01-10", 1, "");
		h.reserve("Bob", "2030-01-12", 1, "");
		h.ok("reservation_confirm", "add", "\"reservation_confirm\":" + confirm("", 1, 5, "tentative"));
		h.ok("reservation_confirm", "add", "\"reservation_confirm\":" + confirm("", 2, 1, "tentative"));
		// add_list confirms again: the reservation's confirm is replaced
		h.ok("reservation_confirm", "add_list", "\"reservation_confirm_list\":[" + confirm("", 1, 6, "confirmed") + "]");
		// Still two confirms, not three, and Ann's is expected to carry extra_charges 6 and status
		// confirmed.
		assertEquals(2, h.list("reservation_confirm", "list", "", "reservation_confirm_list").size());
		JsonObject ann = h.ok("reservation_confirm", "detail_reservation_id", "\"reservation_confirm\":{\"reservation_id\":1}").getAsJsonObject("reservation_confirm");
		assertEquals(6, ann.get("extra_charges").getAsInt());
		assertEquals("confirmed", ann.get("reservation_status").getAsString());
		h.ok("reservation_confirm", "update", "\"reservation_confirm\":" + confirm("\"reservation_confirm_id\":2,", 2, 2, "confirmed"));
		assertEquals("confirmed", h.ok("reservation_confirm", "detail", "\"reservation_confirm\":{\"reservation_confirm_id\":2}").getAsJsonObject("reservation_confirm")
				.get("reservation_status").getAsString());
		JsonObject found = h.ok("reservation_confirm", "search", "\"reservation_confirm\":{\"customer_name\":\"Bob\"},\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}");
		// Only Bob's confirm matches the customer_name filter, so total_row is 1.
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals("Bob", found.getAsJsonArray("reservation_confirm_list").get(0).getAsJsonObject().get("customer_name").getAsString());
		h.ok("reservation_confirm", "delete", "\"reservation_confirm\":{\"reservation_confirm_id\":1}");
		assertEquals(1, h.list("reservation_confirm", "list", "", "reservation_confirm_list").size());
		// Confirm 1 was deleted, so its detail is expected to answer err -1.
		assertEquals(-1, h.call("reservation_confirm", "detail", "\"reservation_confirm\":{\"reservation_confirm_id\":1}").get("err").getAsInt());
	}
}
