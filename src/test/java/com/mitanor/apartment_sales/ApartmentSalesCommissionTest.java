/*
 * Exercises the commission commands against the one contract that sell() creates for the class. It
 * covers adding, reading, listing, date-range searching, updating and deleting rows, then the
 * report, unspent, contract-commission and deposit-commission lists. Every request body is a
 * single-quoted JSON-like string built by concatenation. The two tests that add rows use different
 * effective dates, so the date-filtered counts do not depend on test order, and whole-list counts
 * are compared with a count taken earlier.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApartmentSalesCommissionTest {
	private static final Sales S = new Sales("120");
	private static final String K = "apartment_sales_commission";
	/**
	 * Set once by sell() and read by add(), the update body and the contract-commission test; its
	 * ids are copied into bodies as their JSON text.
	 */
	private static JsonObject contract;

	@BeforeClass
	public static void sell() throws Exception {
		S.marketing();
		S.agent("Sun");
		contract = S.contract(S.room("K1"), "0920000001");
	}

	/**
	 * Sends amount as both commission_value and commission_amount and returns the new row's id;
	 * because amount is a double, 42000000 is written as 4.2E7, and the detail check still reads
	 * back 42,000,000.
	 */
	private static long add(String name, String date, double amount) throws Exception {
		return S.one(K, "add", "'" + K + "':{'apartment_sales_contract_id':" + contract.get("apartment_sales_contract_id") + ",'room_id':"
				+ contract.get("room_id") + ",'effective_date':'" + date + "','commission_id':7,'commission_name':'" + name + "',"
				+ "'commission_type':'by_value','commission_value':" + amount + ",'commission_amount':" + amount + ",'agent_id':1,"
				+ "'total_amount_after_discount':2100000000,'created_by':1,'created_by_name':'admin'}", K).get("apartment_sales_commission_id")
				.getAsLong();
	}

	/**
	 * Returns only the row count; the first test relies on both bounds being inclusive, since rows
	 * on each of the two days count.
	 */
	private static int search(String from, String to) throws Exception {
		return S.list(K, "search", "'" + K + "':{'effective_date':'" + from + "','to_date':'" + to + "'}," + Sales.PAGE, K + "_list").size();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = add("sale", "2024-06-02", 42000000);
		long second = add("bonus", "2024-06-03", 1000000);
		JsonObject saved = S.one(K, "detail", "'" + K + "':{'apartment_sales_commission_id':" + first + "}", K);
		assertEquals("sale", saved.get("commission_name").getAsString());
		assertEquals(42000000.0, saved.get("commission_amount").getAsDouble(), 0.5);
		// Taken before the delete so the later check is relative to whatever rows already exist.
		int listed = S.list(K, "list", "", K + "_list").size();
		assertEquals(2, search("2024-06-02", "2024-06-03"));

		S.dt(K, "update", "'" + K + "':{'apartment_sales_commission_id':" + second + ",'apartment_sales_contract_id':"
				+ contract.get("apartment_sales_contract_id") + ",'room_id':" + contract.get("room_id") + ",'effective_date':'2024-06-03',"
				+ "'commission_name':'bonus 2','commission_type':'by_value','commission_value':2000000,'commission_amount':2000000,'agent_id':1}");
		assertEquals("bonus 2", S.one(K, "detail", "'" + K + "':{'apartment_sales_commission_id':" + second + "}", K).get("commission_name")
				.getAsString());
		// Deleting the first row drops the whole list by one and the two-day search from 2 to 1.
		S.dt(K, "delete", "'" + K + "':{'apartment_sales_commission_id':" + first + "}");
		assertEquals(listed - 1, S.list(K, "list", "", K + "_list").size());
		assertEquals(1, search("2024-06-02", "2024-06-03"));
	}

	@Test
	public void theReportAndTheUnspentListFilterTheCommissions() throws Exception {
		// The July date lies outside the first test's range, so the report count of 1 sees only
		// this row.
		add("report", "2024-07-01", 5000000);
		assertEquals(1, S.list(K, "report", "'" + K + "':{'effective_date':'2024-07-01','to_date':'2024-07-01'},'rooms':{'location_id':'',"
				+ "'room_id':'','room_type_id':''}," + Sales.PAGE, K + "_list").size());
		// Every row added here uses commission 7 and agent 1, so the unspent list is expected to
		// match the full list.
		assertEquals(S.list(K, "list", "", K + "_list").size(), S.list(K, "commission_unspent_list", "'" + K + "':{'commission_id':7,"
				+ "'agent_id':1}", K + "_list").size());
	}

	@Test
	public void theContractsAndDepositsEarningCommission() throws Exception {
		// Takes the first row, which must be the only contract this class creates.
		JsonObject row = S.list(K, "contract_commission_list", "'apartment_sales_contract':{},'agents':{'agent_id':1}," + Sales.PAGE,
				K + "_list").get(0).getAsJsonObject();
		assertEquals(contract.get("contract_no").getAsString(), row.get("contract_no").getAsString());
		assertEquals("2 % of 2,100,000,000", 42000000.0, row.get("commission_amount").getAsDouble(), 0.5);
		// No deposit exists for this class, so both the unfiltered query and the status '0' query
		// must come back empty.
		assertEquals(0, S.list(K, "deposit_commission_list", "'apartment_sales_contract':{},'agents':{'agent_id':1}," + Sales.PAGE,
				K + "_list").size());
		assertEquals(0, S.list(K, "deposit_commission_list", "'apartment_sales_contract':{'status':'0'},'agents':{'agent_id':1},"
				+ Sales.PAGE, K + "_list").size());
	}
}
