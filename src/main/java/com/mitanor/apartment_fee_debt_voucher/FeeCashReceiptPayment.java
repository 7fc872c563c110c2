package com.mitanor.apartment_fee_debt_voucher;

/**
 * One unpaid item the client picked from fee_cash_receipt_payment_list and sends back under
 * fee_cash_receipt_payment_list. Gson fills the fields from those keys. payment_type 0 is a debt
 * item and 1 a deposit; cash_type is "thu" for a receipt, anything else a payment.
 */
public class FeeCashReceiptPayment {
	private int payment_type;
	private String voucher_code;
	private String cash_type;
	private double total_amount;

	public int getPaymentType() {
		return payment_type;
	}

	public String getVoucherCode() {
		return voucher_code;
	}

	public String getCashType() {
		return cash_type;
	}

	public double getTotalAmount() {
		return total_amount;
	}
}
