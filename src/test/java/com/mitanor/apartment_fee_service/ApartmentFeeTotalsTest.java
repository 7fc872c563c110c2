/*
 * Checks the apartment_fee_totals actions against one Apartments fixture that may() builds once.
 * In that fixture room 1's May 2024 fees are already calculated, room 1 has a 300,000 January
 * management debt, and it has an owner and a notified contact on phone 0901. The helpers list and
 * first send MAY together with owner, room and paging filters, so each report they call looks at
 * room 1 in May. The tests compare the returned figures with the hand-worked fees in Fees. The
 * fixture is shared, so a contact added in one test is still there for the others.
 */
package com.mitanor.apartment_fee_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/** apartment_fee_totals: the monthly fees of a room calculated from its categories and readings, their reports and payment (see Fees). */
public class ApartmentFeeTotalsTest {
	/**
	 * Shared by every test and set only once, in may(). Changes made by one test are therefore
	 * seen by the rest.
	 */
	private static Apartments A;
	/**
	 * Holds a key and object with no outer braces, so callers can append further sections after a
	 * comma. from_month and to_month are both 5, which narrows the period to May alone.
	 */
	private static final String TOTALS = "apartment_fee_totals", MAY = "'apartment_fee_totals':{'month':5,'year':2024,'from_month':5,'to_month':5,'room_id':1}";

	@BeforeClass
	public static void may() throws Exception {
		// Fees.calculated adds the three categories, assigns them to room 1, records 15 m3 of
		// water used in May and calculates May. The totals therefore exist before any test runs.
		A = Fees.calculated(210);
		// Room 1 owed 300,000 management fees from January; An is its owner and gets notices at 0901.
		A.ok("apartment_fee_debt_voucher", "add", "'apartment_fee':{'apartment_fee_category_id':1,'room_id':1,'month':1,'year':2024,'quantity':1,'amount':300000,"
				+ "'total_amount':300000,'grand_total':300000,'debt_type':1}");
		// The owner's phone 0901 is the value list() filters owners on. Without this owner those
		// reports would not match room 1.
		A.ok("owners", "add", "'rooms':{'room_id':1},'owners':{'owner_name':'An','phone':'0901','identity_number':'ID1'}");
		A.ok("room_contacts", "add", "'room_contacts':{'room_id':1,'contact_name':'An','cell_phone':'0901','is_notification':1,'status':1}");
	}

	/**
	 * cm is the action run on apartment_fee_totals. name is the array the caller expects back:
	 * apartment_fee_totals_list for the totals reports, apartment_fee_list for the per-category
	 * ones, and rooms_list for check_valid_add.
	 */
	private static JsonArray list(String cm, String name) throws Exception {
		return A.list(TOTALS, cm, MAY + ",'apartment_fee':{'month':5,'year':2024},'apartment_fee_categories':{},'owners':{'phone':'0901'},'rooms':{'room_id':'1'},"
				+ Apartments.PAGE, name);
	}

	private static JsonObject first(String cm, String name) throws Exception {
		// Gson's get(0) throws on an empty array, so an empty result fails the test with an
		// exception rather than an assertion.
		return list(cm, name).get(0).getAsJsonObject();
	}

	@Test
	public void calculationOfTheMonth() throws Exception {
		// Recalculates May with exchange rate 1, so the amounts stay equal to the VND figures
		// worked out in Fees.
		JsonObject total = A.list(TOTALS, "calculation_fee", "'apartment_fee_totals':{'month':5,'year':2024,'currency_code':'VND','exchange_rate':1},'rooms':{'room_id':'1'}",
				"apartment_fee_totals_list").get(0).getAsJsonObject();
		// 790,000 is the sum of 500,000 management, 90,000 water and 200,000 parking, all before
		// taxes.
		assertEquals(790000, total.get("amount").getAsDouble(), 0.001);
		// 54,950 is the 50,000 management VAT plus the 4,950 water VAT. Parking has 0% VAT.
		assertEquals(54950, total.get("tax_amount").getAsDouble(), 0.001);
		assertEquals(9000, total.get("evrm_fee_total").getAsDouble(), 0.001);
		// 853,950 = 790,000 + 54,950 + 9,000 environment fee.
		assertEquals(853950, total.get("grand_total").getAsDouble(), 0.001);
		JsonObject month = A.ok(TOTALS, "monthly_fee", MAY).getAsJsonObject(TOTALS);
		assertEquals("An", month.get("owner_name").getAsString());
		JsonArray lines = month.getAsJsonArray("apartment_fee_list");
		// The lines come in the categories' sort order 1, 2, 3, so index 0 is Management at
		// 550,000.
		assertEquals(550000, lines.get(0).getAsJsonObject().get("grand_total").getAsDouble(), 0.001);
		JsonObject water = lines.get(1).getAsJsonObject();
		assertEquals(103950, water.get("grand_total").getAsDouble(), 0.001);
		// The description holds one line per tier used: 10 units at 5,000 and the other 5 at
		// 8,000. Each line ends with a space, and the lines are joined by CRLF.
		assertEquals("10 * 5,000 = 50,000 \r\n5 * 8,000 = 40,000 ", water.get("description").getAsString());
		assertEquals(200000, lines.get(2).getAsJsonObject().get("grand_total").getAsDouble(), 0.001);
		// The print adds each category's earlier debt: 300,000 of management fees.
		JsonObject print = A.ok(TOTALS, "print_monthly_fee", MAY).getAsJsonObject(TOTALS);
		assertEquals("An", print.get("owner_name").getAsString());
		// 850,000 is management's 550,000 for May plus the 300,000 January debt.
		assertEquals(850000, print.getAsJsonArray("apartment_fee_list").get(0).getAsJsonObject().get("tong_cong").getAsDouble(), 0.001);
	}

	@Test
	public void listsSearchesAndReports() throws Exception {
		// The id of room 1's May total, which the following lookups must all return as their first
		// row.
		long id = first("list_by_room_id", "apartment_fee_totals_list").get("apartment_fee_total_id").getAsLong();
		assertEquals(853950, A.ok(TOTALS, "detail", "'apartment_fee_totals':{'apartment_fee_total_id':" + id + "}").getAsJsonObject(TOTALS).get("grand_total").getAsDouble(), 0.001);
		// The list action runs with an empty filter, yet its first row is still this total.
		assertEquals(id, A.list(TOTALS, "list", "", "apartment_fee_totals_list").get(0).getAsJsonObject().get("apartment_fee_total_id").getAsLong());
		assertEquals(id, first("search", "apartment_fee_totals_list").get("apartment_fee_total_id").getAsLong());
		assertEquals(id, first("summary_report", "apartment_fee_totals_list").get("apartment_fee_total_id").getAsLong());
		assertEquals(id, first("app_search", "apartment_fee_totals_list").get("apartment_fee_total_id").getAsLong());
		// The staff see what was owed before the month too.
		JsonObject staff = first("staff_search", "apartment_fee_totals_list");
		assertEquals(300000, staff.get("no_cu").getAsDouble(), 0.001);
		// 1,153,950 = the 853,950 May total + the 300,000 owed before May.
		assertEquals(1153950, staff.get("tong_cong").getAsDouble(), 0.001);
		JsonObject debt = first("summary_debt_report", "apartment_fee_totals_list");
		assertEquals(300000, debt.get("cong_no_dau_ky").getAsDouble(), 0.001);
		assertEquals(1153950, debt.get("cong_no_con_lai").getAsDouble(), 0.001);
		JsonArray byCategory = list("summary_debt_category_report", "apartment_fee_list");
		assertEquals(3, byCategory.size());
		// The first category's balance is 550,000 + 300,000 = 850,000. Water and parking carry no
		// earlier debt.
		assertEquals(850000, byCategory.get(0).getAsJsonObject().get("cong_no_con_lai").getAsDouble(), 0.001);
		assertEquals(3, list("summary_by_category_report", "apartment_fee_list").size());
		// Four rows come back here against the three categories of the other category reports.
		assertEquals(4, list("counterpart_debt_report", "apartment_fee_list").size());
		// Before notifying rooms 1 and 2 of May: room 2 has no contact to notify (its fees are checked once it has).
		JsonObject check = A.ok(TOTALS, "check_valid_notifications", MAY + ",'rooms':{'room_id':'1,2'}");
		// Room 2 is the only room listed without a notifiable contact. No totals are listed while
		// any room lacks one.
		assertEquals(1, check.getAsJsonArray("room_contacts_list").size());
		assertEquals(2, check.getAsJsonArray("room_contacts_list").get(0).getAsJsonObject().get("room_id").getAsInt());
		assertEquals(0, check.getAsJsonArray("apartment_fee_totals_list").size());
		A.ok("room_contacts", "add", "'room_contacts':{'room_id':2,'contact_name':'Binh','cell_phone':'0902','is_notification':1,'status':1}");
		check = A.ok(TOTALS, "check_valid_notifications", MAY + ",'rooms':{'room_id':'1,2'}");
		// Once room 2 has a contact, the totals list is no longer empty, and its first row is room
		// 2.
		assertEquals(2, check.getAsJsonArray("apartment_fee_totals_list").get(0).getAsJsonObject().get("room_id").getAsInt());
		// check_valid_add returns no rooms for room 1 in May.
		assertEquals(0, list("check_valid_add", "rooms_list").size());
	}

	@Test
	public void reportsByRoomNameAndAppSearchWithoutOwner() throws Exception {
		// The reports find a room by its name too.
		String a101 = MAY.replace("'room_id':1", "'room_id':1,'room_name':'A101'") + ",'apartment_fee_categories':{},'rooms':{'room_id':'1'}," + Apartments.PAGE;
		assertEquals(1, A.list(TOTALS, "summary_report", a101, "apartment_fee_totals_list").size());
		assertEquals(1, A.list(TOTALS, "summary_debt_report", a101, "apartment_fee_totals_list").size());
		assertEquals(3, A.list(TOTALS, "summary_debt_category_report", a101, "apartment_fee_list").size());
		// Without an owner the app lists the room's month once, however many contacts the room has.
		A.ok("room_contacts", "add", "'room_contacts':{'room_id':1,'contact_name':'Chi','cell_phone':'0903','is_notification':0,'status':1}");
		// Chi has is_notification 0, and room 1 now has two contacts, yet app_search returns one
		// row.
		assertEquals(1, A.list(TOTALS, "app_search", MAY + ",'rooms':{'room_id':'1'}," + Apartments.PAGE, "apartment_fee_totals_list").size());
	}

	@Test
	public void addUpdatePaymentDelete() throws Exception {
		// The object is left open so that callers can close it with } or append more fields first.
		String june = "'apartment_fee_totals':{'room_id':2,'month':6,'year':2024,'amount':2000,'total_amount':2200,'tax_amount':200,'currency_code':'VND','exchange_rate':1";
		long id = A.ok(TOTALS, "add", june + "}").getAsJsonObject(TOTALS).get("apartment_fee_total_id").getAsLong();
		// The total adds the service charge, a percent a day: (2,200 + 200) * 10% * 1 day = 240.
		A.ok(TOTALS, "update", june + ",'apartment_fee_total_id':" + id + ",'service_charge':10,'number_of_days':1}");
		String detail = "'apartment_fee_totals':{'apartment_fee_total_id':" + id + "}";
		// 2,640 = 2,200 total + 200 tax + the 240 service charge.
		assertEquals(2640, A.ok(TOTALS, "detail", detail).getAsJsonObject(TOTALS).get("grand_total").getAsDouble(), 0.001);
		A.ok(TOTALS, "payment", "'apartment_fee_totals':{'apartment_fee_total_id':" + id + ",'room_id':2,'month':6,'year':2024,'receive_by_id':3,'receive_by_name':'cashier'}");
		// After payment, is_payment reads 1 on the same total.
		assertEquals(1, A.ok(TOTALS, "detail", detail).getAsJsonObject(TOTALS).get("is_payment").getAsInt());
		// The fees of a paid month are not replaced.
		assertEquals(-2, A.err("apartment_fee", "add_all_by_room", "'apartment_fee':{'room_id':2,'month':6,'year':2024},'apartment_fee_list':[]"));
		// The total is deleted by room, month and year rather than by its id, and detail then
		// reports -1.
		A.ok(TOTALS, "delete", "'apartment_fee_totals':{'room_id':2,'month':6,'year':2024}");
		assertEquals(-1, A.err(TOTALS, "detail", detail));
	}
}
