/*
 * Drives the reservation commands end to end through a Hotel helper. reserve and reserveObjects
 * set up a guest's stay, ok sends a command that must succeed and returns its reply, call returns
 * the reply with its err code, and list pulls one named array out of a reply. Each test works on a
 * fresh Hotel and relies on ids handed out in the order rows are made, so the first reservation is
 * 1 and the next is 2. Bodies are JSON fragments that the helper wraps, which is why they start
 * with a key rather than a brace.
 */
package com.mitanor.reservation_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.room_service.Hotel;

import org.junit.Test;

public class ReservationTest {
	/**
	 * JUnit 4 builds a new instance for each test method, so this Hotel is fresh for each test;
	 * only the first test uses it.
	 */
	private final Hotel h = new Hotel(521);
	/**
	 * Starts with a comma so it can follow the filter object; page_size and page_index are sent as
	 * strings.
	 */
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";
	/**
	 * Filter shared by waiting_check_in and waiting_confirm: empty group and customer filters,
	 * room type 1, departure_date 2030-12-31 and booking_status 0.
	 */
	private static final String WAITING = "\"reservation_groups\":{},\"reservation\":{\"room_type_id\":1,\"departure_date\":\"2030-12-31\",\"booking_status\":0},\"pms_customers\":{}";

	/**
	 * Builds Bob's reservation 2 with two nights at the given price. The reservation string is
	 * left unclosed so that each branch can close it. swap nests the nights inside a
	 * reservation_list entry, while any other cm sends them beside the reservation, with customer
	 * 2 renamed to Bob B and an empty service list.
	 */
	private String update(String cm, int price) {
		String nights = "[{\"booking_date\":\"2030-02-10\",\"room_price\":" + price + ",\"adult\":1},{\"booking_date\":\"2030-02-11\",\"room_price\":" + price + ",\"adult\":1}]";
		String reservation = "{\"reservation_id\":2,\"room_type_id\":1,\"arrival_date\":\"2030-02-10\",\"departure_date\":\"2030-02-12\",\"night\":2,\"adult\":1,\"exchange_rate\":1,\"customer_id\":2";
		return cm.equals("swap") ? "\"reservation_list\":[" + reservation + ",\"reservation_details_list\":" + nights + "}]"
				: "\"reservation\":" + reservation + "},\"pms_customers\":{\"customer_id\":2,\"customer_name\":\"Bob B\",\"phone\":\"0902\",\"birthday\":\"1990-01-01\",\"created_date\":\"2024-01-01\"},"
						+ "\"reservation_details_list\":" + nights + ",\"reservation_services_list\":[]";
	}

	@Test
	public void addReadUpdateListsCancelDelete() throws Exception {
		// rooms() must come before any reserve; the stay view below reports two rooms of type 1.
		h.rooms();
		// Ann gets two nights from 2030-01-10, as reservation 1 in group 1. Her group's code is
		// kept for detail_group.
		JsonObject group = h.reserve("Ann", "2030-01-10", 2, "").getAsJsonObject("dt").getAsJsonObject("reservation_groups");
		// Bob gets one night from 2030-02-10, as reservation 2 in group 2; the update below makes
		// it two nights.
		h.reserve("Bob", "2030-02-10", 1, "");
		JsonObject all = h.ok("reservation", "detail", "\"reservation\":{\"reservation_id\":1}");
		assertEquals("Ann", all.getAsJsonObject("reservation").get("customer_name").getAsString());
		assertEquals(2, all.getAsJsonArray("reservation_details_list").size());
		assertEquals("Ann", all.getAsJsonArray("pms_customers_list").get(0).getAsJsonObject().get("customer_name").getAsString());
		h.ok("reservation", "update", update("update", 120));
		JsonObject bob = h.ok("reservation", "reservation", "\"reservation\":{\"reservation_id\":2}").getAsJsonObject("reservation");
		assertEquals(2, bob.get("night").getAsInt());
		// 2 nights × 120 = 240.
		assertEquals(240, bob.get("total_room_price").getAsInt());
		assertEquals("Bob B", bob.get("customer_name").getAsString());
		// The swap puts the nights at 90 inside the reservation entry; the night count stays at 2.
		h.ok("reservation", "swap", update("swap", 90));
		assertEquals(2, h.list("reservation", "reservation_details", "\"reservation\":{\"reservation_id\":2}", "reservation_details_list").size());
		assertEquals(2, h.ok("reservation", "list", "\"reservation\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		// Group 1 holds only Ann. list_by_group_id takes the id as a string and answers in
		// bookings_list, here with one row for group 2.
		assertEquals(1, h.list("reservation", "list_by_group_reservation_id", "\"reservation\":{\"group_reservation_id\":1}", "reservation_list").size());
		assertEquals(1, h.list("reservation", "list_by_group_id", "\"reservation\":{\"group_reservation_id\":\"2\"}", "bookings_list").size());
		// Both groups, Ann's and Bob's.
		assertEquals(2, h.ok("reservation", "search_group", "\"reservation_groups\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		String code = group.get("group_reservation_code").getAsString();
		// The code read from Ann's reply finds group 1.
		assertEquals(1, h.ok("reservation", "detail_group", "\"reservation_groups\":{\"group_reservation_code\":\"" + code + "\"}")
				.getAsJsonObject("reservation_groups").get("group_reservation_Id").getAsInt());
		// January 2030 holds only Ann's stay, because Bob's is in February.
		JsonObject stay = h.ok("reservation", "stay_view", "\"reservation\":{\"month\":\"1\",\"year\":\"2030\"}");
		assertEquals(2, stay.getAsJsonArray("room_types").get(0).getAsJsonObject().get("number_of_room").getAsInt());
		assertEquals(1, stay.getAsJsonArray("reservation").size());
		// Four night rows from January 1 to February 28: Ann's two plus Bob's two after the
		// update.
		assertEquals(4, h.ok("reservation", "stay_view_v02", "\"reservation\":{\"from_date\":\"2030-01-01\",\"to_date\":\"2030-02-28\"}").getAsJsonArray("reservation_details").size());
		h.ok("reservation", "cancel", "\"users\":{\"users_id\":\"1\"},\"reservation\":{\"reservation_id\":\"2\",\"reason\":\"changed plans\"}");
		assertEquals(3, h.ok("reservation", "reservation", "\"reservation\":{\"reservation_id\":2}").getAsJsonObject("reservation").get("booking_status").getAsInt());
		// a reservation that isn't there can't be cancelled
		assertEquals(-2, h.call("reservation", "cancel", "\"users\":{\"users_id\":\"1\"},\"reservation\":{\"reservation_id\":\"9\",\"reason\":\"x\"}").get("err").getAsInt());
		// Deleting the cancelled reservation still leaves it readable, with status 3.
		h.ok("reservation", "delete", "\"reservation\":{\"reservation_id\":\"2\"}");
		assertEquals(3, h.ok("reservation", "reservation", "\"reservation\":{\"reservation_id\":2}").getAsJsonObject("reservation").get("booking_status").getAsInt());
		// a deleted reservation no longer waits for check-in
		assertEquals(1, h.ok("reservation", "waiting_check_in", WAITING + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		// With Ann deleted too, nothing waits for check-in.
		h.ok("reservation", "delete", "\"reservation\":{\"reservation_id\":\"1\"}");
		assertEquals(0, h.ok("reservation", "waiting_check_in", WAITING + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		// Reading a reservation that was never made gives -1, whereas cancelling one above gives
		// -2.
		assertEquals(-1, h.call("reservation", "reservation", "\"reservation\":{\"reservation_id\":9}").get("err").getAsInt());
	}

	@Test
	public void guestsOfAReservation() throws Exception {
		// rooms() returns the Hotel, so it chains onto the constructor.
		Hotel g = new Hotel(553).rooms();
		g.reserve("Ann", "2030-01-10", 1, "");
		// Ends with a comma so it can precede a pms_customers object; the substring calls drop
		// that comma when the filter is sent alone.
		String r = "\"reservation\":{\"reservation_id\":1},";
		// Kid becomes customer 2, a second guest beside Ann (customer 1).
		g.ok("reservation", "add_customers", r + "\"pms_customers\":{\"customer_name\":\"Kid\",\"phone\":\"0909\",\"birthday\":\"2015-01-01\",\"created_date\":\"2024-01-01\"}");
		assertEquals(2, g.list("reservation", "list_customers", r.substring(0, r.length() - 1), "pms_customers_list").size());
		// Making customer 2 the default changes the reservation's customer_name.
		g.ok("reservation", "default_customers", r + "\"pms_customers\":{\"customer_id\":2,\"customer_name\":\"Kid\"}");
		assertEquals("Kid", g.ok("reservation", "reservation", r.substring(0, r.length() - 1)).getAsJsonObject("reservation").get("customer_name").getAsString());
		g.ok("reservation", "delete_customers", r + "\"pms_customers\":{\"customer_id\":1}");
		JsonArray left = g.list("reservation", "list_customers", r.substring(0, r.length() - 1), "pms_customers_list");
		assertEquals(1, left.size());
		assertEquals("Kid", left.get(0).getAsJsonObject().get("customer_name").getAsString());
	}

	@Test
	public void aRoomTypeCanNotBeReservedBeyondItsRooms() throws Exception {
		Hotel a = new Hotel(554).rooms();
		// a group of two reservations of room type 1 (2 rooms) on 2030-01-10
		String one = "{\"room_type_id\":1,\"arrival_date\":\"2030-01-10\",\"departure_date\":\"2030-01-11\",\"night\":1,\"adult\":1,\"exchange_rate\":1}";
		// Both type 1 rooms are now taken on 2030-01-10; this group's reservations are 1 and 2.
		a.ok("reservation", "add_reservation_group", "\"users\":{\"users_id\":\"1\"},\"pms_customers\":{\"customer_name\":\"Bob\",\"phone\":\"0902\",\"birthday\":\"1980-01-01\",\"created_date\":\"2024-01-01\"},"
				+ "\"reservation_groups\":{\"source_id\":1},\"reservation_list\":[" + one + "," + one + "],\"reservation_details_list\":[{\"booking_date\":\"2030-01-10\",\"room_price\":100}],\"reservation_services_list\":[]");
		// Cat's two nights from 2030-01-09 cross the full night. The reply carries -2, and its dt
		// lists the blocking night with its reserved count.
		JsonObject full = a.reserve("Cat", "2030-01-09", 2, "");
		assertEquals(-2, full.get("err").getAsInt());
		JsonObject night = full.getAsJsonObject("dt").getAsJsonArray("reservation_details_list").get(0).getAsJsonObject();
		assertEquals("2030-01-10", night.get("booking_date").getAsString());
		assertEquals(2, night.get("reserved").getAsInt());
		// a cancelled reservation frees its room
		a.ok("reservation", "cancel", "\"users\":{\"users_id\":\"1\"},\"reservation\":{\"reservation_id\":\"1\",\"reason\":\"x\"}");
		// reserveObjects returns the body for the same stay, sent here with add. With reservation
		// 1 cancelled, one room is free on the 10th, and Cat becomes reservation 3.
		a.ok("reservation", "add", a.reserveObjects("Cat", "2030-01-09", 2, ""));
		// and moving another stay onto the full night is refused
		a.ok("reservation", "add", a.reserveObjects("Dan", "2030-01-12", 1, ""));
		// Dan is reservation 4. His night moved to 2030-01-10, where reservations 2 and 3 already
		// hold both rooms, gives -2.
		assertEquals(-2, a.call("reservation", "update", "\"reservation\":{\"reservation_id\":4,\"room_type_id\":1,\"exchange_rate\":1},\"pms_customers\":{\"customer_id\":4,\"customer_name\":\"Dan\"},"
				+ "\"reservation_details_list\":[{\"booking_date\":\"2030-01-10\"}]").get("err").getAsInt());
	}

	@Test
	public void checkInMakesTheBookingsOfTheGroup() throws Exception {
		Hotel c = new Hotel(555).rooms();
		// The extra fragment puts a prepay of 30 on Ann's stay; it reappears on the booking.
		c.reserve("Ann", "2030-01-10", 2, ",\"prepay_amount\":30");
		c.ok("reservation_deposit", "add", "\"reservation_deposit\":{\"group_reservation_id\":1,\"reservation_id\":1,\"deposit_date\":\"2030-01-05\",\"currency_code\":\"USD\",\"deposit_amount\":10,\"deposit_total\":10,\"payment_type_id\":\"CASH\"}");
		c.ok("reservation_services", "add", "\"reservation_services\":{\"reservation_id\":1,\"service_id\":3,\"service_name\":\"Spa\",\"effective_date\":\"2030-01-10\",\"quantity\":1,\"price\":20}");
		assertEquals(1, c.ok("reservation", "waiting_check_in", WAITING + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		// Before check-in, both type 1 rooms are free for Ann.
		JsonArray free = c.list("reservation", "suggest_room_check_in", "\"reservation\":{\"reservation_id\":1,\"room_type_id\":1}", "room_types_list")
				.get(0).getAsJsonObject().getAsJsonArray("rooms_list");
		assertEquals(2, free.size());
		// Checking Ann into room 2 creates booking group 1 and booking 1.
		JsonObject booked = c.ok("reservation", "check_in", "\"users\":{\"users_id\":\"1\"},\"reservation\":{\"reservation_id\":\"1\",\"room_id\":\"2\",\"room_type_id\":\"1\",\"group_reservation_id\":\"1\"}");
		assertEquals(1, booked.getAsJsonObject("booking_groups").get("group_booking_Id").getAsInt());
		JsonObject reservation = c.ok("reservation", "detail_by_booking_id", "\"reservation\":{\"booking_id\":1}").getAsJsonObject("reservation");
		assertEquals(1, reservation.get("booking_status").getAsInt());
		assertEquals(2, reservation.get("room_id").getAsInt());
		JsonObject booking = c.ok("bookings", "booking", "\"bookings\":{\"booking_id\":1}").getAsJsonObject("bookings");
		assertEquals(1, booking.get("booking_status").getAsInt());
		// The deposit of 10, the prepay of 30, both nights and the Spa service all carry over from
		// reservation 1 to the booking.
		assertEquals(10, booking.get("deposit_amount").getAsInt());
		assertEquals(30, booking.get("prepay_amount").getAsInt());
		assertEquals(2, c.list("bookings", "booking_details", "\"bookings\":{\"booking_id\":1}", "booking_details_list").size());
		assertEquals("Spa", c.list("booking_services", "list", "\"booking_services\":{\"booking_id\":1}", "booking_services_list").get(0).getAsJsonObject().get("service_name").getAsString());
		// room 2 is taken on those nights: no longer suggested, and a second guest can't check in there
		assertEquals(0, c.ok("reservation", "waiting_check_in", WAITING + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		// Bob's night of 2030-01-11 is also Ann's second night, so room 2 is busy for him.
		c.reserve("Bob", "2030-01-11", 1, "");
		JsonArray rooms = c.list("reservation", "suggest_room_check_in_group", "\"reservation_list\":[{\"reservation_id\":2,\"room_type_id\":1}]", "room_types_list")
				.get(0).getAsJsonObject().getAsJsonArray("rooms_list");
		assertEquals(1, rooms.size());
		assertEquals(1, rooms.get(0).getAsJsonObject().get("room_id").getAsInt());
		String bob = "\"users\":{\"users_id\":\"1\"},\"reservation_list\":[{\"reservation_id\":2,\"room_type_id\":1,\"group_reservation_id\":2,\"room_id\":";
		// Room 2 is refused with -2, while room 1 succeeds.
		assertEquals(-2, c.call("reservation", "check_in_group", bob + "2}]").get("err").getAsInt());
		c.ok("reservation", "check_in_group", bob + "1}]");
		assertEquals(2, c.ok("bookings", "list", "\"bookings\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	public void aFailedGroupLeavesNothingBehind() throws Exception {
		Hotel f = new Hotel(560).rooms();
		// the second reservation's code is too long for its column: the group written before it is removed
		String one = "{\"room_type_id\":1,\"arrival_date\":\"2030-01-10\",\"departure_date\":\"2030-01-11\",\"night\":1,\"adult\":1,\"exchange_rate\":1";
		assertEquals(-1, f.call("reservation", "add_reservation_group", "\"users\":{\"users_id\":\"1\"},\"pms_customers\":{\"customer_name\":\"Bob\",\"phone\":\"0902\",\"birthday\":\"1980-01-01\","
				+ "\"created_date\":\"2024-01-01\"},\"reservation_groups\":{\"source_id\":1},\"reservation_list\":[" + one + "}," + one + ",\"booking_code\":\"" + "X".repeat(60) + "\"}],"
				+ "\"reservation_details_list\":[{\"booking_date\":\"2030-01-10\",\"room_price\":100}],\"reservation_services_list\":[]").get("err").getAsInt());
		// Neither the group nor its first reservation remains.
		assertEquals(0, f.ok("reservation", "search_group", "\"reservation_groups\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals(0, f.ok("reservation", "list", "\"reservation\":{}" + PAGE).getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	public void aFailedChangeKeepsTheNightsAndTheGroup() throws Exception {
		Hotel u = new Hotel(5211).rooms();
		// Ann's group code is kept so that Cat can join group 1 below.
		String code = u.reserve("Ann", "2030-01-10", 2, "").getAsJsonObject("dt").getAsJsonObject("reservation_groups").get("group_reservation_code").getAsString();
		u.reserve("Bob", "2030-02-10", 1, "");
		// the second night's discount type is too long for its column
		String bad = ",\"discount_type\":\"" + "X".repeat(30) + "\"}";
		// Only the second night carries the overlong field.
		String nights = "[{\"booking_date\":\"2030-01-10\",\"room_price\":90,\"adult\":1},{\"booking_date\":\"2030-01-11\",\"room_price\":90,\"adult\":1" + bad + "]";
		String ann = "{\"reservation_id\":1,\"room_type_id\":1,\"arrival_date\":\"2030-01-10\",\"departure_date\":\"2030-01-12\",\"night\":2,\"adult\":1,\"exchange_rate\":1,\"customer_id\":1";
		assertEquals(-1, u.call("reservation", "update", "\"reservation\":" + ann + "},\"pms_customers\":{\"customer_id\":1,\"customer_name\":\"Ann\"},\"reservation_details_list\":" + nights
				+ ",\"reservation_services_list\":[]").get("err").getAsInt());
		// a swap whose first reservation fails is not reported as done by the second
		String bob = "{\"reservation_id\":2,\"room_type_id\":1,\"arrival_date\":\"2030-02-10\",\"departure_date\":\"2030-02-11\",\"night\":1,\"adult\":1,\"exchange_rate\":1,\"customer_id\":2,"
				+ "\"reservation_details_list\":[{\"booking_date\":\"2030-02-10\",\"room_price\":90,\"adult\":1}]}";
		// Ann's entry fails first; Bob's valid entry must not turn the swap into a success.
		assertEquals(-1, u.call("reservation", "swap", "\"reservation_list\":[" + ann + ",\"reservation_details_list\":" + nights + "}," + bob + "]").get("err").getAsInt());
		assertEquals(2, u.list("reservation", "reservation_details", "\"reservation\":{\"reservation_id\":1}", "reservation_details_list").size());
		// a reservation added to Ann's group that fails takes only itself away
		String cat = u.reserveObjects("Cat", "2030-03-10", 1, "").replace("\"reservation_groups\":{", "\"reservation_groups\":{\"group_reservation_code\":\"" + code + "\",");
		// The replace hangs the overlong discount type on Cat's last night.
		assertEquals(-1, u.call("reservation", "add", cat.replace("\"adult\":1}]", "\"adult\":1" + bad + "]")).get("err").getAsInt());
		assertEquals(1, u.list("reservation", "list_by_group_reservation_id", "\"reservation\":{\"group_reservation_id\":1}", "reservation_list").size());
		// and a failed new group leaves none of its deposits
		String one = "{\"room_type_id\":1,\"arrival_date\":\"2030-04-10\",\"departure_date\":\"2030-04-11\",\"night\":1,\"adult\":1,\"exchange_rate\":1";
		assertEquals(-1, u.call("reservation", "add_reservation_group", "\"users\":{\"users_id\":\"1\"},\"pms_customers\":{\"customer_name\":\"Dan\"},\"reservation_groups\":{\"source_id\":1},"
				+ "\"reservation_deposit_list\":[{\"deposit_date\":\"2030-04-01\",\"currency_code\":\"USD\",\"deposit_amount\":10,\"deposit_total\":10,\"payment_type_id\":\"CASH\"}],"
				+ "\"reservation_list\":[" + one + ",\"booking_code\":\"" + "X".repeat(60) + "\"}],\"reservation_details_list\":[{\"booking_date\":\"2030-04-10\",\"room_price\":100}],"
				+ "\"reservation_services_list\":[]").get("err").getAsInt());
		// Group 3 follows groups 1 and 2; none of its deposits remain.
		assertEquals(0, u.list("reservation_deposit", "list_by_group_reservation", "\"reservation_deposit\":{\"group_reservation_id\":3}", "reservation_deposit_list").size());
	}

	@Test
	public void aCancelFeeBillsTheExtraBeds() throws Exception {
		Hotel b = new Hotel(5212).rooms();
		// The replace gives the single night two extra beds at 20 each.
		b.ok("reservation", "add", b.reserveObjects("Ann", "2030-01-10", 1, "").replace("\"adult\":1}]", "\"adult\":1,\"number_extrabed\":2,\"extrabed_price\":20}]"));
		// A fee of 100 of type percent bills the cancelled stay as bill 1.
		b.ok("reservation", "cancel", "\"users\":{\"users_id\":\"1\"},\"reservation\":{\"reservation_id\":\"1\",\"reason\":\"x\",\"cancel_fee\":\"100\",\"cancel_fee_type\":\"percent\"}");
		JsonObject bill = b.ok("booking_bills", "detail", "\"booking_bills\":{\"booking_bill_id\":\"1\"}").getAsJsonObject("booking_bills");
		// a full fee bills the two extra beds at 20 as it bills the room at 100 (both read back times 1.155)
		assertEquals(115.5, bill.get("total_room_price").getAsDouble(), 1e-9);
		// 2 beds × 20 = 40, and 40 × 1.155 = 46.2; the room gives 100 × 1.155 = 115.5.
		assertEquals(46.2, bill.get("total_extrabed_amount").getAsDouble(), 1e-9);
	}

	@Test
	public void waitingConfirmListsTheUnconfirmed() throws Exception {
		Hotel w = new Hotel(556).rooms();
		w.reserve("Ann", "2030-01-10", 1, "");
		// waiting_confirm takes the check-in filter plus an empty reservation_confirm filter.
		String waiting = WAITING + ",\"reservation_confirm\":{}" + PAGE;
		assertEquals(1, w.ok("reservation", "waiting_confirm", waiting).getAsJsonObject("page").get("total_row").getAsInt());
		// A confirmed confirm row takes Ann's reservation off the list.
		w.ok("reservation_confirm", "add", "\"reservation_confirm\":{\"reservation_id\":1,\"reservation_status\":\"confirmed\"}");
		assertEquals(0, w.ok("reservation", "waiting_confirm", waiting).getAsJsonObject("page").get("total_row").getAsInt());
	}
}
