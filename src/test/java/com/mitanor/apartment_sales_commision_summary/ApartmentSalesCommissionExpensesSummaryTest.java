/*
 * Tests the commission expenses summary service on its own company. add posts a commission of a
 * given amount and reason and returns its id. The test adds two, then reads, lists, searches,
 * updates and deletes them.
 */
package com.mitanor.apartment_sales_commision_summary;

import static org.junit.Assert.assertEquals;

import com.mitanor.apartment_sales.Sales;

import org.junit.Test;

public class ApartmentSalesCommissionExpensesSummaryTest {
	private static final Sales S = new Sales("135");
	private static final String C = "apartment_sales_commission_expenses_summary";

	private static long add(String reason, double amount) throws Exception {
		// Room, contract and agent are all given as 1 without being made here. The test reads back
		// only the summary's own fields.
		return S.one(C, "add", "'" + C + "':{'commission_id':1,'commission_name':'sale','effective_date':'2024-06-01','commission_amount':"
				+ amount + ",'reason':'" + reason + "','payment_type':'cash','agent_id':1,'room_id':1,'apartment_sales_contract_id':1,"
				+ "'created_by_id':1,'created_by_name':'admin'}", C).get("commission_expenses_summary_id").getAsLong();
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = add("first", 42000000);
		long second = add("second", 1000000);
		assertEquals(42000000.0, S.one(C, "detail", "'" + C + "':{'commission_expenses_summary_id':" + first + "}", C).get("commission_amount")
				.getAsDouble(), 0.5);
		assertEquals(2, S.list(C, "list", "'" + C + "':{}", C + "_list").size());
		assertEquals(2, S.list(C, "search", "'" + C + "':{}," + Sales.PAGE, C + "_list").size());
		// The update changes the date, the amount to 2,000,000, the reason and the payment type.
		// Only the reason is checked afterwards.
		S.dt(C, "update", "'" + C + "':{'commission_expenses_summary_id':" + second + ",'commission_id':1,'commission_name':'sale',"
				+ "'effective_date':'2024-06-02','commission_amount':2000000,'reason':'second paid','payment_type':'bank'}");
		assertEquals("second paid", S.one(C, "detail", "'" + C + "':{'commission_expenses_summary_id':" + second + "}", C).get("reason")
				.getAsString());
		S.dt(C, "delete", "'" + C + "':{'commission_expenses_summary_id':" + first + "}");
		assertEquals(1, S.list(C, "list", "'" + C + "':{}", C + "_list").size());
		// Sales.err returns err without asserting success. A deleted summary answers -1 to detail.
		assertEquals("deleted", -1, S.err(C, "detail", "'" + C + "':{'commission_expenses_summary_id':" + first + "}"));
	}
}
