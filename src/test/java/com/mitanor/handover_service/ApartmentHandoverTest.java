/*
 * Tests the apartment handover service through a shared Sales helper. A marketing campaign and an
 * agent are set up once before any test; each test then makes rooms and sales contracts through
 * Sales and adds, reads, lists, updates and deletes handovers for them. Requests are single-quoted
 * JSON-like fragments sent through S.one, S.list, S.dt and S.err. Beyond CRUD, the tests check
 * that adding a handover takes its contract off contract_not_handover and that the room's
 * handover_status follows the handover's status.
 */
package com.mitanor.handover_service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApartmentHandoverTest {
	/**
	 * One helper shared by every test in the class, so the campaign and agent made in campaign
	 * stay in place for each test.
	 */
	private static final Sales S = new Sales("101");
	private static final String H = "apartment_handover";

	/**
	 * Runs S.marketing and S.agent once, before any test, ahead of all the contract calls the
	 * tests make.
	 */
	@BeforeClass
	public static void campaign() throws Exception {
		S.marketing();
		S.agent("Sun");
	}

	/**
	 * Adds a handover for the room and contract taken from c and returns its new
	 * apartment_handover_id. The content is "keys " plus the date, so records can be told apart.
	 * c.get yields JsonElements whose toString leaves numbers bare, so the ids go into the body
	 * unchanged.
	 */
	private static long add(JsonObject c, String date, int status) throws Exception {
		return S.one(H, "add", "'" + H + "':{'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id")
				+ ",'handover_date':'" + date + "','handover_by_name':'Staff','company_name':'Mitanor','handover_content':'keys " + date + "',"
				+ "'status':" + status + ",'maintenance_type':'by_percent','maintenance_value':2,'maintenance_fee':42000000}", H)
				.get("apartment_handover_id").getAsLong();
	}

	private static JsonObject detail(long id) throws Exception {
		return S.one(H, "detail", "'" + H + "':{'apartment_handover_id':" + id + "}", H);
	}

	/**
	 * Reads back the room of contract c, so a test can see how the handover's status is reflected
	 * on the room.
	 */
	private static int handoverStatus(JsonObject c) throws Exception {
		return S.one("rooms", "detail", "'rooms':{'room_id':" + c.get("room_id") + "}", "rooms").get("handover_status").getAsInt();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject a = S.contract(S.room("H1"), "0901000001");
		JsonObject b = S.contract(S.room("H2"), "0901000002");
		// One handover with status 1 and one with status 0, on different rooms and dates, so the
		// date search and the list count can tell them apart.
		long first = add(a, "2024-09-01", 1);
		long second = add(b, "2024-09-02", 0);
		JsonObject saved = detail(first);
		assertEquals("keys 2024-09-01", saved.get("handover_content").getAsString());
		// contract_no is not sent on add; detail returns it from the linked sales contract. The
		// fee is compared as a double within 0.5.
		assertEquals(a.get("contract_no").getAsString(), saved.get("contract_no").getAsString());
		assertEquals(42000000.0, saved.get("maintenance_fee").getAsDouble(), 0.5);
		// Baseline count taken before any change, since the database may already hold handovers
		// from other runs.
		int listed = S.list(H, "list", "'" + H + "':{}", H + "_list").size();
		assertEquals(1, S.list(H, "search", "'" + H + "':{'handover_date':'2024-09-02','to_date':'2024-09-02'},'rooms':{'location_id':''},"
				+ Sales.PAGE, H + "_list").size());

		S.dt(H, "update", "'" + H + "':{'apartment_handover_id':" + second + ",'room_id':" + b.get("room_id") + ",'apartment_sales_contract_id':"
				+ b.get("apartment_sales_contract_id") + ",'handover_date':'2024-09-03','handover_content':'keys again','status':1}");
		assertEquals("keys again", detail(second).get("handover_content").getAsString());
		// Moving the second handover to status 1 adds one row to list, which shows that list
		// returns only status 1 handovers.
		assertEquals("status 1 only", listed + 1, S.list(H, "list", "'" + H + "':{}", H + "_list").size());
		S.dt(H, "delete", "'" + H + "':{'apartment_handover_id':" + first + "}");
		// Deleting the first handover, which had status 1, brings the count back to the baseline;
		// deleting it a second time gives err -1.
		assertEquals(listed, S.list(H, "list", "'" + H + "':{}", H + "_list").size());
		assertEquals("unknown", -1, S.err(H, "delete", "'" + H + "':{'apartment_handover_id':" + first + "}"));
	}

	@Test
	public void aHandedOverRoomLeavesTheContractsToHandOver() throws Exception {
		JsonObject c = S.contract(S.room("H3"), "0901000003");
		// Filter body for contract_not_handover: an empty contract filter, users_id 1 with
		// account_type 1, and the paging in Sales.PAGE.
		String open = "'apartment_sales_contract':{},'users':{'users_id':1,'account_type':1}," + Sales.PAGE;
		// A handover added with status 0 is already expected to take the contract off this list,
		// so the count drops by one.
		int before = S.list(H, "contract_not_handover", open, "apartment_sales_contract_list").size();
		long id = add(c, "2024-10-01", 0);
		// The room's handover_status reads 0 while the handover's status is 0, and 1 after the
		// update sets it to 1.
		assertEquals(0, handoverStatus(c));
		assertEquals(before - 1, S.list(H, "contract_not_handover", open, "apartment_sales_contract_list").size());
		S.dt(H, "update", "'" + H + "':{'apartment_handover_id':" + id + ",'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':"
				+ c.get("apartment_sales_contract_id") + ",'handover_date':'2024-10-01','status':1}");
		assertEquals(1, handoverStatus(c));
		// The report over that one day with status 1 and room_type_id '1' returns exactly this
		// handover.
		assertEquals(1, S.list(H, "report", "'" + H + "':{'handover_date':'2024-10-01','to_date':'2024-10-01','status':1},'rooms':{'location_id':'',"
				+ "'room_type_id':'1','view_id':''}," + Sales.PAGE, H + "_list").size());
	}
}
