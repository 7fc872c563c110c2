/*
 * Checks deposit add, update, detail, list and delete on a single checked-in booking. After each
 * change it reads the booking's deposit_amount, which tracks the sum of that booking's deposits.
 * deposit builds the payload and takes an optional id fragment, and bookingDeposit reads the
 * booking's current total.
 */
package com.mitanor.booking_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class BookingDepositTest {
	private final Hotel h = new Hotel(527);

	private String deposit(String id, int amount) {
		// id is either empty (for add) or a fragment like "booking_deposit_id":2, that ends in a
		// comma so it fits before group_booking_id. The amount fills both deposit_amount and
		// deposit_total.
		return "\"booking_deposit\":{" + id + "\"group_booking_id\":1,\"booking_id\":1,\"deposit_date\":\"2030-01-10\",\"currency_code\":\"USD\",\"deposit_amount\":" + amount
				+ ",\"deposit_total\":" + amount + ",\"exchange_rate\":1,\"payment_type_id\":\"CASH\"}";
	}

	private int bookingDeposit() throws Exception {
		return h.ok("bookings", "booking", "\"bookings\":{\"booking_id\":1}").getAsJsonObject("bookings").get("deposit_amount").getAsInt();
	}

	@Test
	public void addReadUpdateListsDeleteKeepTheBookingTotal() throws Exception {
		// Rooms and a checked-in stay come first so that booking 1 exists and has a deposit total
		// to read.
		h.rooms();
		BookingsTest.stay(h, 1, "Ann", 1, 1);
		h.ok("booking_deposit", "add", deposit("", 30));
		h.ok("booking_deposit", "add", deposit("", 20));
		assertEquals(50, bookingDeposit());
		h.ok("booking_deposit", "update", deposit("\"booking_deposit_id\":2,", 25));
		// Raising deposit 2 from 20 to 25 moves the total from 30 + 20 = 50 to 30 + 25 = 55.
		assertEquals(55, bookingDeposit());
		JsonObject second = h.ok("booking_deposit", "detail", "\"booking_deposit\":{\"booking_deposit_id\":2}").getAsJsonObject("booking_deposit");
		assertEquals(25, second.get("deposit_total").getAsInt());
		// The payment_type_id sent as CASH comes back with the name Cash.
		assertEquals("Cash", second.get("payment_type_name").getAsString());
		assertEquals(2, h.list("booking_deposit", "list_by_group_booking", "\"booking_deposit\":{\"group_booking_id\":1}", "booking_deposit_list").size());
		h.ok("booking_deposit", "delete", "\"booking_deposit\":{\"booking_deposit_id\":1,\"booking_id\":1}");
		// Removing deposit 1 (30) leaves 55 − 30 = 25.
		assertEquals(25, bookingDeposit());
		assertEquals(1, h.list("booking_deposit", "list", "\"booking_deposit\":{\"booking_id\":1}", "booking_deposit_list").size());
		assertEquals(-1, h.call("booking_deposit", "detail", "\"booking_deposit\":{\"booking_deposit_id\":1}").get("err").getAsInt());
	}
}
