/*
 * Checks the commission pay-out vouchers of apartment_sales_commission_expenses. Each voucher is a
 * summary with one child line. The class makes one contract for room E1 under agent Sun, and every
 * voucher refers to that contract. voucher builds the payload for a percent of a 2,100,000,000
 * sale, and paid counts the lines paid to agent 1. The first test adds two vouchers, updates and
 * deletes the second, then checks the counts. The second test shows that a voucher without lines
 * is refused.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** Pay-outs of the agent's commission on a contract (a voucher and its lines). */
public class ApartmentSalesCommissionExpensesTest {
	private static final Sales S = new Sales("121");
	private static final String E = "apartment_sales_commission_expenses";
	/**
	 * Set once in sell() and used by voucher for every payload's room and contract ids.
	 */
	private static JsonObject contract;

	@BeforeClass
	public static void sell() throws Exception {
		S.marketing();
		S.agent("Sun");
		contract = S.contract(S.room("E1"), "0921000001");
	}

	/**
	 * The sale is 70 m2 at 30,000,000 per m2, which is 2,100,000,000. One percent of that is
	 * 21,000,000, so percent 0.5 sends 10,500,000.
	 */
	private static String voucher(String reason, double percent) {
		return "'apartment_sales_commission_expenses_summary':{'commission_id':1,'commission_name':'sale','effective_date':'2024-06-01',"
				+ "'commission_amount':" + (21000000 * percent) + ",'reason':'" + reason + "','payment_type':'cash','agent_id':1,'room_id':"
				+ contract.get("room_id") + ",'apartment_sales_contract_id':" + contract.get("apartment_sales_contract_id") + ",'created_by_id':1,"
				+ "'created_by_name':'admin','children':[{'room_id':" + contract.get("room_id") + ",'apartment_sales_contract_id':"
				+ contract.get("apartment_sales_contract_id") + ",'commission_type':'by_percent','acreage':70,'price_per_m2':30000000,"
				+ "'total_amount_after_discount':2100000000,'commission_value':" + percent + "}]}";
	}

	private static JsonObject detail(long id) throws Exception {
		return S.one(E, "detail", "'" + E + "':{'commission_expenses_id':" + id + "}", E);
	}

	/**
	 * Returns the row count as a double so it can be compared with the double assertions below.
	 */
	private static double paid() throws Exception {
		return S.list(E, "commissions_paid_detail_list", "'apartment_sales_contract':{},'" + E + "':{'agent_id':1}," + Sales.PAGE, E + "_list")
				.size();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		JsonObject first = S.one(E, "add", voucher("first", 1), "apartment_sales_commission_expenses_summary");
		JsonObject second = S.one(E, "add", voucher("second", 0.5), "apartment_sales_commission_expenses_summary");
		assertEquals("CM.240601.0001", first.get("apartment_sales_commission_code").getAsString());
		// The line's amount must be 21,000,000 within 0.5.
		assertEquals("1 % of 2,100,000,000", 21000000.0, first.getAsJsonArray("children").get(0).getAsJsonObject().get("commission_amount")
				.getAsDouble(), 0.5);
		long id = second.get("commission_expenses_summary_id").getAsLong();
		assertEquals("second", detail(id).get("reason").getAsString());
		// After two vouchers, two lines are counted for agent 1.
		assertEquals(2.0, paid(), 0);

		// The replace puts the summary id and its existing code in front of commission_id, turning
		// the add payload into an update of the second voucher.
		S.dt(E, "update", voucher("second paid", 0.5).replace("{'commission_id'", "{'commission_expenses_summary_id':" + id
				+ ",'apartment_sales_commission_code':'" + second.get("apartment_sales_commission_code").getAsString() + "','commission_id'"));
		assertEquals("second paid", detail(id).get("reason").getAsString());
		// The delete uses commission_expenses_id with the summary id, and one paid line remains
		// afterwards.
		S.dt(E, "delete", "'" + E + "':{'commission_expenses_id':" + id + "}");
		assertEquals(1.0, paid(), 0);
		JsonObject voucherList = S.dt(E, "commissions_paid_list", "'apartment_sales_contract':{},'apartment_sales_commission_expenses_summary':"
				+ "{'agent_id':1}," + Sales.PAGE);
		// The voucher list's page reports a single voucher left.
		assertEquals(1, voucherList.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	public void aVoucherNeedsItsLines() throws Exception {
		// The regex strips the whole children array. A voucher without lines is refused with -2.
		assertEquals(-2, S.err(E, "add", voucher("no lines", 1).replaceAll(",'children':\\[.*\\]", "")));
	}
}
