/*
 * Checks reservation_deposit on a Hotel fixture. Two deposits for reservation 1 in group 1 are
 * added, and the second is updated and read. The group and reservation lists are then counted
 * around the delete of the first.
 */
package com.mitanor.reservation_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class ReservationDepositTest {
	private final Hotel h = new Hotel(523);

	/**
	 * Builds a deposit with deposit_amount and deposit_total both set to amount. id is empty or a
	 * reservation_deposit_id member ending in a comma.
	 */
	private String deposit(String id, int amount) {
		return "\"reservation_deposit\":{" + id + "\"group_reservation_id\":1,\"reservation_id\":1,\"deposit_date\":\"2030-01-05\",\"currency_code\":\"USD\",\"deposit_amount\":"
				+ amount + ",\"deposit_total\":" + amount + ",\"payment_type_id\":\"CASH\"}";
	}

	@Test
	public void addReadUpdateListsDelete() throws Exception {
		h.rooms();
		h.ok("reservation_deposit", "add", deposit("", 10));
		h.ok("reservation_deposit", "add", deposit("", 15));
		h.ok("reservation_deposit", "update", deposit("\"reservation_deposit_id\":2,", 16));
		JsonObject second = h.ok("reservation_deposit", "detail", "\"reservation_deposit\":{\"reservation_deposit_id\":2}").getAsJsonObject("reservation_deposit");
		assertEquals(16, second.get("deposit_total").getAsInt());
		// The detail is expected to carry payment_type_name Cash for payment_type_id CASH.
		assertEquals("Cash", second.get("payment_type_name").getAsString());
		assertEquals(2, h.list("reservation_deposit", "list_by_group_reservation", "\"reservation_deposit\":{\"group_reservation_id\":1}", "reservation_deposit_list").size());
		h.ok("reservation_deposit", "delete", "\"reservation_deposit\":{\"reservation_deposit_id\":1}");
		assertEquals(1, h.list("reservation_deposit", "list", "\"reservation_deposit\":{\"reservation_id\":1}", "reservation_deposit_list").size());
		assertEquals(-1, h.call("reservation_deposit", "detail", "\"reservation_deposit\":{\"reservation_deposit_id\":1}").get("err").getAsInt());
	}
}
