/*
 * Adds two prices for room 1 in category 1, Management, then checks how a month is split between
 * them and exercises add, detail, update, list, search and delete on the price history, the
 * monthly totals and the proforma invoices. The two history rows are added once before all tests
 * and shared by them. The counts below therefore assume these two rows are room 1's only history,
 * besides what a test adds and removes itself. Payloads are single-quoted key fragments without
 * outer braces. Several tests keep a fragment open and append '}' or more fields, so one string
 * serves add, update and detail.
 */
package com.mitanor.apartment_fee_debt_voucher;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.apartment_fee_service.Fees;
import com.mitanor.owner_service.Apartments;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * apartment_fee_pro_trans_history, apartment_fee_monthly and apartment_fee_proforma_invoice: a room's management fee from its price
 * history, prorated by the days each price was in force, and the proforma invoices mailed to its owner.
 */
public class ApartmentFeeMonthlyTest {
	/**
	 * Assigned once in the class setup, before any test runs, and shared by all three tests.
	 */
	private static Apartments A;
	/**
	 * Table names passed as the first argument of each call; the same names are also the keys read
	 * from the returned objects.
	 */
	private static final String HISTORY = "apartment_fee_pro_trans_history", MONTHLY = "apartment_fee_monthly";

	@BeforeClass
	public static void prices() throws Exception {
		// Runs once for the class; the two prices added after it are what every proration and
		// count in the tests relies on.
		A = Fees.categories(214);
		// 50 m2 at 10,000 from January, at 13,000 from 11 May; VAT 10%.
		history("2024-01-01", 10000);
		history("2024-05-11", 13000);
	}

	/**
	 * Adds one price row for room 1 and category 1, with quantity 50 and 10% tax, using the same
	 * date as effective and created date. Returns the id that the add reports, so a test can
	 * fetch, update or delete that row.
	 */
	private static long history(String from, double price) throws Exception {
		return A.ok(HISTORY, "add", "'apartment_fee_pro_trans_history':{'room_id':1,'apartment_fee_category_id':1,'client_id':5,'client_name':'An','effective_date':'" + from
				+ "','created_date':'" + from + "','quantity':50,'amount':" + price + ",'is_progressive_formula':false,'tax_rate':10,'evrm_fee_amount':0,'promotion_type':'P0'}")
				.getAsJsonObject("apartment_fee_pro_trans_history").get("pro_trans_history_id").getAsLong();
	}

	@Test
	public void calculationProratesThePricesOfTheMonth() throws Exception {
		// May has 31 days: 10 at 10,000 (1 to 10 May) and 21 at 13,000 (11 to 31 May): 500,000 * 10/31 + 650,000 * 21/31 = 601,612.90, VAT 60,161.29.
		JsonObject may = A.list(MONTHLY, "calculation_fee", "'apartment_fee_monthly':{'apartment_fee_category_id':1,'month':5,'year':2024,'currency_code':'VND',"
				+ "'exchange_rate':1},'rooms':{'room_id':'1'}", "apartment_fee_totals_list").get(0).getAsJsonObject();
		// The two parts are 500,000 * 10/31 = 161,290.32 and 650,000 * 21/31 = 440,322.58, and
		// their sum is checked with a tolerance of 0.01 for rounding.
		assertEquals(601612.90, may.get("total_amount").getAsDouble(), 0.01);
		assertEquals(60161.29, may.get("tax_amount").getAsDouble(), 0.01);
		// Grand total is total plus tax: 601,612.90 + 60,161.29 = 661,774.19.
		assertEquals(661774.19, may.get("grand_total").getAsDouble(), 0.01);
		// Each price's days make a voucher of the room.
		JsonArray vouchers = A.list("apartment_fee", "search", "'apartment_fee':{'room_id':1,'month':5,'year':2024,'debt_type':-1,'is_first':-1}," + Apartments.PAGE,
				"apartment_fee_list");
		assertEquals(2, vouchers.size());
		// April had one price: 500,000 and VAT 50,000.
		JsonObject april = A.list(MONTHLY, "calculation_fee", "'apartment_fee_monthly':{'apartment_fee_category_id':1,'month':4,'year':2024},'rooms':{'room_id':'1'}",
				"apartment_fee_totals_list").get(0).getAsJsonObject();
		// April lies wholly before the second price's effective date, so no split applies; unlike
		// May, this request sends no currency_code or exchange_rate.
		assertEquals(550000, april.get("grand_total").getAsDouble(), 0.001);
		// Adds the sizes of May's and April's total lists for room 1; two rows in all are expected
		// after the two calculations above.
		assertEquals(2, A.list(MONTHLY, "list_by_room_id", "'apartment_fee_monthly':{'month':5,'year':2024},'rooms':{'room_id':'1'}", "apartment_fee_totals_list").size()
				+ A.list(MONTHLY, "list_by_room_id", "'apartment_fee_monthly':{'month':4,'year':2024},'rooms':{'room_id':'1'}", "apartment_fee_totals_list").size());
		// The April row names category 1 as Management.
		assertEquals("Management", A.list(MONTHLY, "list_by_room_id", "'apartment_fee_monthly':{'month':4,'year':2024},'rooms':{'room_id':'1'}",
				"apartment_fee_totals_list").get(0).getAsJsonObject().get("apartment_fee_category_name").getAsString());
	}

	@Test
	public void historyAndMonthlyAddDetailListSearchUpdateDelete() throws Exception {
		// A third price from September; its id is kept so the test can remove it and leave only
		// the two setup rows for the other tests.
		long temp = history("2024-09-01", 15000);
		JsonObject h = A.ok(HISTORY, "detail", "'apartment_fee_pro_trans_history':{'pro_trans_history_id':" + temp + "}").getAsJsonObject(HISTORY);
		assertEquals(15000, h.get("amount").getAsDouble(), 0);
		// Detail reports a room_name that the add never sent: A101 for room 1.
		assertEquals("A101", h.get("room_name").getAsString());
		// The update sends fewer fields than the add and raises the amount to 16,000; the detail
		// below checks only that amount.
		A.ok(HISTORY, "update", "'apartment_fee_pro_trans_history':{'pro_trans_history_id':" + temp + ",'room_id':1,'apartment_fee_category_id':1,'effective_date':'2024-09-01',"
				+ "'quantity':50,'amount':16000,'tax_rate':10}");
		assertEquals(16000, A.ok(HISTORY, "detail", "'apartment_fee_pro_trans_history':{'pro_trans_history_id':" + temp + "}").getAsJsonObject(HISTORY).get("amount").getAsDouble(), 0);
		// Three rows: the two prices from setup and the September one.
		assertEquals(3, A.list(HISTORY, "list", "'apartment_fee_pro_trans_history':{'room_id':1}", "apartment_fee_pro_trans_history_list").size());
		assertEquals(3, A.list(HISTORY, "search", "'apartment_fee_pro_trans_history':{'room_id':1}," + Apartments.PAGE, "apartment_fee_pro_trans_history_list").size());
		// A filter on the bit column: all three prices are flat.
		assertEquals(3, A.list(HISTORY, "search", "'apartment_fee_pro_trans_history':{'room_id':1,'is_progressive_formula':false}," + Apartments.PAGE,
				"apartment_fee_pro_trans_history_list").size());
		A.ok(HISTORY, "delete", "'apartment_fee_pro_trans_history':{'pro_trans_history_id':" + temp + "}");
		// Delete takes the history back to the two setup rows.
		assertEquals(2, A.list(HISTORY, "list", "'apartment_fee_pro_trans_history':{'room_id':1}", "apartment_fee_pro_trans_history_list").size());

		// Fragment left open, so the add appends '}' and the update appends the id; tax is 10% of
		// 700,000, and the grand total is 700,000 + 70,000 = 770,000.
		String june = "'apartment_fee_monthly':{'apartment_fee_category_id':1,'room_id':2,'month':6,'year':2024,'quantity':70,'amount':700000,'total_amount':700000,"
				+ "'tax_amount':70000,'grand_total':770000,'old_period_date':'2024-06-01','period_date':'2024-06-30'";
		long id = A.ok(MONTHLY, "add", june + "}").getAsJsonObject(MONTHLY).get("apartment_fee_monthly_id").getAsLong();
		String key = "'apartment_fee_monthly':{'apartment_fee_monthly_id':" + id + "}";
		assertEquals(770000, A.ok(MONTHLY, "detail", key).getAsJsonObject(MONTHLY).get("grand_total").getAsDouble(), 0);
		// String.replace changes every match, but '770000' occurs only as grand_total, so just
		// that field becomes 780,000 while total and tax stay. The detail then shows the grand
		// total as it was sent.
		A.ok(MONTHLY, "update", june.replace("770000", "780000") + ",'apartment_fee_monthly_id':" + id + "}");
		assertEquals(780000, A.ok(MONTHLY, "detail", key).getAsJsonObject(MONTHLY).get("grand_total").getAsDouble(), 0);
		assertEquals(1, A.list(MONTHLY, "list", "'apartment_fee_monthly':{'room_id':2}", "apartment_fee_monthly_list").size());
		assertEquals(1, A.list(MONTHLY, "search", "'apartment_fee_monthly':{'room_id':2}," + Apartments.PAGE, "apartment_fee_monthly_list").size());
		A.ok(MONTHLY, "delete", key);
		// After delete, the detail of the same id fails with -1.
		assertEquals(-1, A.err(MONTHLY, "detail", key));
	}

	@Test
	public void proformaInvoicesAddDetailListSearchUpdate() throws Exception {
		// Fragment left open like june above; the first add, the second add and the update all
		// reuse it.
		String invoice = "'apartment_fee_proforma_invoice':{'room_id':1,'months':5,'years':2024,'number_of_submission':1,'owner_id':1,'owner_name':'An',"
				+ "'owner_email_address':'an@x.vn','mail_subject':'Fees of May','mail_content':'Please pay 656,452','created_by_id':1";
		String table = "apartment_fee_proforma_invoice";
		long id = A.ok(table, "add", invoice + "}").getAsJsonObject(table).get("apartment_fee_proforma_invoice_id").getAsLong();
		// A second invoice, for June, for the same room, so room 1 has two.
		A.ok(table, "add", invoice.replace("'months':5", "'months':6") + "}");
		String key = "'apartment_fee_proforma_invoice':{'apartment_fee_proforma_invoice_id':" + id + "}";
		JsonObject detail = A.ok(table, "detail", key).getAsJsonObject(table);
		assertEquals("Fees of May", detail.get("mail_subject").getAsString());
		assertEquals("A101", detail.get("room_name").getAsString());
		// Update raises number_of_submission to 2, with the id appended after the other fields.
		A.ok(table, "update", invoice.replace("'number_of_submission':1", "'number_of_submission':2") + ",'apartment_fee_proforma_invoice_id':" + id + "}");
		assertEquals(2, A.ok(table, "detail", key).getAsJsonObject(table).get("number_of_submission").getAsInt());
		assertEquals(2, A.list(table, "list", "'apartment_fee_proforma_invoice':{'room_id':1}", "apartment_fee_proforma_invoice_list").size());
		// The search filtered on months 6 finds only the second invoice.
		assertEquals(1, A.list(table, "search", "'apartment_fee_proforma_invoice':{'room_id':1,'months':6}," + Apartments.PAGE, "apartment_fee_proforma_invoice_list").size());
	}
}
