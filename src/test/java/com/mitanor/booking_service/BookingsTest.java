/*
 * Drives the bookings service of a Hotel through whole stays. Two guests are reserved and checked
 * in, then read through detail, list, group, console, stay and dashboard views. The stays are then
 * updated against room clashes, moved by swap and cancelled. Further tests add bookings directly
 * and run guest changes, check-in and check-out. stay and update are package-level helpers that
 * the deposit and prepay tests also use.
 */
package com.mitanor.booking_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class BookingsTest {
	private final Hotel h = new Hotel(526);
	/**
	 * Starts with a comma so it can follow an objects string directly; the page values are
	 * strings.
	 */
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/** Reserves guest from 2030-01-10 for nights nights and checks the reservation in to room. */
	static void stay(Hotel h, int reservation, String guest, int nights, int room) throws Exception {
		// The reservation number passed in must be the id that this reserve produces, since
		// check_in sends it as both reservation_id and group_reservation_id.
		h.reserve(guest, "2030-01-10", nights, "");
		h.ok("reservation", "check_in", "\"users\":{\"users_id\":\"1\"},\"reservation\":{\"reservation_id\":\"" + reservation + "\",\"room_id\":\"" + room + "\",\"room_type_id\":\"1\",\"group_reservation_id\":\"" + reservation + "\"}");
	}

	/**
	 * Builds an update payload with one booking_details entry per day at room_price 100.
	 * arrival_date is the first day, night is the number of days, departure is fixed at
	 * 2030-01-20, and customer_id equals the booking id. For example, update(2, 2, 1,
	 * "2030-01-10", "2030-01-11") gives night 2 and two detail rows. With no days, days[0] throws.
	 */
	static String update(int booking, int room, int status, String... days) {
		StringBuilder details = new StringBuilder();
		for (String day : days) {
			// A comma is added only before the second and later entries.
			details.append(details.length() == 0 ? "" : ",").append("{\"room_id\":").append(room).append(",\"booking_date\":\"").append(day)
					.append("\",\"room_price\":100,\"adult\":1,\"extrabed_price\":0,\"surcharge\":0,\"house_keeping\":0,\"customer_breakfast\":0,\"breakfast_qty\":0,\"owner_breakfast\":0}");
		}
		return "\"bookings\":{\"booking_id\":" + booking + ",\"room_type_id\":1,\"room_id\":" + room + ",\"arrival_date\":\"" + days[0] + "\",\"departure_date\":\"2030-01-20\",\"night\":"
				+ days.length + ",\"adult\":1,\"booking_status\":" + status + ",\"exchange_rate\":1},\"pms_customers\":{\"customer_id\":" + booking
				+ ",\"customer_name\":\"Guest\",\"phone\":\"0902\",\"birthday\":\"1980-01-01\",\"created_date\":\"2024-01-01\"},\"booking_details_list\":[" + details + "]";
	}

	@Test
	public void readUpdateListsAndCancel() throws Exception {
		h.rooms();
		// Ann stays 2 nights in room 1 and Bob 1 night in room 2, which makes the 3 booking
		// details that stay_view counts below.
		stay(h, 1, "Ann", 2, 1);
		stay(h, 2, "Bob", 1, 2);
		JsonObject all = h.ok("bookings", "detail", "\"bookings\":{\"booking_id\":1}");
		assertEquals("Ann", all.getAsJsonObject("bookings").get("customer_name").getAsString());
		assertEquals(2, all.getAsJsonArray("booking_details_list").size());
		assertEquals(1, all.getAsJsonArray("pms_customers_list").size());
		assertEquals("101", h.ok("bookings", "booking", "\"bookings\":{\"booking_id\":1}").getAsJsonObject("bookings").get("room_name").getAsString());
		assertEquals(2, h.ok("bookings", "list", "\"bookings\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals(1, h.list("bookings", "list_by_group_id", "\"bookings\":{\"group_booking_id\":\"2\"}", "bookings_list").size());
		JsonArray groups = h.list("bookings", "list_booking_groups", "\"booking_groups\":{}" + PAGE, "booking_groups_list");
		assertEquals(2, groups.size());
		assertEquals("Walk in", groups.get(0).getAsJsonObject().get("source_name").getAsString());
		// The partial name "Bo" matches Bob only, so one group comes back.
		assertEquals(1, h.list("bookings", "search_group", "\"booking_groups\":{\"customer_name\":\"Bo\"}" + PAGE, "booking_groups_list").size());
		// The code is taken from the list so that detail_group is checked against a code the
		// service issued.
		String code = groups.get(1).getAsJsonObject().get("group_booking_code").getAsString();
		assertEquals(code, h.ok("bookings", "detail_group", "\"booking_groups\":{\"group_booking_code\":\"" + code + "\"}").getAsJsonObject("booking_groups")
				.get("group_booking_code").getAsString());
		JsonObject console = h.ok("bookings", "console_view", "");
		assertEquals(2, console.getAsJsonArray("current_staying_list").size());
		assertEquals(2, console.getAsJsonArray("checked_in").size());
		// 2 + 1 = 3 detail rows fall inside January 2030.
		assertEquals(3, h.ok("bookings", "stay_view", "\"bookings\":{\"from_date\":\"2030-01-01\",\"to_date\":\"2030-01-31\"}").getAsJsonArray("booking_details").size());
		JsonArray floor = h.list("bookings", "dash_board", "\"users\":{\"users_id\":\"1\"}", "locations_list").get(0).getAsJsonObject().getAsJsonArray("children");
		assertEquals(2, floor.size());
		// Bob moves to two nights; Ann's room is taken on those nights
		assertEquals(-2, h.call("bookings", "update", update(2, 1, 1, "2030-01-10", "2030-01-11")).get("err").getAsInt());
		// an update without the guest or without nights stores nothing and says so
		String two = update(2, 2, 1, "2030-01-10", "2030-01-11");
		// Renaming the pms_customers key to guest removes the guest object from the request.
		assertEquals(-1, h.call("bookings", "update", two.replace("pms_customers", "guest")).get("err").getAsInt());
		// Everything up to and including "[" is kept and then closed with "]", which leaves
		// booking_details_list empty.
		assertEquals(-1, h.call("bookings", "update", two.substring(0, two.indexOf("[") + 1) + "]").get("err").getAsInt());
		// the room price after discount is the room price when no discount applies
		assertEquals(200, h.ok("bookings", "update", update(2, 2, 1, "2030-01-10", "2030-01-11")).getAsJsonObject("bookings").get("total_room_price_after_discount").getAsDouble(), 0.001);
		assertEquals(2, h.list("bookings", "booking_details", "\"bookings\":{\"booking_id\":2}", "booking_details_list").size());
		String moved = update(2, 2, 1, "2030-01-12");
		// substring(11, …) skips the 11 characters of "bookings": and stops before the booking
		// object's closing brace, so the details list is merged into the same object, which the
		// final "}" closes. pms_customers is left out of the swap request.
		h.ok("bookings", "swap", "\"bookings_list\":[" + moved.substring(11, moved.indexOf("},\"pms_customers\""))
				+ "," + moved.substring(moved.indexOf("\"booking_details_list\"")) + "}]");
		assertEquals("2030-01-12", h.list("bookings", "booking_details", "\"bookings\":{\"booking_id\":2}", "booking_details_list").get(0).getAsJsonObject()
				.get("booking_date").getAsString().substring(0, 10));
		h.ok("bookings", "cancel", "\"users\":{\"users_id\":\"1\"},\"bookings\":{\"booking_id\":2,\"reason\":\"no show\"}");
		// Status 3 follows a cancel. Elsewhere, 0 is booked, 1 follows check-in and 2 follows
		// check-out.
		assertEquals(3, h.ok("bookings", "booking", "\"bookings\":{\"booking_id\":2}").getAsJsonObject("bookings").get("booking_status").getAsInt());
		// a cancelled booking can't be cancelled again
		assertEquals(-2, h.call("bookings", "cancel", "\"users\":{\"users_id\":\"1\"},\"bookings\":{\"booking_id\":2}").get("err").getAsInt());
		// nor can a booking that isn't there
		assertEquals(-2, h.call("bookings", "cancel", "\"users\":{\"users_id\":\"1\"},\"bookings\":{\"booking_id\":9}").get("err").getAsInt());
		// An unknown booking read fails with -1, whereas cancelling one fails with -2.
		assertEquals(-1, h.call("bookings", "booking", "\"bookings\":{\"booking_id\":9}").get("err").getAsInt());
	}

	@Test
	public void addMakesStayingBookings() throws Exception {
		Hotel a = new Hotel(557).rooms();
		// Inserts room_id 1 as the first field of the reservation object, so the add targets that
		// room.
		String ann = a.reserveObjects("Ann", "2030-01-10", 1, "").replace("\"reservation\":{", "\"reservation\":{\"room_id\":1,");
		a.ok("bookings", "add", ann);
		// room 1 is taken that night
		assertEquals(-2, a.call("bookings", "add", ann).get("err").getAsInt());
		// Bob's group has one reservation in room 2 with one 100-priced night and no services, so
		// the list then holds two bookings.
		a.ok("bookings", "add_booking_group", "\"users\":{\"users_id\":\"1\"},\"pms_customers\":{\"customer_name\":\"Bob\",\"phone\":\"0902\",\"birthday\":\"1980-01-01\",\"created_date\":\"2024-01-01\"},"
				+ "\"reservation_groups\":{\"source_id\":1},\"reservation_list\":[{\"room_type_id\":1,\"room_id\":2,\"arrival_date\":\"2030-01-10\",\"departure_date\":\"2030-01-11\","
				+ "\"night\":1,\"adult\":1,\"exchange_rate\":1}],\"reservation_details_list\":[{\"booking_date\":\"2030-01-10\",\"room_price\":100}],\"reservation_services_list\":[]");
		JsonArray bookings = a.ok("bookings", "list", "\"bookings\":{}" + PAGE).getAsJsonArray("bookings_list");
		assertEquals(2, bookings.size());
		// Status 1 is the value a check-in gives, so the first listed booking is already staying.
		assertEquals(1, bookings.get(0).getAsJsonObject().get("booking_status").getAsInt());
	}

	@Test
	public void guestsCheckInAndCheckOut() throws Exception {
		Hotel c = new Hotel(558).rooms();
		stay(c, 1, "Ann", 1, 1);
		// Ends in a comma so each request can append its pms_customers object.
		String b = "\"bookings\":{\"booking_id\":1},";
		c.ok("bookings", "add_customers", b + "\"pms_customers\":{\"customer_name\":\"Kid\",\"phone\":\"0909\",\"birthday\":\"2015-01-01\",\"created_date\":\"2024-01-01\"}");
		// Customer 2 is Kid, the guest added just before Ann (customer 1) is removed.
		c.ok("bookings", "default_customers", b + "\"pms_customers\":{\"customer_id\":2,\"customer_name\":\"Kid\"}");
		c.ok("bookings", "delete_customers", b + "\"pms_customers\":{\"customer_id\":1}");
		JsonArray guests = c.list("bookings", "list_customers", "\"bookings\":{\"booking_id\":1}", "pms_customers_list");
		assertEquals(1, guests.size());
		assertEquals("Kid", guests.get(0).getAsJsonObject().get("customer_name").getAsString());
		// a booking set back to booked is checked in again
		c.ok("bookings", "update", update(1, 1, 0, "2030-01-10"));
		c.ok("bookings", "check_in", "\"users\":{\"users_id\":\"1\"},\"bookings\":{\"booking_id\":\"1\"}");
		assertEquals(1, c.ok("bookings", "booking", "\"bookings\":{\"booking_id\":1}").getAsJsonObject("bookings").get("booking_status").getAsInt());
		// check_out returns the new bill under booking_bills.
		JsonObject bill = c.ok("bookings", "check_out", "\"users\":{\"users_id\":\"1\",\"full_name\":\"Admin\"},\"bookings\":{\"booking_id\":1}").getAsJsonObject("booking_bills");
		assertEquals(1, bill.get("booking_id").getAsInt());
		assertEquals(2, c.ok("bookings", "booking", "\"bookings\":{\"booking_id\":1}").getAsJsonObject("bookings").get("booking_status").getAsInt());
		// the room waits for house keeping, and a checked out booking is not checked in again
		assertEquals(1, c.list("house_keepings", "list", "", "house_keepings_list").get(0).getAsJsonObject().get("room_id").getAsInt());
		assertEquals(-1, c.call("bookings", "check_in", "\"users\":{\"users_id\":\"1\"},\"bookings\":{\"booking_id\":\"1\"}").get("err").getAsInt());
	}
}
