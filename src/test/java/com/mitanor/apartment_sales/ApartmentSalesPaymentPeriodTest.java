/*
 * Tests listing a contract's payment periods, the unpaid list, the prepaid total of one period and
 * moving a period's due date. Each test sells its own room. of() opens a body with the room and
 * contract ids as quoted strings, and the caller closes it.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class ApartmentSalesPaymentPeriodTest {
	private static final Sales S = new Sales("125");
	private static final String P = "apartment_sales_payment_period";

	private static String of(JsonObject c) {
		return "'" + P + "':{'room_id':'" + c.get("room_id") + "','apartment_sales_contract_id':'" + c.get("apartment_sales_contract_id") + "'";
	}

	@Test
	public void periodsAreListedWithWhatIsPaidAndLeft() throws Exception {
		JsonObject c = S.contract(S.room("Q1"), "0925000001");
		S.receipt(c, 600000000, "2024-05-10", Sales.period(c, 1, 600000000));
		// With period 1 paid, the second row of the full list is period 2, and it is the only
		// unpaid one.
		JsonObject second = S.list(P, "list", of(c) + "}", P + "_list").get(1).getAsJsonObject();
		assertEquals(Sales.voucher(c, 2), second.get("voucher_code").getAsString());
		assertEquals(1, S.list(P, "list_unpaid", of(c) + "}", P + "_list").size());
		assertEquals(Sales.voucher(c, 2), S.list(P, "list_unpaid", of(c) + "}", P + "_list").get(0).getAsJsonObject().get("voucher_code")
				.getAsString());
	}

	@Test
	public void theTotalPrepaidOfAPeriodSumsItsReceipts() throws Exception {
		JsonObject c = S.contract(S.room("Q2"), "0925000002");
		// The first unpaid period of a new contract is its first period.
		long period = S.list(P, "list_unpaid", of(c) + "}", P + "_list").get(0).getAsJsonObject().get("apartment_sales_payment_period_id")
				.getAsLong();
		// A receipt of 250,000,000 with an empty cash list goes against that period, and
		// total_prepay then shows 250,000,000 of the period's 600,000,000.
		S.dt("apartment_sales_receipt_payment", "add", "'apartment_sales_receipt_payment':{'room_id':" + c.get("room_id") + ",'owner_id':"
				+ c.get("owner_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + ",'payment_period_id':" + period
				+ ",'cash_type':0,'total_amount':250000000,'effective_date':'2024-05-05'},'sales_cash_receipt_payment_list':[]");
		JsonObject total = S.one(P, "total_prepay", of(c) + ",'apartment_sales_payment_period_id':'" + period + "'}", P);
		assertEquals(250000000.0, total.get("prepay_amount").getAsDouble(), 0.5);
		assertEquals(600000000.0, total.get("payment_amount").getAsDouble(), 0.5);
	}

	@Test
	public void theDueDateOfAPeriodCanBeMoved() throws Exception {
		JsonObject c = S.contract(S.room("Q3"), "0925000003");
		long period = S.list(P, "list_unpaid", of(c) + "}", P + "_list").get(0).getAsJsonObject().get("apartment_sales_payment_period_id")
				.getAsLong();
		S.dt(P, "update_payment_date", "'" + P + "':{'apartment_sales_payment_period_id':" + period + ",'room_id':" + c.get("room_id")
				+ ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + ",'payment_date':'2024-05-20'}");
		// Only the first ten characters, the date part, are compared.
		assertEquals("2024-05-20", S.list(P, "list_unpaid", of(c) + "}", P + "_list").get(0).getAsJsonObject().get("payment_date").getAsString()
				.substring(0, 10));
	}
}
