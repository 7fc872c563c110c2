/*
 * Tests liquidation of sales contracts: adding, reading, reporting, updating, checking and
 * deleting liquidation rows, and the effect of a liquidation on the contract and on the list of
 * contracts not yet liquidated. Class setup runs the marketing and agent calls once, and each test
 * then sells its own rooms, so every liquidated contract is fresh. liquidate() fixes the total
 * payment at 600,000,000, and key() supplies the room and contract ids that the detail, check and
 * delete bodies use.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApartmentSalesContractLiquidationTest {
	private static final Sales S = new Sales("123");
	private static final String L = "apartment_sales_contract_liquidation";

	@BeforeClass
	public static void campaign() throws Exception {
		S.marketing();
		S.agent("Sun");
	}

	/**
	 * The refund is the total payment less the forfeit: a forfeit of 60,000,000 gives 540,000,000,
	 * which the detail check reads back.
	 */
	private static JsonObject liquidate(JsonObject c, double forfeit, String date) throws Exception {
		return S.one(L, "add", "'" + L + "':{" + key(c) + ",'contract_no':'" + c.get("contract_no").getAsString() + "','owner_id':"
				+ c.get("owner_id") + ",'owner_name':'Buyer','total_payment':600000000,'forfeit_type':1,'forfeit_amount':" + forfeit
				+ ",'refund_amount':" + (600000000 - forfeit) + ",'effective_date':'" + date + "','craeted_date':'" + date + "',"
				+ "'created_by_id':1,'created_by_name':'admin'}", L);
	}

	private static String key(JsonObject c) {
		return "'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id");
	}

	/**
	 * Reads the status through the contract detail command, not through the liquidation one.
	 */
	private static String status(JsonObject c) throws Exception {
		return S.one("apartment_sales_contract", "detail", "'apartment_sales_contract':{" + key(c) + "}", "apartment_sales_contract")
				.get("status").getAsString();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject a = S.contract(S.room("L1"), "0923000001");
		JsonObject b = S.contract(S.room("L2"), "0923000002");
		long first = liquidate(a, 60000000, "2024-09-01").get("liquidation_contract_id").getAsLong();
		// Only this liquidation falls on the second day, so the report for that single day expects
		// exactly one row.
		liquidate(b, 30000000, "2024-09-02");
		JsonObject saved = S.one(L, "detail", "'" + L + "':{'liquidation_contract_id':" + first + "}", L);
		assertEquals(540000000.0, saved.get("refund_amount").getAsDouble(), 0.5);
		assertEquals(a.get("contract_no").getAsString(), saved.get("contract_no").getAsString());
		int listed = S.list(L, "list", "'" + L + "':{}", L + "_list").size();
		assertEquals(1, S.list(L, "report", Sales.ROOMS + ",'" + L
				+ "':{'effective_date':'2024-09-02','to_date':'2024-09-02','forfeit_type':-1}," + Sales.PAGE,
				L + "_list").size());

		// Moves the forfeit to 50,000,000 and the refund to 550,000,000, which keeps their sum at
		// 600,000,000.
		S.dt(L, "update", "'" + L + "':{'liquidation_contract_id':" + first + "," + key(a) + ",'contract_no':'" + a.get("contract_no")
				.getAsString() + "','owner_id':" + a.get("owner_id") + ",'forfeit_amount':50000000,'refund_amount':550000000,"
				+ "'effective_date':'2024-09-01','craeted_date':'2024-09-01'}");
		assertEquals(550000000.0, S.one(L, "detail", "'" + L + "':{'liquidation_contract_id':" + first + "}", L).get("refund_amount")
				.getAsDouble(), 0.5);
		// Contract b's room was not sold again, so the check answers 0, and the delete, keyed by
		// contract rather than liquidation id, removes one row.
		assertEquals(0, S.err(L, "check_valid_delete", "'" + L + "':{" + key(b) + "}"));
		S.dt(L, "delete", "'" + L + "':{" + key(b) + "}");
		assertEquals(listed - 1, S.list(L, "list", "'" + L + "':{}", L + "_list").size());
		assertEquals(listed - 1, S.list(L, "search", "'" + L + "':{'forfeit_type':-1},'rooms':{'location_id':''}," + Sales.PAGE, L + "_list").size());
	}

	@Test
	public void theReportTakesEveryRoomTypeWhenNoneIsGiven() throws Exception {
		// The report is filtered by one day with empty location and view values and no room type
		// key, and it must still find the single liquidation of that day.
		liquidate(S.contract(S.room("L4"), "0923000005"), 10000000, "2024-11-01");
		assertEquals(1, S.list(L, "report", "'rooms':{'location_id':'','view_id':''},'" + L
				+ "':{'effective_date':'2024-11-01','to_date':'2024-11-01','forfeit_type':-1}," + Sales.PAGE, L + "_list").size());
	}

	@Test
	public void aLiquidatedContractIsTransferredAndKeptOnceTheRoomIsSoldAgain() throws Exception {
		long room = S.room("L3");
		JsonObject old = S.contract(room, "0923000003");
		String open = "'apartment_sales_contract':{},'users':{'users_id':1,'account_type':1}," + Sales.PAGE;
		// Counted before liquidating, so the drop of exactly one is measured against contracts
		// that already exist.
		int before = S.list(L, "contract_not_liquidated", open, "apartment_sales_contract_list").size();
		liquidate(old, 0, "2024-10-01");
		// A zero-forfeit liquidation marks the contract as transfer and takes it out of the
		// not-liquidated list.
		assertEquals("transfer", status(old));
		assertEquals(before - 1, S.list(L, "contract_not_liquidated", open, "apartment_sales_contract_list").size());
		// Selling the same room again makes both the check and the delete of the old liquidation
		// answer -2.
		S.contract(room, "0923000004");
		assertEquals(-2, S.err(L, "check_valid_delete", "'" + L + "':{" + key(old) + "}"));
		assertEquals(-2, S.err(L, "delete", "'" + L + "':{" + key(old) + "}"));
	}
}
