/*
 * Works on the fee lines of rooms 1 and 2, on data from Fees.calculated that gives room 1 three
 * May lines. Three helpers read a month's lines, read a room's grand total from
 * apartment_fee_totals and build one line. The tests add, replace, update, move, delete and import
 * lines, and after each change they check that the grand total follows. All months are in 2024.
 */
package com.mitanor.apartment_fee_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/** apartment_fee: the fee lines of a room's month; every change sums the room's monthly total again. */
public class ApartmentFeeTest {
	private static Apartments A;

	@BeforeClass
	public static void may() throws Exception {
		A = Fees.calculated(211);
	}

	/**
	 * The lines of one room and month of 2024, in the order monthly_fee returns them.
	 */
	private static JsonArray lines(int room, int month) throws Exception {
		return A.list("apartment_fee", "monthly_fee", "'apartment_fee':{'room_id':" + room + ",'month':" + month + ",'year':2024}", "apartment_fee_list");
	}

	/**
	 * The grand total of the first totals row for a room's month, the figure each change is
	 * checked against.
	 */
	private static double total(int room, int month) throws Exception {
		return A.list("apartment_fee_totals", "list_by_room_id", "'apartment_fee_totals':{'month':" + month + ",'year':2024},'rooms':{'room_id':'" + room + "'}",
				"apartment_fee_totals_list").get(0).getAsJsonObject().get("grand_total").getAsDouble();
	}

	/**
	 * Builds one line of quantity 1, with amount, total and grand total all equal, debt_type 1,
	 * and no room or id. It holds a single '{', so a caller's String.replace of '{', which
	 * replaces every match, splices the caller's fields in once.
	 */
	private static String line(int category, double grand) {
		return "{'apartment_fee_category_id':" + category + ",'quantity':1,'amount':" + grand + ",'total_amount':" + grand + ",'grand_total':" + grand + ",'debt_type':1}";
	}

	@Test
	public void linesDetailListSearchAndRoomCodes() throws Exception {
		JsonArray may = lines(1, 5);
		assertEquals(3, may.size());
		long water = may.get(1).getAsJsonObject().get("apartment_fee_id").getAsLong();
		JsonObject detail = A.ok("apartment_fee", "detail", "'apartment_fee':{'apartment_fee_id':" + water + "}").getAsJsonObject("apartment_fee");
		assertEquals("Water", detail.get("apartment_fee_category_name").getAsString());
		assertEquals(15, detail.get("quantity").getAsDouble(), 0);
		assertEquals(3, A.list("apartment_fee", "list", "", "apartment_fee_list").size());
		assertEquals(3, A.list("apartment_fee", "search", "'apartment_fee':{'room_id':1,'month':5,'year':2024,'debt_type':-1,'is_first':-1}," + Apartments.PAGE,
				"apartment_fee_list").size());
		// check_valid_room maps room code A102 to room 2; an unknown code gives -1.
		assertEquals(2, A.ok("apartment_fee", "check_valid_room", "'rooms':{'code':'A102'}").getAsJsonObject("apartment_fee").get("room_id").getAsInt());
		assertEquals(-1, A.err("apartment_fee", "check_valid_room", "'rooms':{'code':'Z999'}"));
	}

	@Test
	public void changedLinesAreSummedAgain() throws Exception {
		A.ok("apartment_fee", "add_all_by_room", "'apartment_fee':{'room_id':2,'month':5,'year':2024,'currency_code':'VND','exchange_rate':1},'apartment_fee_list':["
				+ line(3, 100000) + "]");
		// The first add for room 2's May gives a grand total of 100,000.
		assertEquals(100000, total(2, 5), 0.001);
		// Adding again replaces the month's lines.
		A.ok("apartment_fee", "add_all_by_room", "'apartment_fee':{'room_id':2,'month':5,'year':2024,'currency_code':'VND','exchange_rate':1},'apartment_fee_list':["
				+ line(3, 200000) + "," + line(1, 770000) + "]");
		// 200,000 + 770,000 = 970,000; the 100,000 line of the first add is gone.
		assertEquals(970000, total(2, 5), 0.001);
		JsonArray room2 = lines(2, 5);
		assertEquals(2, room2.size());
		// The parking line, category 3, is second in the list.
		long parking = room2.get(1).getAsJsonObject().get("apartment_fee_id").getAsLong();
		A.ok("apartment_fee", "update", "'apartment_fee':" + line(3, 300000).replace("{", "{'apartment_fee_id':" + parking + ",'room_id':2,'month':5,'year':2024,"));
		// Parking raised to 300,000 gives 770,000 + 300,000 = 1,070,000.
		assertEquals(1070000, total(2, 5), 0.001);
		// Moving a line to another month sums the month it left again too.
		A.ok("apartment_fee", "update", "'apartment_fee':" + line(3, 300000).replace("{", "{'apartment_fee_id':" + parking + ",'room_id':2,'month':7,'year':2024,"));
		assertEquals(770000, total(2, 5), 0.001);
		// May drops back to 770,000 and July now holds 300,000.
		assertEquals(300000, total(2, 7), 0.001);
		A.ok("apartment_fee", "delete", "'apartment_fee':{'apartment_fee_id':" + parking + ",'room_id':2,'month':5,'year':2024}");
		assertEquals(770000, total(2, 5), 0.001);
		// May keeps one line, the 770,000 one.
		assertEquals(1, lines(2, 5).size());
	}

	@Test
	public void importOfACategoryForAMonth() throws Exception {
		// Import header for parking in June, left open so the line list follows; each line gets
		// its room by splicing room_id into the brace of line().
		String june = "'apartment_fee':{'month':6,'year':2024,'apartment_fee_category_id':3,'apartment_fee_category_name':'Parking','is_delete_old_fee':'1',"
				+ "'repayment_period':'2024-07-15'},'users':{'users_id':1,'full_name':'admin'},'apartment_fee_list':[";
		A.ok("apartment_fee", "import", june + line(3, 50000).replace("{", "{'room_id':1,") + "," + line(3, 150000).replace("{", "{'room_id':2,") + "]");
		// Each room's total is its single imported line.
		assertEquals(50000, total(1, 6), 0.001);
		assertEquals(150000, total(2, 6), 0.001);
		// With is_delete_old_fee the import replaces the category's lines of the month.
		A.ok("apartment_fee", "import", june + line(3, 60000).replace("{", "{'room_id':1,") + "]");
		assertEquals(60000, total(1, 6), 0.001);
		// Room 1 ends with only the new 60,000 line, not 50,000 + 60,000 = 110,000.
		assertEquals(1, lines(1, 6).size());
	}
}
