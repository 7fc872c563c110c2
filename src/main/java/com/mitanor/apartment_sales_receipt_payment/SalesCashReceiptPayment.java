/*
 * Plain holder for one cash receipt payment line: invoice identity, amount, dates, term and type
 * codes, and a priority. Each field has a getter and setter, with no checks or conversions.
 */
package com.mitanor.apartment_sales_receipt_payment;

public class SalesCashReceiptPayment{	
	private long invoice_id;
	private String invoice_code;
	private double total_amount;
	/**
	 * Dates are kept as strings exactly as supplied; nothing here parses them or validates their
	 * format.
	 */
	private String effective_date;
	private String term_paid_date;
	/**
	 * These numeric codes default to 0 when never set, since the class has no constructor that
	 * assigns them.
	 */
	private int term_paid;
	private int payment_type;
	private String cash_type;
	private int priority;
	
	public long getInvoiceId() {
		return invoice_id;
	}

	public void setInvoiceId(long _invoice_id) {
		invoice_id = _invoice_id;
	}

	public String getInvoiceCode() {
		return invoice_code;
	}

	public void setInvoiceCode(String _invoice_code) {
		this.invoice_code = _invoice_code;
	}
	
	public double getTotalAmount() {
		return total_amount;
	}

	public void setTotalAmount(double _total_amount) {
		this.total_amount = _total_amount;
	}
	
	public String getEffectiveDate() {
		return effective_date;
	}
	
	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}
	
	public String getTermPaidDate() {
		return term_paid_date;
	}
	
	public void setTermPaidDate(String _term_paid_date) {
		this.term_paid_date = _term_paid_date;
	}
	
	public int getTermPaid() {
		return term_paid;
	}
	
	public void setTermPaid(int _term_paid) {
		this.term_paid = _term_paid;
	}

	public int getPaymentType() {
		return payment_type;
	}
	
	public void setPaymentType(int _payment_type) {
		this.payment_type = _payment_type;
	}
	
	public String getCashType() {
		return cash_type;
	}

	public void setCashType(String _cash_type) {
		this.cash_type = _cash_type;
	}
	
	public int getPriority() {
		return priority;
	}

	public void setPriority(int value) {
		this.priority = value;
	}

}
