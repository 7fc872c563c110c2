/*
 * Checks prepay add, update, detail, list and delete on one checked-in booking. Between steps it
 * reads the booking's prepay_amount, which follows the sum of its prepays. prepay builds the
 * payload with an optional id fragment, and bookingPrepay reads that booking total.
 */
package com.mitanor.booking_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class BookingPrepayTest {
	private final Hotel h = new Hotel(528);

	private String prepay(String id, int amount) {
		return "\"booking_prepay\":{" + id + "\"booking_id\":1,\"prepay_date\":\"2030-01-10\",\"currency_code\":\"USD\",\"prepay_amount\":" + amount
				+ ",\"prepay_total\":" + amount + ",\"exchange_rate\":1,\"payment_type_id\":\"CASH\"}";
	}

	private int bookingPrepay() throws Exception {
		return h.ok("bookings", "booking", "\"bookings\":{\"booking_id\":1}").getAsJsonObject("bookings").get("prepay_amount").getAsInt();
	}

	@Test
	public void addReadUpdateListDeleteKeepTheBookingTotal() throws Exception {
		// Booking 1 has to exist before prepays are added, or there is no booking total to read.
		h.rooms();
		BookingsTest.stay(h, 1, "Ann", 1, 1);
		h.ok("booking_prepay", "add", prepay("", 40));
		h.ok("booking_prepay", "add", prepay("", 10));
		h.ok("booking_prepay", "update", prepay("\"booking_prepay_id\":2,", 15));
		// The first prepay is 40, and the second is changed from 10 to 15, so 40 + 15 = 55.
		assertEquals(55, bookingPrepay());
		JsonObject second = h.ok("booking_prepay", "detail", "\"booking_prepay\":{\"booking_prepay_id\":2}").getAsJsonObject("booking_prepay");
		assertEquals(15, second.get("prepay_total").getAsInt());
		h.ok("booking_prepay", "delete", "\"booking_prepay\":{\"booking_prepay_id\":1,\"booking_id\":1}");
		// Deleting prepay 1 (40) leaves 55 − 40 = 15.
		assertEquals(15, bookingPrepay());
		assertEquals(1, h.list("booking_prepay", "list", "\"booking_prepay\":{\"booking_id\":1}", "booking_prepay_list").size());
		// A detail request for the deleted id answers with err -1.
		assertEquals(-1, h.call("booking_prepay", "detail", "\"booking_prepay\":{\"booking_prepay_id\":1}").get("err").getAsInt());
	}
}
