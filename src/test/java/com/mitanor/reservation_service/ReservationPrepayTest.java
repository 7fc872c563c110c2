/*
 * Checks reservation_prepay on a Hotel fixture. Two prepays for reservation 1 are added and the
 * second is updated. An update of the absent id 9 is expected to fail, then the second prepay is
 * read and the first deleted.
 */
package com.mitanor.reservation_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class ReservationPrepayTest {
	private final Hotel h = new Hotel(524);

	/**
	 * Builds a prepay with prepay_amount and prepay_total both set to amount, at exchange rate 1.
	 * id is empty or a reservation_prepay_id member ending in a comma.
	 */
	private String prepay(String id, int amount) {
		return "\"reservation_prepay\":{" + id + "\"reservation_id\":1,\"prepay_date\":\"2030-01-05\",\"currency_code\":\"USD\",\"prepay_amount\":" + amount
				+ ",\"prepay_total\":" + amount + ",\"exchange_rate\":1,\"payment_type_id\":\"CASH\"}";
	}

	@Test
	public void addReadUpdateListDelete() throws Exception {
		h.rooms();
		h.ok("reservation_prepay", "add", prepay("", 10));
		h.ok("reservation_prepay", "add", prepay("", 20));
		h.ok("reservation_prepay", "update", prepay("\"reservation_prepay_id\":2,", 25));
		// updating a prepay that isn't there is not reported as done
		assertEquals(-1, h.call("reservation_prepay", "update", prepay("\"reservation_prepay_id\":9,", 25)).get("err").getAsInt());
		JsonObject second = h.ok("reservation_prepay", "detail", "\"reservation_prepay\":{\"reservation_prepay_id\":2}").getAsJsonObject("reservation_prepay");
		assertEquals(25, second.get("prepay_total").getAsInt());
		assertEquals("Cash", second.get("payment_type_name").getAsString());
		h.ok("reservation_prepay", "delete", "\"reservation_prepay\":{\"reservation_prepay_id\":1}");
		assertEquals(1, h.list("reservation_prepay", "list", "\"reservation_prepay\":{\"reservation_id\":1}", "reservation_prepay_list").size());
		// Prepay 1 was deleted, so its detail is expected to answer err -1.
		assertEquals(-1, h.call("reservation_prepay", "detail", "\"reservation_prepay\":{\"reservation_prepay_id\":1}").get("err").getAsInt());
	}
}
