/*
 * Mutable voucher record for a cash receipt or payment, holding code, branch, amounts, currency
 * and rate, dates, creator, client, bank, reason and remark fields. Each field has a plain getter
 * and setter that stores the value without any check. CashReceiptPaymentCommon reads cash type to
 * choose the sign of the deposit net and writes its computed total into amount. Dates are kept as
 * strings, and nothing here parses or validates them.
 */
package com.mitanor.pos_cash_receipt_payment_service;

public class PosCashReceiptPayment{
	
	private String cash_receipt_payment_code;
	private long branch_id;
	/**
	 * Overwritten by the two-argument getCashReceiptPayment, so any value set before that call is
	 * lost. The result can be negative: with cash type 0, receipts 50 and payments 20 and no debt,
	 * the amount is 20-50 = -30.
	 */
	private double amount;
	private String currency_id;
	private double exchange_rate;
	/**
	 * Kept apart from amount; nothing in this class derives it from amount or exchange_rate, so it
	 * holds only what setTotalAmount was given.
	 */
	private double total_amount;
	/**
	 * Starts as an empty string, so the getter returns non-null before any set, unlike the other
	 * String fields, which start as null.
	 */
	private String total_amount_text = "";
	private String effective_date;
	private String to_date;

	private long 	created_by_id;
	private String	created_by_name;

	/**
	 * Drives the deposit sign in CashReceiptPaymentCommon: 0 nets payments minus receipts, and any
	 * other value nets receipts minus payments.
	 */
	private int cash_type;
	private int payment_method;
	
	private String bank_id;
	private String bank_name;
	
	private long client_id;
	private String client_name;
	private String received_by;
	private String created_date;

	private String remark;
	private String reason_id;
	private String reason_name;
	/**
	 * Set to 0 explicitly, which matches the default for an int field.
	 */
	private int client_type_id = 0;
	
	public String getCashReceiptPaymentCode() {
		return cash_receipt_payment_code;
	}
	
	public void setCashReceiptPaymentCode(String _cash_receipt_payment_code) {
		cash_receipt_payment_code = _cash_receipt_payment_code;
	}

	public long getBranchId() {
		return branch_id;
	}
	
	public void setBranchId(long _branch_id) {
		branch_id = _branch_id;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public void setAmount(double _amount) {
		amount = _amount;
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

	public double getTotalAmount() {
		return total_amount;
	}
	
	public void setTotalAmount(double _total_amount) {
		total_amount = _total_amount;
	}	

	public String getTotalAmountText() {
		return total_amount_text;
	}
	
	/**
	 * Accepts null, which replaces the non-null initial value.
	 */
	public void setTotalAmountText(String _total_amount_text) {
		total_amount_text = _total_amount_text;
	}
	
	public String getEffectiveDate() {
		return effective_date;
	}
	
	public void setEffectiveDate(String _effective_date) {
		effective_date = _effective_date;
	}
	
	public String getToDate() {
		return to_date;
	}
	
	public void setToDate(String _to_date) {
		to_date = _to_date;
	}
	
	public long getCreatedById() {
		return created_by_id;
	}
	
	public void setCreatedById(long _created_by_id) {
		created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}
	
	public void setCreatedByName(String _created_by_name) {
		created_by_name = _created_by_name;
	}


	public int getCashType() {
		return cash_type;
	}
	
	/**
	 * No range check is made, so every value other than 0 falls into the receipts-minus-payments
	 * branch.
	 */
	public void setCashType(int _cash_type) {
		cash_type = _cash_type;
	}
	
	public int getPaymentMethod() {
		return payment_method;
	}
	
	public void setPaymentMethod(int _payment_method) {
		payment_method = _payment_method;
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

	public long getClientId() {
		return client_id;
	}
	
	public void setClientId(long _client_id) {
		client_id = _client_id;
	}

	public String getClientName() {
		return client_name;
	}
	
	public void setClientName(String _client_name) {
		client_name = _client_name;
	}
	
	public String getReceivedBy() {
		return received_by;
	}
	
	public void setReceivedBy(String _received_by) {
		received_by = _received_by;
	}
	
	public String getCreatedDate() {
		return created_date;
	}
	
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String _remark) {
		remark = _remark;
	}
	
	public String getReasonId() {
		return reason_id;
	}
	
	public void setReasonId(String _reason_id) {
		reason_id = _reason_id;
	}
	
	public String getReasonName() {
		return reason_name;
	}
	
	public void setReasonName(String _reason_name) {
		reason_name = _reason_name;
	}
	
	public int getClientTypeId() {
		return client_type_id;
	}
	
	/**
	 * Stores the value as given; no set of allowed client types is enforced here.
	 */
	public void setClientTypeId(int value) {
		client_type_id = value;
	}
}
