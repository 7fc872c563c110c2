/*
 * Posts one supplier's and one partner's debt vouchers and cash documents once for the class, then
 * checks the debt balance report, the ledger and the detail report over the FROM to TO window
 * against them. The documents are made with PosCashReceiptPaymentTest's helpers under company 907,
 * which that class's own tests do not use, and post puts them under branch 9071. The setup's dates
 * place the 40-day-old purchase before the window, so it counts only in the opening balance.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import static com.mitanor.pos_cash_receipt_payment_service.PosCashReceiptPaymentTest.cash;
import static com.mitanor.pos_cash_receipt_payment_service.PosCashReceiptPaymentTest.ok;
import static com.mitanor.pos_cash_receipt_payment_service.PosCashReceiptPaymentTest.vendor;
import static com.mitanor.pos_cash_receipt_payment_service.PosCashReceiptPaymentTest.voucher;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The debt reports and ledgers on one supplier and one partner, from 20 days ago to today.
 * Supplier: purchase 1000 (40 days ago), goods sent back 300 (10 days ago), paid 200 and received 50 today:
 * opening 1000, increase 50, decrease 300 + 200 = 500, closing 550.
 * Partner: sale 700 (5 days ago), received 100 and paid back 30 today: opening 0, increase 730, decrease 100, closing 630.
 */
public class PosCashReceiptPaymentReportTest {
	/**
	 * FROM is 20 days back: anything dated earlier counts in the opening amount, anything from
	 * FROM to today in the increase and decrease.
	 */
	private static final String CO = "907", FROM = LocalDate.now().minusDays(20).toString(), TO = LocalDate.now().toString();
	/**
	 * Set by the setup and read by the tests as client_id filters.
	 */
	private static long supplier, partner;
	/**
	 * Codes of the supplier's payment and receipt, compared with the rows the ledger and detail
	 * report return.
	 */
	private static String paid, received;

	@BeforeClass
	public static void debtsAndCash() throws Exception {
		supplier = vendor(CO, 0);
		partner = vendor(CO, 1);
		// The purchase, dated before FROM, is the supplier's whole opening balance of 1000.
		voucher(CO, supplier, 1000, 0, LocalDate.now().minusDays(40).toString());
		// debt_type 1, goods sent back, falls inside the window and lowers the debt by 300.
		voucher(CO, supplier, 300, 1, LocalDate.now().minusDays(10).toString());
		// The partner's sale, five days back, falls inside the window, so the partner opens at 0.
		voucher(CO, partner, 700, 0, LocalDate.now().minusDays(5).toString());
		// The payment is made before the receipt, both dated today.
		paid = cash(CO, supplier, 1, 200, TO, "");
		received = cash(CO, supplier, 0, 50, TO, "");
		cash(CO, partner, 0, 100, TO, "");
		cash(CO, partner, 1, 30, TO, "");
	}

	/**
	 * Every report request carries the window and the caller's fields inside the
	 * pos_cash_receipt_payment object.
	 */
	private static JsonObject report(String cm, String fields) throws Exception {
		return ok(CO, "pos_cash_receipt_payment", cm, "\"pos_cash_receipt_payment\":{\"from_date\":\"" + FROM + "\",\"to_date\":\"" + TO + "\"," + fields + "}");
	}

	/**
	 * Delta 0, so each of the four amounts must match exactly.
	 */
	private static void balances(JsonObject row, double opening, double increase, double decrease, double closing) {
		assertEquals(opening, row.get("opening_amount").getAsDouble(), 0);
		assertEquals(increase, row.get("increase_amount").getAsDouble(), 0);
		assertEquals(decrease, row.get("decrease_amount").getAsDouble(), 0);
		assertEquals(closing, row.get("closing_amount").getAsDouble(), 0);
	}

	@Test
	public void payablesAndReceivables() throws Exception {
		// compare type "1" returns the supplier, whose debt is still open.
		JsonArray suppliers = report("have_receipt_paid_report", "\"client_type_id\":0,\"compare_type_id\":\"1\"").getAsJsonArray("pos_cash_receipt_payment_list");
		assertEquals(1, suppliers.size());
		// 1000 opening + 50 increase − (300 + 200) decrease = 550 closing.
		balances(suppliers.get(0).getAsJsonObject(), 1000, 50, 500, 550);
		// Partner: 0 + (700 + 30) − 100 = 630.
		balances(report("have_receipt_paid_report", "\"client_type_id\":1,\"client_id\":" + partner).getAsJsonArray("pos_cash_receipt_payment_list").get(0).getAsJsonObject(), 0, 730, 100, 630);
		// compare type 2 keeps the settled ones only, and another branch has nothing
		assertEquals(0, report("have_receipt_paid_report", "\"client_type_id\":0,\"compare_type_id\":\"2\"").getAsJsonArray("pos_cash_receipt_payment_list").size());
		// Built without dates and with branch 9079 inserted after company_id, while every setup
		// document went to branch 9071; it is posted directly, so its err is not checked.
		String otherBranch = Api.dt(CO, "\"pos_cash_receipt_payment\":{\"client_type_id\":0}").replace("\"company_id\":\"907\"", "\"company_id\":\"907\",\"branch_id\":\"9079\"");
		assertEquals(0, Api.post("pos_cash_receipt_payment", "have_receipt_paid_report", otherBranch).getAsJsonObject("dt").getAsJsonArray("pos_cash_receipt_payment_list").size());
	}

	@Test
	public void ledgersRunTheBalanceThroughThePeriod() throws Exception {
		// With client_id set, the ledger returns a summary row in vendors_list and one line per
		// document within the window.
		JsonObject ledger = report("ledger_report", "\"client_type_id\":0,\"client_id\":" + supplier);
		balances(ledger.getAsJsonArray("vendors_list").get(0).getAsJsonObject(), 1000, 50, 500, 550);
		JsonArray lines = ledger.getAsJsonArray("pos_cash_receipt_payment_list");
		assertEquals(3, lines.size());
		// Running balance from the 1000 opening: the return 300 leaves 700, the payment 200 leaves
		// 500, the receipt 50 brings it to 550.
		double[] balance = { 700, 500, 550 };
		for (int i = 0; i < 3; i++) {
			assertEquals(balance[i], lines.get(i).getAsJsonObject().get("balance_amount").getAsDouble(), 0);
		}
		// The payment is the second line, between the return and the receipt.
		assertEquals(paid, lines.get(1).getAsJsonObject().get("document_code").getAsString());
		JsonArray partnerLines = report("ledger_report", "\"client_type_id\":1,\"client_id\":" + partner).getAsJsonArray("pos_cash_receipt_payment_list");
		// The partner's third line ends at the closing 630.
		assertEquals(630, partnerLines.get(2).getAsJsonObject().get("balance_amount").getAsDouble(), 0);
	}

	@Test
	public void detailReportFiltersTheReceiptsAndPayments() throws Exception {
		// cash_type "0" keeps receipts only, so the supplier's one row is its receipt.
		JsonArray rows = report("detail_receipt_paid_report", "\"client_type_id\":0,\"cash_type_id\":\"0\"").getAsJsonArray("pos_cash_receipt_payment_list");
		assertEquals(1, rows.size());
		assertEquals(received, rows.get(0).getAsJsonObject().get("cash_receipt_payment_code").getAsString());
		// cash sets created_by_id 7 and reason R1 on every document, so both partner documents
		// match.
		assertEquals(2, report("detail_receipt_paid_report", "\"client_type_id\":1,\"created_by_id\":\"7\",\"reason_id\":\"R1\"").getAsJsonArray("pos_cash_receipt_payment_list").size());
		// cash sends no bank, so filtering on any bank_id finds no row.
		assertEquals(0, report("detail_receipt_paid_report", "\"client_type_id\":1,\"bank_id\":\"VCB\"").getAsJsonArray("pos_cash_receipt_payment_list").size());
	}
}
