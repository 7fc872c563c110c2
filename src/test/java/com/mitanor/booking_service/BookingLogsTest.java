/*
 * Runs add, update, detail, delete and list on booking_logs for booking 1, with no rooms or
 * bookings set up first. The update and the delete target ids 2 and 1, which assumes the two adds
 * receive those ids in order.
 */
package com.mitanor.booking_service;

import static org.junit.Assert.assertEquals;

import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class BookingLogsTest {
	private final Hotel h = new Hotel(530);

	private String log(String id, String text) {
		return "\"booking_logs\":{" + id + "\"booking_id\":1,\"created_date\":\"2030-01-10 10:00:00\",\"created_by\":1,\"description\":\"" + text + "\"}";
	}

	@Test
	public void addReadUpdateListDelete() throws Exception {
		h.ok("booking_logs", "add", log("", "one"));
		h.ok("booking_logs", "add", log("", "two"));
		h.ok("booking_logs", "update", log("\"booking_log_id\":2,", "two b"));
		// Detail and delete take booking_log_id as a top-level string, while add and update nest
		// the id inside booking_logs.
		assertEquals("two b", h.ok("booking_logs", "detail", "\"booking_log_id\":\"2\"").getAsJsonObject("booking_logs").get("description").getAsString());
		h.ok("booking_logs", "delete", "\"booking_log_id\":\"1\"");
		// An empty filter lists every log, and only log 2 remains.
		assertEquals(1, h.list("booking_logs", "list", "", "booking_logs_list").size());
		assertEquals(-1, h.call("booking_logs", "detail", "\"booking_log_id\":\"1\"").get("err").getAsInt());
	}
}
