/*
 * Checks the receipt and payment service for company 906: codes, detail, list, search, update and
 * delete, then how a payment settles a supplier's chosen vouchers and advances and how a receipt
 * treats a partner's sales. Each request goes through post, which adds branch co + "1" next to
 * company_id, and ok, which fails on any nonzero err. The static helpers vendor, voucher and cash
 * are shared with PosCashReceiptPaymentReportTest, which builds its data with them. Each test
 * makes a new vendor and filters on its id, so the documents of one test do not enter another's
 * lists.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** pos_cash_receipt_payment: receipts and payments, the deposits they leave and the debts they settle. */
public class PosCashReceiptPaymentTest {
	private static final String CO = "906";
	/**
	 * DAY is today as yyMMdd, e.g. 240205 on 2024-02-05, the date part the document codes are
	 * checked against.
	 */
	static final String TODAY = LocalDate.now().toString(), DAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));

	static JsonObject post(String co, String service, String cm, String objects) throws Exception {
		// Inserts branch_id right after the company_id that Api.dt writes, e.g. company 906 gets
		// branch 9061.
		return Api.post(service, cm, Api.dt(co, objects).replace("\"company_id\":\"" + co + "\"", "\"company_id\":\"" + co + "\",\"branch_id\":\"" + co + "1\""));
	}

	/**
	 * The whole answer is the message of a failing assertion; dt is returned only when it is a
	 * JSON object, else null.
	 */
	static JsonObject ok(String co, String service, String cm, String objects) throws Exception {
		JsonObject a = post(co, service, cm, objects);
		assertEquals(a.toString(), 0, a.get("err").getAsInt());
		return a.get("dt").isJsonObject() ? a.getAsJsonObject("dt") : null;
	}

	/**
	 * type 0 makes a supplier and 1 a partner; term_paid 30 is the due term the unpaid list reads
	 * back.
	 */
	static long vendor(String co, int type) throws Exception {
		return ok(co, "vendors", "add", "\"vendors\":{\"vendor_name\":\"V" + type + "\",\"vendor_type_id\":" + type + ",\"term_paid\":30}").getAsJsonObject("vendors").get("vendor_id").getAsLong();
	}

	/** A debt voucher of client dated date; returns its code. */
	static String voucher(String co, long client, double total, int debtType, String date) throws Exception {
		// Sent with status 0 and branch co + "1"; debt_type 0 counts plus on the payment form and
		// 1 minus, as the signs in the tests show.
		return ok(co, "pos_debt_voucher", "add", "\"pos_debt_voucher\":{\"client_id\":" + client + ",\"branch_id\":" + co + "1,\"total_amount\":" + total + ",\"debt_type\":" + debtType
				+ ",\"effective_date\":\"" + date + "\",\"status\":0}").getAsJsonObject("pos_debt_voucher").get("voucher_code").getAsString();
	}

	/** A receipt (cash_type 0) or payment (1) of client, settling the chosen items when list is not empty; returns its code. */
	static String cash(String co, long client, int cashType, double amount, String date, String list) throws Exception {
		// amount and total_amount are equal at exchange rate 1; list, when given, goes beside the
		// object as cash_receipt_payment_list, so an array string from unpaid can be passed back
		// unchanged.
		return ok(co, "pos_cash_receipt_payment", "add", "\"pos_cash_receipt_payment\":{\"client_id\":" + client + ",\"branch_id\":" + co + "1,\"cash_type\":" + cashType
				+ ",\"amount\":" + amount + ",\"exchange_rate\":1,\"total_amount\":" + amount + ",\"effective_date\":\"" + date + "\",\"reason_id\":\"R1\",\"created_by_id\":7}"
				+ (list.isEmpty() ? "" : ",\"cash_receipt_payment_list\":" + list)).getAsJsonObject("pos_cash_receipt_payment").get("cash_receipt_payment_code").getAsString();
	}

	private static JsonObject call(String cm, String receipt) throws Exception {
		// receipt must be a complete JSON object; the page object is sent with every action,
		// including those that do not page.
		return ok(CO, "pos_cash_receipt_payment", cm, "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"},\"pos_cash_receipt_payment\":" + receipt);
	}

	private static JsonArray unpaid(long client, int clientType, int cashType) throws Exception {
		// client_type_id picks supplier or partner and cash_type the kind of document being made,
		// which sets the signs of the returned items.
		return call("unpaid_list", "{\"client_id\":" + client + ",\"client_type_id\":" + clientType + ",\"cash_type\":" + cashType + "}").getAsJsonArray("cash_receipt_payment_list");
	}

	@Test
	public void addDetailListSearchUpdateDelete() throws Exception {
		long supplier = vendor(CO, 0);
		String pay = cash(CO, supplier, 1, 300, TODAY, ""), receipt = cash(CO, supplier, 0, 40, TODAY, "");
		// Payments get codes starting "PM." and receipts "RC.", each followed by today's yyMMdd
		// and a dot.
		assertTrue(pay.startsWith("PM." + DAY + ".") && receipt.startsWith("RC." + DAY + "."));
		JsonObject detail = call("detail", "{\"cash_receipt_payment_code\":\"" + pay + "\"}");
		assertEquals(300, detail.getAsJsonObject("pos_cash_receipt_payment").get("total_amount").getAsDouble(), 0);
		// total_amount_text spells the 300 out in words.
		assertEquals("Ba trăm đồng", detail.getAsJsonObject("pos_cash_receipt_payment").get("total_amount_text").getAsString());
		// A document made without a list settles nothing, so it has no detail rows.
		assertEquals(0, detail.getAsJsonArray("pos_cash_receipt_payment_detail").size());
		assertEquals(2, call("list", "{\"client_id\":" + supplier + "}").getAsJsonArray("pos_cash_receipt_payment_list").size());
		JsonArray found = call("search", "{\"cash_type\":1,\"client_type_id\":0,\"cash_receipt_payment_code\":\"" + pay + "\",\"effective_date\":\"" + TODAY + "\",\"to_date\":\"" + TODAY + "\"}")
				.getAsJsonArray("pos_cash_receipt_payment_list");
		assertEquals(1, found.size());
		assertEquals(pay, found.get(0).getAsJsonObject().get("cash_receipt_payment_code").getAsString());
		// client_type_id 1 does not match a type 0 vendor, so the same code finds nothing.
		assertEquals(0, call("search", "{\"cash_type\":1,\"client_type_id\":1,\"cash_receipt_payment_code\":\"" + pay + "\"}").getAsJsonArray("pos_cash_receipt_payment_list").size());

		// The receipt goes from 40 to 45 and gets a remark, which the detail reads back.
		call("update", "{\"cash_receipt_payment_code\":\"" + receipt + "\",\"client_id\":" + supplier + ",\"cash_type\":0,\"total_amount\":45,\"effective_date\":\"" + TODAY + "\",\"remark\":\"back\"}");
		assertEquals("back", call("detail", "{\"cash_receipt_payment_code\":\"" + receipt + "\"}").getAsJsonObject("pos_cash_receipt_payment").get("remark").getAsString());

		call("delete", "{\"cash_receipt_payment_code\":\"" + receipt + "\"}");
		assertEquals(1, call("list", "{\"client_id\":" + supplier + "}").getAsJsonArray("pos_cash_receipt_payment_list").size());
		// An add without a pos_cash_receipt_payment object fails with -1.
		assertEquals(-1, post(CO, "pos_cash_receipt_payment", "add", "\"cash_receipt_payment_list\":[]").get("err").getAsInt());
	}

	@Test
	public void aPaymentSettlesTheChosenDebtsAndDeposits() throws Exception {
		long supplier = vendor(CO, 0);
		// Purchase of 1000 on 2024-02-01, whose due date is term 30 days later.
		String bought = voucher(CO, supplier, 1000, 0, "2024-02-01");
		Thread.sleep(1100); // voucher codes carry the second they were made
		String returned = voucher(CO, supplier, 200, 1, "2024-02-03");
		String advance = cash(CO, supplier, 1, 300, "2024-02-05", "");
		// What the payment form offers: the purchase counts plus, the goods sent back minus, and the advance paid.
		JsonArray open = unpaid(supplier, 0, 1);
		assertEquals(3, open.size());
		assertEquals(bought, open.get(0).getAsJsonObject().get("invoice_code").getAsString());
		assertEquals(1000, open.get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0);
		// 2024-02-01 plus 30 days is 2024-03-02, since February 2024 has 29 days.
		assertTrue(open.get(0).getAsJsonObject().get("term_paid_date").getAsString().startsWith("2024-03-02"));
		assertEquals(-200, open.get(1).getAsJsonObject().get("total_amount").getAsDouble(), 0);
		assertEquals(advance, open.get(2).getAsJsonObject().get("invoice_code").getAsString());
		assertEquals("chi", open.get(2).getAsJsonObject().get("cash_type").getAsString());
		// with a receipt from the supplier the signs turn round; voucher_code picks one item
		assertEquals(-1000, unpaid(supplier, 0, 0).get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0);
		// voucher_code narrows the list to that one voucher, the return.
		assertEquals(1, call("unpaid_list", "{\"client_id\":" + supplier + ",\"cash_type\":1,\"voucher_code\":\"" + returned + "\"}").getAsJsonArray("cash_receipt_payment_list").size());

		// Codes count the documents made today, whatever day they are filed for.
		String pay = cash(CO, supplier, 1, 500, "2024-02-05", open.toString());
		assertTrue(pay.startsWith("PM." + DAY + ".") && !pay.equals(advance));
		// All three items are settled, so nothing is left to offer.
		assertEquals(0, unpaid(supplier, 0, 1).size());
		JsonArray settled = call("detail", "{\"cash_receipt_payment_code\":\"" + pay + "\"}").getAsJsonArray("pos_cash_receipt_payment_detail");
		// One detail row per settled item, in the order they were offered.
		assertEquals(3, settled.size());
		assertEquals(returned, settled.get(1).getAsJsonObject().get("voucher_code").getAsString());
		assertEquals(advance, settled.get(2).getAsJsonObject().get("voucher_code").getAsString());
		// A settled opening debt may no longer change.
		assertEquals(-2, post(CO, "pos_debt_voucher", "valid_change", "\"pos_debt_voucher\":{\"voucher_code\":\"" + bought + "\",\"client_id\":" + supplier + "}").get("err").getAsInt());
		// Deleting the payment gives the debts and the advance back.
		call("delete", "{\"cash_receipt_payment_code\":\"" + pay + "\"}");
		// The purchase, the return and the advance are offered again.
		assertEquals(3, unpaid(supplier, 0, 1).size());
	}

	@Test
	public void aPartnersReceiptCountsItsSalesPlus() throws Exception {
		long partner = vendor(CO, 1);
		// The partner's sale of 700 is debt_type 0.
		voucher(CO, partner, 700, 0, "2024-04-01");
		String deposit = cash(CO, partner, 0, 100, TODAY, "");
		JsonArray open = unpaid(partner, 1, 0);
		// For a receipt from a partner the sale counts plus, and term_paid 30 comes from the
		// vendor.
		assertEquals(700, open.get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0);
		assertEquals(30, open.get(0).getAsJsonObject().get("term_paid").getAsInt());
		assertEquals(deposit, open.get(1).getAsJsonObject().get("invoice_code").getAsString());
		// The partner's earlier receipt is offered with cash_type "thu", where the supplier's
		// advance payment showed "chi".
		assertEquals("thu", open.get(1).getAsJsonObject().get("cash_type").getAsString());
		// On a payment to the partner the sale's sign turns to minus.
		assertEquals(-700, unpaid(partner, 1, 1).get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0);
	}
}
