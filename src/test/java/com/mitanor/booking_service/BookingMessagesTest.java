/*
 * Runs add, update, detail, delete and list on booking_messages for booking 1. It also checks that
 * updating a missing id fails. Ids 1 and 2 are assumed to follow the order of the two adds.
 */
package com.mitanor.booking_service;

import static org.junit.Assert.assertEquals;

import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class BookingMessagesTest {
	private final Hotel h = new Hotel(531);

	private String message(String id, String text) {
		// message_type is fixed at 1, and the optional id fragment ends in a comma so it sits
		// before booking_id.
		return "\"booking_messages\":{" + id + "\"booking_id\":1,\"created_date\":\"2030-01-10 10:00:00\",\"created_by\":1,\"message_content\":\"" + text + "\",\"message_type\":1}";
	}

	@Test
	public void addReadUpdateListDelete() throws Exception {
		h.ok("booking_messages", "add", message("", "hi"));
		h.ok("booking_messages", "add", message("", "late arrival"));
		h.ok("booking_messages", "update", message("\"booking_message_id\":2,", "arrives 23:00"));
		// an update of a message that isn't there fails
		assertEquals(-1, h.call("booking_messages", "update", message("\"booking_message_id\":9,", "gone")).get("err").getAsInt());
		// Reading "arrives 23:00" shows that the update of message 2 took effect and that the
		// refused update of message 9 did not touch it.
		assertEquals("arrives 23:00", h.ok("booking_messages", "detail", "\"booking_message_id\":\"2\"").getAsJsonObject("booking_messages").get("message_content").getAsString());
		h.ok("booking_messages", "delete", "\"booking_message_id\":\"1\"");
		// Of the two messages, only message 2 is left after deleting message 1.
		assertEquals(1, h.list("booking_messages", "list", "", "booking_messages_list").size());
		assertEquals(-1, h.call("booking_messages", "detail", "\"booking_message_id\":\"1\"").get("err").getAsInt());
	}
}
