/*
 * Checks apartment_sales_commission_internal, a monthly commission summary per project with one
 * department line. In May 2024, 600,000,000 is received on the I1 contract and 200,000,000 on the
 * I2 contract. The base_calculator_internal_commision action is then run for month 5 of 2024.
 * summary builds a by-value summary whose single line gives department 1 the whole amount. The
 * second test checks that a summary's amount is split over the rooms in proportion to their part
 * of the month's 800,000,000.
 */
package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** The internal commission of a month, spread over the rooms by their share of the month's receipts. */
public class ApartmentSalesCommissionInternalTest {
	private static final Sales S = new Sales("122");
	private static final String I = "apartment_sales_commission_internal";

	/** May 2024: 600,000,000 received on the first contract, 200,000,000 on the second. */
	@BeforeClass
	public static void sell() throws Exception {
		S.marketing();
		S.agent("Sun");
		JsonObject a = S.contract(S.room("I1"), "0922000001");
		JsonObject b = S.contract(S.room("I2"), "0922000002");
		// Pays 600,000,000 on the I1 contract's first period, dated 10 May.
		S.receipt(a, 600000000, "2024-05-10", Sales.period(a, 1, 600000000));
		// The I2 contract is paid on the first period that list_unpaid returns for it, with
		// 200,000,000 in cash_type 0 on 20 May.
		S.dt("apartment_sales_receipt_payment", "add", "'apartment_sales_receipt_payment':{'room_id':" + b.get("room_id") + ",'owner_id':"
				+ b.get("owner_id") + ",'apartment_sales_contract_id':" + b.get("apartment_sales_contract_id") + ",'payment_period_id':"
				+ S.list("apartment_sales_payment_period", "list_unpaid", "'apartment_sales_payment_period':{'room_id':'" + b.get("room_id")
						+ "','apartment_sales_contract_id':'" + b.get("apartment_sales_contract_id") + "'}", "apartment_sales_payment_period_list")
						.get(0).getAsJsonObject().get("apartment_sales_payment_period_id")
				+ ",'cash_type':0,'total_amount':200000000,'effective_date':'2024-05-20'},'sales_cash_receipt_payment_list':[]");
		// the month's receipts are gathered by the contracts' internal commission base
		S.dt("apartment_sales_contract", "base_calculator_internal_commision", "'projects':{'project_id':'0','months':'5','years':'2024'}");
	}

	/**
	 * The effective date is built as "2024-0" + month, so only months 1 to 9 give a valid date,
	 * for example 2024-05-28.
	 */
	private static String summary(int project, int month, double amount, String remark) {
		return "'apartment_sales_commission_internal_summary':{'month':" + month + ",'year':2024,'effective_date':'2024-0" + month + "-28',"
				+ "'project_id':" + project + ",'created_by_id':1,'created_by_name':'admin','commission_type':'by_value','commission_value':" + amount
				+ ",'commission_amount':" + amount + ",'remark':'" + remark + "','apartment_sales_commission_internal_list':[{'department_id':1,"
				+ "'commission_type':'by_percent','commission_value':100,'commission_amount':" + amount + "}]}";
	}

	private static JsonObject detail(long id) throws Exception {
		return S.one(I, "detail", "'" + I + "':{'commission_internal_summary_id':" + id + "}", I);
	}

	@Test
	public void addReadListUpdateAndDelete() throws Exception {
		long first = S.one(I, "add", summary(1, 5, 8000000, "first"), I).get("commission_internal_summary_id").getAsLong();
		// The two summaries use different projects, 1 and 3, so they do not collide on project and
		// month.
		long second = S.one(I, "add", summary(3, 5, 6000000, "second"), I).get("commission_internal_summary_id").getAsLong();
		assertEquals("second", detail(second).get("remark").getAsString());
		JsonObject saved = detail(first);
		assertEquals("first", saved.get("remark").getAsString());
		// The detail holds the single department line.
		assertEquals(1, saved.getAsJsonArray(I + "_list").size());
		int listed = S.list(I, "list", "'apartment_sales_commission_internal_summary':{'year':2024}", I + "_list").size();
		// Filtering on project 3 in May finds only the second summary.
		assertEquals(1, S.list(I, "search", "'apartment_sales_commission_internal_summary':{'year':2024,'month':5,'project_id':3}," + Sales.PAGE,
				I + "_list").size());

		// The id is inserted before month, so the payload updates the second summary and sets its
		// amount to 4,000,000.
		S.dt(I, "update", summary(3, 5, 4000000, "second again").replace("{'month'", "{'commission_internal_summary_id':" + second + ",'month'"));
		assertEquals(4000000.0, detail(second).get("commission_amount").getAsDouble(), 0.5);
		S.dt(I, "delete", "'" + I + "':{'commission_internal_summary_id':" + second + "}");
		assertEquals(listed - 1, S.list(I, "list", "'apartment_sales_commission_internal_summary':{'year':2024}", I + "_list").size());
		// June has no receipts, so adding a June summary is refused with -1.
		assertEquals("no receipts in June", -1, S.err(I, "add", summary(1, 6, 1000000, "june")));
	}

	@Test
	public void theCommissionGoesToTheRoomsByTheirShareOfTheMonth() throws Exception {
		S.dt(I, "add", summary(2, 5, 8000000, "share"));
		// A second summary for project 2 in May is refused with -2.
		assertEquals("one summary a project and month", -2, S.err(I, "add", summary(2, 5, 8000000, "twice")));
		assertEquals(8000000.0, S.list(I, "report", "'apartment_sales_commission_internal_summary':{'year':2024,'month':5,'project_id':2},"
				+ Sales.PAGE, I + "_list").get(0).getAsJsonObject().get("commission_amount").getAsDouble(), 0.5);
		JsonArray rows = S.list("apartment_sales_commission", "search", "'apartment_sales_commission':{'effective_date':'2024-05-28',"
				+ "'to_date':'2024-05-28'}," + Sales.PAGE, "apartment_sales_commission_list");
		// Both contracts have May receipts, so each gets a commission row dated 28 May.
		assertEquals(2, rows.size());
		double total = 0;
		for (com.google.gson.JsonElement e : rows) {
			JsonObject row = e.getAsJsonObject();
			total += row.get("commission_amount").getAsDouble();
			// Each row's share is its total_amount_after_discount divided by 800,000,000, times
			// 8,000,000. For example, 600,000,000 gives 6,000,000.
			assertEquals(row.get("total_amount_after_discount").getAsDouble() / 800000000 * 8000000, row.get("commission_amount").getAsDouble(), 0.5);
		}
		// The rows together hand out the whole 8,000,000.
		assertEquals(8000000.0, total, 0.5);
	}
}
