/*
 * Holds one selected line item for a voucher; CashReceiptPaymentCommon reads its payment type,
 * cash type, amount and code to build the voucher total and code lists.
 */
package com.mitanor.pos_cash_receipt_payment_service;

public class CashReceiptPayment {
	
	private String 	invoice_code;
	/**
	 * Debt rows are summed with their sign kept, and deposit rows by absolute value.
	 */
	private double 	total_amount;
	private String 	effective_date;
	private String 	term_paid_date;
	private int 	term_paid;
	/**
	 * Only 0 (debt) and 1 (deposit) enter the totals; rows with any other value are skipped.
	 */
	private int 	payment_type;
	/**
	 * Compared with "thu" only for deposit rows, so a null here throws when such a row is
	 * totalled.
	 */
	private String 	cash_type;
	
	public String getInvoiceCode() {
		return invoice_code;
	}
	public void setInvoiceCode(String _invoice_code) {
		invoice_code = _invoice_code;
	}
	public double getTotalAmount() {
		return total_amount;
	}
	public void setTotalAmount(double _total_amount) {
		total_amount = _total_amount;
	}
	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String _effective_date) {
		effective_date = _effective_date;
	}
	public String getTermPaidDate() {
		return term_paid_date;
	}
	public void setTermPaidDate(String _term_paid_date) {
		term_paid_date = _term_paid_date;
	}
	public int getTermPaid() {
		return term_paid;
	}
	public void setTermPaid(int _term_paid) {
		term_paid = _term_paid;
	}
	public int getPaymentType() {
		return payment_type;
	}
	public void setPaymentType(int _payment_type) {
		payment_type = _payment_type;
	}
	public String getCashType() {
		return cash_type;
	}
	public void setCashType(String _cash_type) {
		cash_type = _cash_type;
	}
}
