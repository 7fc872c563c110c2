/*
 * Runs one scenario on room 1 with calculated May fees. A 200,000 deposit is taken, then a receipt
 * settles two vouchers and the deposit. The test then checks what is left unpaid, the ledger and
 * report totals, the update rules, the payment status of categories and what a delete restores.
 * Each step depends on the state the one before left, and the receipt picks unpaid rows 0, 1 and 3
 * by position from the list as it stood before the receipt.
 */
package com.mitanor.apartment_fee_debt_voucher;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.apartment_fee_service.Fees;
import com.mitanor.owner_service.Apartments;

import org.junit.Test;

/** apartment_fee_receipt_payment: deposits and the receipts that settle a room's fee vouchers and deposits (fees of Fees). */
public class ApartmentFeeReceiptPaymentTest {
	private static final String RECEIPT = "apartment_fee_receipt_payment";

	/**
	 * Lists what room 1 still owes, vouchers and deposits alike, each with its payment_type; the
	 * empty strings leave category, client and voucher code unfiltered, as the four mixed rows
	 * below show.
	 */
	private static JsonArray unpaid(Apartments a) throws Exception {
		return a.list(RECEIPT, "unpaid_list", "'apartment_fee_receipt_payment':{'room_id':'1','apartment_fee_category_id':'','client_id':'','cash_type':'0','voucher_code':''}",
				"fee_cash_receipt_payment_list");
	}

	/**
	 * Turns one unpaid row into an entry of the receipt's fee_cash_receipt_payment_list, copying
	 * its payment type, voucher code, cash type and amount as read.
	 */
	private static String item(JsonObject unpaid) {
		return "{'payment_type':" + unpaid.get("payment_type").getAsInt() + ",'voucher_code':'" + unpaid.get("voucher_code").getAsString() + "','cash_type':'"
				+ unpaid.get("cash_type").getAsString() + "','total_amount':" + unpaid.get("total_amount").getAsDouble() + "}";
	}

	@Test
	public void depositsAndVouchersAreSettledByAReceipt() throws Exception {
		Apartments a = Fees.calculated(215);
		// A deposit of 200,000 taken on 20 May.
		String deposit = a.ok(RECEIPT, "add", "'apartment_fee_receipt_payment':{'room_id':1,'apartment_fee_category_id':1,'effective_date':'2024-05-20','month':5,'year':2024,"
				+ "'amount':200000,'total_amount':200000,'currency_id':'VND','exchange_rate':1,'cash_type':0,'payment_method':'CASH','client_id':5,'remark':'deposit'}")
				.getAsJsonObject("apartment_sales_receipt_payment").get("receipt_payment_code").getAsString();
		// The code follows the effective date, 2024-05-20 giving 240520, then a four-digit number;
		// the receipt of 25 May below gets 240525.
		assertEquals("RC.240520.0001", deposit);
		// Still to settle: the three vouchers of May (payment type 0) and the deposit (1).
		JsonArray unpaid = unpaid(a);
		assertEquals(4, unpaid.size());
		// Rows are read by position, so row 0 is the management voucher and row 3, the last, is
		// the deposit.
		assertEquals(550000, unpaid.get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0.001);
		assertEquals(deposit, unpaid.get(3).getAsJsonObject().get("voucher_code").getAsString());
		// Management and water less the deposit received: 550,000 + 103,950 - 200,000 = 453,950.
		JsonObject receipt = a.ok(RECEIPT, "add", "'apartment_fee_receipt_payment':{'room_id':1,'effective_date':'2024-05-25','month':5,'year':2024,'total_amount':453950,'currency_id':'VND',"
				+ "'exchange_rate':1,'cash_type':0,'payment_method':'CASH','client_id':5},'fee_cash_receipt_payment_list':[" + item(unpaid.get(0).getAsJsonObject()) + ","
				+ item(unpaid.get(1).getAsJsonObject()) + "," + item(unpaid.get(3).getAsJsonObject()) + "]").getAsJsonObject("apartment_sales_receipt_payment");
		// The amount stored equals the total_amount sent, 453,950.
		assertEquals(453950, receipt.get("amount").getAsDouble(), 0.001);
		String code = receipt.get("receipt_payment_code").getAsString();
		assertEquals("RC.240525.0001", code);
		unpaid = unpaid(a);
		// Only unpaid row 2, the voucher left out of the receipt, is still owed, at 200,000; the
		// deposit went with the receipt.
		assertEquals(1, unpaid.size());
		assertEquals(200000, unpaid.get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0.001);

		String key = "'apartment_fee_receipt_payment':{'receipt_payment_code':'" + code + "'}";
		assertEquals(453950, a.ok(RECEIPT, "detail", key).getAsJsonObject(RECEIPT).get("amount").getAsDouble(), 0.001);
		// Two receipts for room 1: the deposit and the one of 25 May.
		assertEquals(2, a.list(RECEIPT, "list", "'apartment_fee_receipt_payment':{'room_id':1}", "apartment_fee_receipt_payment_list").size());
		assertEquals(2, a.list(RECEIPT, "search", "'apartment_fee_receipt_payment':{'room_id':1}," + Apartments.PAGE, "apartment_fee_receipt_payment_list").size());
		JsonObject ledger = a.ok(RECEIPT, "payment_list", "'apartment_fee_receipt_payment':{'room_id':'1','client_id':'','from_date':'2024-05-01','to_date':'2024-05-31'}");
		// May's receipts for room 1 add up to 200,000 + 453,950 = 653,950.
		assertEquals(653950, ledger.getAsJsonArray("rooms_list").get(0).getAsJsonObject().get("receipt_amount").getAsDouble(), 0.001);
		assertEquals(2, ledger.getAsJsonArray("apartment_sales_receipt_payment_list").size());
		// The report of the water category finds the receipt that paid its voucher.
		JsonObject water = a.ok(RECEIPT, "payment_report", "'apartment_fee_receipt_payment':{'room_id':'','client_id':'','apartment_fee_category_id':'2','from_date':'','to_date':''}");
		// With room, client and dates empty, only the category 2 filter applies.
		assertEquals(code, water.getAsJsonArray("apartment_sales_receipt_payment_list").get(0).getAsJsonObject().get("receipt_payment_code").getAsString());

		// A deposit already settled can not be changed.
		assertEquals(-2, a.err(RECEIPT, "check_valid_update", "'apartment_fee_receipt_payment':{'receipt_payment_code':'" + deposit + "','bill_type':1,'room_id':1}"));
		// The receipt itself can still be updated; the detail below checks only the new remark.
		a.ok(RECEIPT, "update", "'apartment_fee_receipt_payment':{'receipt_payment_code':'" + code + "','bill_type':2,'room_id':1,'cash_type':0,'remark':'paid in cash',"
				+ "'effective_date':'2024-05-25'}");
		assertEquals("paid in cash", a.ok(RECEIPT, "detail", key).getAsJsonObject(RECEIPT).get("remark").getAsString());
		// A category's fees of a month are paid once a receipt settles one of its vouchers.
		String status = "'apartment_fee':{'room_id':1,'month':5,'year':2024,'apartment_fee_category_id':%d}";
		// Category 1 gives -2 while the receipt stands; category 3 gives 0.
		assertEquals(-2, a.err("apartment_fee_debt_voucher", "check_payment_status", String.format(status, 1)));
		assertEquals(0, a.err("apartment_fee_debt_voucher", "check_payment_status", String.format(status, 3)));
		// Deleting the receipt leaves its vouchers and the deposit to settle again.
		a.ok(RECEIPT, "delete", key);
		// Back to the four rows seen before the receipt.
		assertEquals(4, unpaid(a).size());
		assertEquals(0, a.err("apartment_fee_debt_voucher", "check_payment_status", String.format(status, 1)));
		// A receipt without chosen vouchers names its fee category.
		assertEquals(-5, a.err(RECEIPT, "add", "'apartment_fee_receipt_payment':{'room_id':1,'amount':1000,'cash_type':0}"));
	}
}
