/*
 * Tests adding, reading, listing, updating and deleting debt collector rows, each row on its own
 * room and with no class setup.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class ApartmentSalesDebtCollectorTest {
	private static final Sales S = new Sales("131");
	private static final String D = "apartment_sales_debt_collector";

	/**
	 * vat is a tenth of amount and grand_total is amount * 1.1; in doubles 100 * 1.1 is
	 * 110.00000000000001, which is why the reads allow a 1e-6 tolerance.
	 */
	private static long add(long room, double amount) throws Exception {
		return S.one(D, "add", "'" + D + "':{'room_id':" + room + ",'effective_date':'2024-06-01','owner_id':1,'owner_name':'Buyer',"
				+ "'debt_collector_id':3,'debt_collector_type':1,'currency_id':'VND','total_amount':" + amount + ",'vat':" + (amount / 10)
				+ ",'grand_total':" + (amount * 1.1) + ",'created_by':1,'created_by_name':'admin','is_first_amount':1}", D)
				.get("apartment_sales_debt_collector_id").getAsLong();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = add(1, 100);
		long second = add(2, 200);
		JsonObject saved = S.one(D, "detail", "'" + D + "':{'apartment_sales_debt_collector_id':" + first + "}", D);
		assertEquals(110.0, saved.get("grand_total").getAsDouble(), 1e-6);
		assertEquals(3, saved.get("debt_collector_id").getAsInt());
		// The absolute counts of 2 and then 1 assume the list holds only the rows this test adds.
		assertEquals(2, S.list(D, "list", "", D + "_list").size());
		S.dt(D, "update", "'" + D + "':{'apartment_sales_debt_collector_id':" + second + ",'room_id':2,'effective_date':'2024-06-02',"
				+ "'total_amount':300,'vat':30,'grand_total':330}");
		assertEquals(330.0, S.one(D, "detail", "'" + D + "':{'apartment_sales_debt_collector_id':" + second + "}", D).get("grand_total")
				.getAsDouble(), 1e-6);
		S.dt(D, "delete", "'" + D + "':{'apartment_sales_debt_collector_id':" + first + "}");
		assertEquals(1, S.list(D, "list", "", D + "_list").size());
	}
}
