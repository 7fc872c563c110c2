/*
 * Checks which fees are assigned to each room and the QR codes of the meters, on the May data set
 * up by Fees.may. Room 1 starts with three assigned fees, with water at list position 1. The first
 * test gives room 2 fees by import, then changes, trims and clears them, leaving room 2 with none.
 * The second test reads meter indexes and quantities for May and June. The third takes a water
 * meter's QR code from missing through created, scanned and deleted.
 */
package com.mitanor.apartment_fee_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/** apartment_fee_categories_assign and apartment_fee_categories_qrcode: the fees of each room and the QR codes of its meters. */
public class ApartmentFeeCategoriesAssignTest {
	private static Apartments A;
	private static final String ASSIGN = "apartment_fee_categories_assign";

	@BeforeClass
	public static void assigned() throws Exception {
		// Set up once for the class and shared by its three tests.
		A = Fees.may(209);
	}

	/**
	 * Lists the fee assignments of one room; the room id is sent as a string.
	 */
	private static JsonArray assigned(String room) throws Exception {
		return A.list(ASSIGN, "list", "'apartment_fee_categories_assign':{'room_id':'" + room + "'}", "apartment_fee_categories_assign_list");
	}

	@Test
	public void assignAddListDetailUpdateImportDelete() throws Exception {
		assertEquals(3, assigned("1").size());
		// The water assignment is picked by its position in the list, which the detail below
		// confirms.
		long water = assigned("1").get(1).getAsJsonObject().get("apartment_fee_category_assign_id").getAsLong();
		JsonObject detail = A.ok(ASSIGN, "detail", "'apartment_fee_categories_assign':{'apartment_fee_category_assign_id':" + water + "}").getAsJsonObject(ASSIGN);
		assertEquals("Water", detail.get("apartment_fee_category_name").getAsString());
		assertEquals(1, detail.get("is_monthly_index").getAsInt());
		// import replaces the fees of the rooms listed.
		A.ok(ASSIGN, "import", "'apartment_fee_categories_assign':{'room_id':'2'},'apartment_fee_categories_assign_list':[{'apartment_fee_category_id':1,'rate_type_id':1},"
				+ "{'apartment_fee_category_id':3,'monthly_quantity':1,'rate_type_id':1}]");
		// After the import, room 2 has exactly the two categories sent, with category 3 second.
		JsonArray room2 = assigned("2");
		assertEquals(2, room2.size());
		long parking = room2.get(1).getAsJsonObject().get("apartment_fee_category_assign_id").getAsLong();
		// Raises the parking quantity from 1 to 3; the update resends the category, room and rate
		// type with it.
		A.ok(ASSIGN, "update", "'apartment_fee_categories_assign':{'apartment_fee_category_assign_id':" + parking + ",'apartment_fee_category_id':3,'room_id':'2',"
				+ "'monthly_quantity':3,'rate_type_id':1}");
		assertEquals(3, assigned("2").get(1).getAsJsonObject().get("monthly_quantity").getAsDouble(), 0);
		A.ok(ASSIGN, "delete", "'apartment_fee_categories_assign':{'apartment_fee_category_assign_id':" + parking + "}");
		// Only the category 1 fee is left on room 2.
		assertEquals(1, assigned("2").size());
		// With is_assign '1' over location 1, two rows come back while rooms 1 and 2 both still
		// have fees.
		JsonArray rooms = A.list(ASSIGN, "list_assign", "'apartment_fee_categories_assign':{'is_assign':'1'},'rooms':{'location_id':'1','room_id':''}", "apartment_fee_categories_assign_list");
		assertEquals(2, rooms.size());
		A.ok(ASSIGN, "delete_by_room_id", "'apartment_fee_categories_assign':{'room_id':'2'}");
		// delete_by_room_id removes every remaining assignment of room 2.
		assertEquals(0, assigned("2").size());
		// Water billed by norms (rate type 3) needs the room's water norms.
		assertEquals(-1, A.err(ASSIGN, "add_list", "'apartment_fee_categories_assign':{'room_id':'2'},'apartment_fee_categories_assign_list':[{'apartment_fee_category_id':2,'rate_type_id':3}]"));
	}

	@Test
	public void meterReadingsSearchesAndReport() throws Exception {
		// The readings of a month: the old index is last month's new one.
		String may = "'apartment_services_using':{'month':5,'year':2024},";
		JsonObject water = A.list(ASSIGN, "search_fee_categories_assign_by_location", may + "'rooms':{'location_id':'1','room_id':''},'apartment_fee_categories_assign':{'apartment_fee_category_id':'2'}",
				"apartment_fee_categories_assign_list").get(0).getAsJsonObject();
		// May's water reading: a new index of 115 and an old index of 0.
		assertEquals(115, water.get("new_index").getAsDouble(), 0);
		assertEquals(0, water.get("old_index").getAsDouble(), 0);
		// may.replace swaps every '5', and the month is the only one, so the same filter asks for
		// June.
		JsonArray june = A.list(ASSIGN, "search_fee_categories_assign_by_room", may.replace("5", "6") + "'rooms':{'room_id':'1'},'apartment_fee_categories_assign':{'is_monthly_index':1}",
				"apartment_fee_categories_assign_list");
		assertEquals(115, june.get(0).getAsJsonObject().get("old_index").getAsDouble(), 0);
		// category 1 is charged by the room's owned area.
		JsonArray fixed = A.list(ASSIGN, "search_fee_categories_assign_by_room", may + "'rooms':{'room_id':'1'},'apartment_fee_categories_assign':{'is_monthly_index':0}",
				"apartment_fee_categories_assign_list");
		// A fixed fee has no reading; the first row, category 1, has a monthly_qty of 50.
		assertEquals(50, fixed.get(0).getAsJsonObject().get("monthly_qty").getAsDouble(), 0);
		// Sending -1 on the three flags leaves them out of the filter, so all three fees of room 1
		// come back; the report gives the same count.
		assertEquals(3, A.list(ASSIGN, "search", "'apartment_fee_categories_assign':{'room_id':'1','is_progressive_formula':-1,'is_monthly_index':-1,'is_evrm_fee':-1}," + Apartments.PAGE, "apartment_fee_categories_assign_list").size());
		assertEquals(3, A.list(ASSIGN, "report", "'apartment_fee_categories_assign':{'is_progressive_formula':-1,'is_monthly_index':-1,'is_evrm_fee':-1},'rooms':{'room_id':'1'}," + Apartments.PAGE, "apartment_fee_categories_assign_list").size());
	}

	@Test
	public void qrcodesOfTheMeters() throws Exception {
		String qr = "apartment_fee_categories_qrcode";
		String water = "'apartment_fee_categories_qrcode':{'apartment_fee_category_id':'2','remark':'meter'},'rooms':{'room_id':'1'}";
		// Asks for rooms of any location that lack a water QR code.
		String missing = "'apartment_fee_categories_qrcode':{'apartment_fee_category_id':2},'rooms':{'location_id':''}," + Apartments.PAGE;
		// One room lacks a code before the add.
		assertEquals(1, A.list(qr, "search_add_new", missing, "apartment_fee_categories_qrcode_list").size());
		// valid_add_new finds no code yet for room 1's water meter.
		assertEquals(0, A.list(qr, "valid_add_new", water, "apartment_fee_categories_qrcode_list").size());
		// add returns the created row, and its qrcode is the key for the rest of the test.
		String code = A.list(qr, "add", water, "apartment_fee_categories_qrcode_list").get(0).getAsJsonObject().get("qrcode").getAsString();
		// The room now has its code, so none is missing.
		assertEquals(0, A.list(qr, "search_add_new", missing, "apartment_fee_categories_qrcode_list").size());
		// A meter has one code: adding again reports the existing one.
		assertEquals(code, A.list(qr, "valid_add_new", water, "apartment_fee_categories_qrcode_list").get(0).getAsJsonObject().get("qrcode").getAsString());
		JsonObject detail = A.ok(qr, "detail", "'apartment_fee_categories_qrcode':{'qrcode':'" + code + "'}").getAsJsonObject(qr);
		assertEquals("A101", detail.get("room_name").getAsString());
		A.ok(qr, "update", "'apartment_fee_categories_qrcode':{'qrcode':'" + code + "','room_id':1,'apartment_fee_category_id':2,'remark':'kitchen'}");
		// The list's first row shows the updated remark.
		assertEquals("kitchen", A.list(qr, "list", "'apartment_fee_categories_qrcode':{}", "apartment_fee_categories_qrcode_list").get(0).getAsJsonObject().get("remark").getAsString());
		assertEquals(1, A.list(qr, "search", "'apartment_fee_categories_qrcode':{},'rooms':{'location_id':''}," + Apartments.PAGE, "apartment_fee_categories_qrcode_list").size());
		// Scanning the code gives the room's fees to read.
		JsonObject scanned = A.ok(qr, "search_fee_assign_by_qrcode", "'apartment_fee_categories_qrcode':{'qrcode':'" + code + "'},'apartment_services_using':{'month':5,'year':2024}");
		assertEquals(1, scanned.getAsJsonObject(qr).get("room_id").getAsInt());
		// The scanned code leads to room 1 and its water fee, category 2.
		assertEquals(2, scanned.getAsJsonArray("apartment_fee_categories_assign_list").get(0).getAsJsonObject().get("apartment_fee_category_id").getAsInt());
		A.ok(qr, "delete", "'apartment_fee_categories_qrcode':{'qrcode':'" + code + "'}");
		// After delete, the code is no longer found, giving -1.
		assertEquals(-1, A.err(qr, "detail", "'apartment_fee_categories_qrcode':{'qrcode':'" + code + "'}"));
	}
}
