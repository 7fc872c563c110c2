/*
 * Holds one payment record of a sales invoice as a mutable bean; each setter stores its argument
 * unchanged and each getter returns it. The List<SalesInvoicePayment> goes to SalesInvoiceModel
 * insert and to the bean overload of updateByID. All numeric fields are primitives, so unset
 * amounts, ids and the payment type read 0, never null. Text fields such as the card numbers and
 * bank id stay null until set.
 */
package com.mitanor.sales_invoice;

public class SalesInvoicePayment {
	
	/* ------------------ Fields --------------------- */

	private long sales_invoice_payment_id;
	private long sales_invoice_id;
	private String invoice_code;
	private long customer_id;
	private String customer_card_number;
	private String customer_name;
	private String transfer_shift_code;
	private String visa_card_number;
	/**
	 * bank_id is a String, while the ids above are long, so it is null rather than 0 when unset.
	 */
	private String bank_id;
	private String bank_name;
	private String currency_id;
	/**
	 * exchange_rate is only stored; no method here multiplies payment by it or checks that
	 * total_payment matches, so a default of 0 is kept as is.
	 */
	private double exchange_rate;
	private double payment;
	private double total_payment;
	/**
	 * payment_type is a bare int with no range check; any value, including the default 0, is
	 * accepted.
	 */
	private int payment_type;
	
	/* ------------------ Setter Getter --------------------- */
	
	public long getSalesInvoicePaymentId() {
		return sales_invoice_payment_id;
	}

	public void setSalesInvoicePaymentId(long _sales_invoice_payment_id) {
		sales_invoice_payment_id = _sales_invoice_payment_id;
	}

	public long getSalesInvoiceId() {
		return sales_invoice_id;
	}

	public void setSalesInvoiceId(long _sales_invoice_id) {
		sales_invoice_id = _sales_invoice_id;
	}

	public String getInvoiceCode() {
		return invoice_code;
	}

	public void setInvoiceCode(String _invoice_code) {
		invoice_code = _invoice_code;
	}

	public long getCustomerId() {
		return customer_id;
	}

	public void setCustomerId(long _customer_id) {
		customer_id = _customer_id;
	}

	public String getCustomerCardNumber() {
		return customer_card_number;
	}

	public void setCustomerCardNumber(String _customer_card_number) {
		customer_card_number = _customer_card_number;
	}

	public String getCustomerName() {
		return customer_name;
	}

	public void setCustomerName(String _customer_name) {
		customer_name = _customer_name;
	}

	public String getTransferShiftCode() {
		return transfer_shift_code;
	}

	public void setTransferShiftCode(String _transfer_shift_code) {
		transfer_shift_code = _transfer_shift_code;
	}

	public String getVisaCardNumber() {
		return visa_card_number;
	}

	public void setVisaCardNumber(String _visa_card_number) {
		visa_card_number = _visa_card_number;
	}

	public String getBankId() {
		return bank_id;
	}

	public void setBankId(String _bank_id) {
		bank_id = _bank_id;
	}

	public String getBankName() {
		return bank_name;
	}

	public void setBankName(String _bank_name) {
		bank_name = _bank_name;
	}

	public String getCurrencyId() {
		return currency_id;
	}

	public void setCurrencyId(String _currency_id) {
		currency_id = _currency_id;
	}

	public double getExchangeRate() {
		return exchange_rate;
	}

	public void setExchangeRate(double _exchange_rate) {
		exchange_rate = _exchange_rate;
	}

	public double getPayment() {
		return payment;
	}

	public void setPayment(double _payment) {
		payment = _payment;
	}

	public double getTotalPayment() {
		return total_payment;
	}

	public void setTotalPayment(double _total_payment) {
		total_payment = _total_payment;
	}

	public int getPaymentType() {
		return payment_type;
	}

	public void setPaymentType(int _payment_type) {
		payment_type = _payment_type;
	}
	
	
	
	
}
