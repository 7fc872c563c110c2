/*
 * Tests late fees charged on the first payment period of a contract, 600,000,000 due 2024-05-10.
 * fee builds one fee row for a contract up to a date, and of keeps the listed fees of the
 * contract's room. The tests cover add, read, search, update and delete, add_list charging a date
 * only once, paying a fee by its own receipt, and add_list rounding fees and answering the
 * existing id on a repeat. Setup makes a campaign and an agent, which each contract made below
 * needs.
 */
package com.mitanor.apartment_sales_bank_interest;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.Sales;

import org.junit.BeforeClass;
import org.junit.Test;

/** Late fees on the first period (600,000,000 due 2024-05-10) of a contract. */
public class ApartmentSalesBankInterestTest {
	private static final Sales S = new Sales("132");
	private static final String B = "apartment_sales_bank_interest";

	@BeforeClass
	public static void campaign() throws Exception {
		S.marketing();
		S.agent("Sun");
	}

	private static String fee(JsonObject c, String to, double fees) throws Exception {
		// Takes the first period that list returns for the room and contract. Unlike list_unpaid,
		// this does not depend on what was paid.
		long period = S.list("apartment_sales_payment_period", "list", "'apartment_sales_payment_period':{'room_id':'" + c.get("room_id")
				+ "','apartment_sales_contract_id':'" + c.get("apartment_sales_contract_id") + "'}", "apartment_sales_payment_period_list").get(0)
				.getAsJsonObject().get("apartment_sales_payment_period_id").getAsLong();
		// The fee is given, not left to the service. 9,300,000 is 600,000,000 × 0.05 % × 31 days,
		// and 18,600,000 below doubles it.
		return "{'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id")
				+ ",'apartment_sales_payment_period_id':" + period + ",'payment_circle':'1','payment_date':'2024-05-10','total_amount':600000000,"
				+ "'to_date':'" + to + "','remain_amount':600000000,'number_of_day':31,'interest_type':'by_percent','interest_value':0.05,"
				+ "'late_fees':" + fees + ",'created_by_id':1,'craeted_by_name':'admin','months':6,'years':2024,'priority':1}";
	}

	/** The listed fees of the contract's room. */
	private static JsonArray of(JsonObject c) throws Exception {
		JsonArray rows = new JsonArray();
		// The list is sent with an empty filter. Rows are kept when their room_id element equals
		// the contract's.
		for (com.google.gson.JsonElement e : S.list(B, "list", "'" + B + "':{}", B + "_list"))
			if (e.getAsJsonObject().get("room_id").equals(c.get("room_id")))
				rows.add(e);
		return rows;
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject c = S.contract(S.room("B1"), "0932000001");
		long june = S.one(B, "add", "'" + B + "':" + fee(c, "2024-06-10", 9300000), B).get("apartment_sales_bank_interest_id").getAsLong();
		long july = S.one(B, "add", "'" + B + "':" + fee(c, "2024-07-10", 18600000), B).get("apartment_sales_bank_interest_id").getAsLong();
		JsonObject saved = S.one(B, "detail", "'" + B + "':{'apartment_sales_bank_interest_id':" + june + "}", B);
		assertEquals(9300000.0, saved.get("late_fees").getAsDouble(), 0.5);
		assertEquals("2024-06-10", saved.get("to_date").getAsString().substring(0, 10));
		assertEquals(2, of(c).size());
		// The voucher fragment _240710 is expected to match only the fee up to 2024-07-10.
		assertEquals(1, S.list(B, "search", "'" + B + "':{'voucher_code':'_240710'},'rooms':{'location_id':'','room_type_id':'','room_id':''},"
				+ Sales.PAGE, B + "_list").size());
		// The replace puts the fee id in front of room_id, turning the add body into an update
		// that lowers the June fee to 9,000,000.
		S.dt(B, "update", "'" + B + "':" + fee(c, "2024-06-10", 9000000).replace("{'room_id'", "{'apartment_sales_bank_interest_id':" + june
				+ ",'room_id'"));
		assertEquals(9000000.0, S.one(B, "detail", "'" + B + "':{'apartment_sales_bank_interest_id':" + june + "}", B).get("late_fees")
				.getAsDouble(), 0.5);
		S.dt(B, "delete", "'" + B + "':{'apartment_sales_bank_interest_id':" + july + "}");
		assertEquals(1, of(c).size());
	}

	@Test
	public void feesAreChargedOnceADateAndPaidByTheirOwnReceipt() throws Exception {
		JsonObject c = S.contract(S.room("B2"), "0932000002");
		String list = "'" + B + "':{'to_date':'2024-06-10'},'" + B + "_list':[" + fee(c, "2024-06-10", 9300000) + "]";
		// The same list is added twice for 2024-06-10. The room must still hold a single fee
		// afterwards.
		S.dt(B, "add_list", list);
		S.dt(B, "add_list", list);
		JsonArray fees = of(c);
		assertEquals(1, fees.size());
		assertEquals(1, S.list(B, "report", "'" + B + "':{'voucher_code':'" + fees.get(0).getAsJsonObject().get("voucher_code").getAsString()
				+ "'},'rooms':{'location_id':'','room_type_id':'','room_id':''}," + Sales.PAGE, B + "_list").size());

		String code = fees.get(0).getAsJsonObject().get("voucher_code").getAsString();
		// The receipt item names the fee's voucher code with payment_type 2. The receipt is then
		// expected to have bill_type 4.
		JsonObject receipt = S.receipt(c, 9300000, "2024-06-11", "{'invoice_code':'" + code + "','total_amount':9300000,'payment_type':2,"
				+ "'cash_type':'thu'}");
		assertEquals("a bank interest receipt", 4, receipt.get("bill_type").getAsInt());
		// Once the fee is paid, every unpaid item of the room should be a payment period,
		// payment_type 0.
		for (com.google.gson.JsonElement e : S.list("apartment_sales_receipt_payment", "unpaid_list", "'apartment_sales_contract':{'room_id':'"
				+ c.get("room_id") + "','apartment_sales_contract_id':'','owner_id':''},'apartment_sales_receipt_payment':{'cash_type':'',"
				+ "'voucher_code':''}", "sales_cash_receipt_payment_list"))
			assertEquals("only periods are left", 0, e.getAsJsonObject().get("payment_type").getAsInt());
	}

	@Test
	public void addListRoundsTheFeesAndAnswersTheRowsOwnIdOnARepeat() throws Exception {
		JsonObject c = S.contract(S.room("B3"), "0932000003");
		// A fee for 2024-09-10 is added first, so the room already has a row other than the one
		// add_list makes for 2024-08-10.
		S.dt(B, "add", "'" + B + "':" + fee(c, "2024-09-10", 9300000));
		String list = "'" + B + "':{'to_date':'2024-08-10'},'" + B + "_list':[" + fee(c, "2024-08-10", 9300000.6) + "]";
		long id = S.list(B, "add_list", list, B + "_list").get(0).getAsJsonObject().get("apartment_sales_bank_interest_id").getAsLong();
		// 9,300,000.6 is stored rounded to 9,300,001, and the delta of 0.0 allows no difference.
		assertEquals(9300001.0, S.one(B, "detail", "'" + B + "':{'apartment_sales_bank_interest_id':" + id + "}", B).get("late_fees")
				.getAsDouble(), 0.0);
		// Repeating the same add_list answers the id of the row made the first time.
		assertEquals(id, S.list(B, "add_list", list, B + "_list").get(0).getAsJsonObject().get("apartment_sales_bank_interest_id").getAsLong());
	}
}
