/*
 * Tests the prepay service against a contract sold in the test itself. The prepay helper first
 * asks the payment-period service for the contract's unpaid periods, then adds a prepay that links
 * the first of them. The tests read back, list, delete and count prepays by room and contract.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class ApartmentSalesPrepayTest {
	/**
	 * Every call goes through one Sales helper bound to company 126, which is sent with each post.
	 */
	private static final Sales S = new Sales("126");
	private static final String P = "apartment_sales_prepay";

	/**
	 * Sales.list asserts err 0 and returns the dt array, so get(0) throws when the contract has no
	 * unpaid period left. In the filter, room_id and contract_id are quoted and so are sent as
	 * strings. In the add they go bare, as numbers. prepay_amount and prepay_total are both set to
	 * amount at exchange rate 1.
	 */
	private static JsonObject prepay(JsonObject c, double amount, String date) throws Exception {
		long period = S.list("apartment_sales_payment_period", "list_unpaid", "'apartment_sales_payment_period':{'room_id':'" + c.get("room_id")
				+ "','apartment_sales_contract_id':'" + c.get("apartment_sales_contract_id") + "'}", "apartment_sales_payment_period_list").get(0)
				.getAsJsonObject().get("apartment_sales_payment_period_id").getAsLong();
		return S.one(P, "add", "'" + P + "':{'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id")
				+ ",'owner_prepay_id':" + c.get("owner_id") + ",'owner_prepay_name':'Buyer','prepay_date':'" + date + "','currency_code':'VND',"
				+ "'prepay_amount':" + amount + ",'prepay_total':" + amount + ",'exchange_rate':1,'payment_type':'cash','created_by_id':1,"
				+ "'is_first_payment':true},'apartment_sales_payment_period_list':[{'apartment_sales_payment_period_id':" + period + "}]", P);
	}

	@Test
	public void addReadListAndDelete() throws Exception {
		JsonObject c = S.contract(S.room("W1"), "0926000001");
		// Both prepays go on the same contract. The list on the unfiltered room and contract
		// should then hold exactly these two rows.
		JsonObject first = prepay(c, 100000000, "2024-05-05");
		JsonObject second = prepay(c, 200000000, "2024-05-06");
		JsonObject saved = S.one(P, "detail", "'" + P + "':{'apartment_sales_prepay_id':" + first.get("apartment_sales_prepay_id") + "}", P);
		assertEquals(100000000.0, saved.get("prepay_total").getAsDouble(), 0.5);
		// Only the first ten characters, the yyyy-MM-dd part, are compared, so a time part
		// returned with the date makes no difference.
		assertEquals("2024-05-05", saved.get("prepay_date").getAsString().substring(0, 10));
		String list = "'" + P + "':{'room_id':" + c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id")
				+ "}," + Sales.PAGE;
		assertEquals(2, S.list(P, "list", list, P + "_list").size());
		// The delete names the room and contract along with the prepay id. Deleting the second
		// prepay should leave only the first in the same list.
		S.dt(P, "delete", "'" + P + "':{'apartment_sales_prepay_id':" + second.get("apartment_sales_prepay_id") + ",'room_id':"
				+ c.get("room_id") + ",'apartment_sales_contract_id':" + c.get("apartment_sales_contract_id") + "}");
		assertEquals(1, S.list(P, "list", list, P + "_list").size());
	}

	@Test
	public void aPrepayIsReadWithItsContractAndListedWithoutFilters() throws Exception {
		JsonObject c = S.contract(S.room("W2"), "0926000002");
		JsonObject paid = prepay(c, 100000000, "2024-05-05");
		assertEquals(c.get("apartment_sales_contract_id").getAsLong(), S.one(P, "detail", "'" + P + "':{'apartment_sales_prepay_id':"
				+ paid.get("apartment_sales_prepay_id") + "}", P).get("apartment_sales_contract_id").getAsLong());
		// The list is sent with only the page, so it passes as long as any prepay of the company
		// exists. The add above makes sure one does.
		assertEquals(true, S.list(P, "list", Sales.PAGE, P + "_list").size() > 0);
	}
}
