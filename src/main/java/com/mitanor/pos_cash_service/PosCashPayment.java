/*
 * Plain data holder for one cash payment record, exchanged as JSON by the handler through Gson and
 * passed to the model for insert, update and lookup. Gson maps JSON keys straight onto the
 * snake_case field names, so a key such as cash_payment_id must match the field spelling exactly.
 * No field is validated or derived here; the getters and setters only copy values.
 */
package com.mitanor.pos_cash_service;

public class PosCashPayment {
	/**
	 * Kept as a string, unlike voucher_id and branch_id; the handler's delete and detail paths
	 * read this key from the pos_cash_payment object of the request.
	 */
	private String cash_payment_id;
	private long voucher_id;
	private String voucher_code;
	private long branch_id;
	private int cash_type_id;
	/**
	 * amount, exchange_rate and total_amount are stored independently; nothing in this class
	 * computes total_amount from the other two, so whoever sets them must keep them consistent.
	 * Unset doubles are 0.0.
	 */
	private double amount;
	private String currency_id;
	private double exchange_rate;
	private double total_amount;
	private String total_amount_text;
	/**
	 * All dates here are plain strings with no parsing or format check, so their format is
	 * whatever the caller and the model agree on.
	 */
	private String effective_date;
	private String to_date;
	private String payment_by;
	private String payment_to;
	private String remark;
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Defaults to 0 when never set, like the other numeric fields, so an unset value cannot be
	 * told apart from an explicit 0.
	 */
	private int status;
	private long client_id;
	private String bank_id;
	private String bank_name;
	private String reason_id;
	private String reason_name;

	/**
	 * Gson uses this no-argument constructor, so total_amount_text starts as an empty string even
	 * when the JSON omits it, while every other String field stays null.
	 */
	public PosCashPayment()
	{
		total_amount_text = "";
	}


	public String getCashPaymentId() {
		return this.cash_payment_id;
	}

	public void setCashPaymentId(String _cash_payment_id) {
		this.cash_payment_id = _cash_payment_id;
	}


	public long getVoucherId() {
		return this.voucher_id;
	}

	public void setVoucherId(long _voucher_id) {
		this.voucher_id = _voucher_id;
	}


	public String getVoucherCode() {
		return this.voucher_code;
	}

	public void setVoucherCode(String _voucher_code) {
		this.voucher_code = _voucher_code;
	}


	public long getBranchId() {
		return this.branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}


	public int getCashTypeId() {
		return this.cash_type_id;
	}

	public void setCashTypeId(int _cash_type_id) {
		this.cash_type_id = _cash_type_id;
	}


	public double getAmount() {
		return this.amount;
	}

	public void setAmount(double _amount) {
		this.amount = _amount;
	}


	public String getCurrencyId() {
		return this.currency_id;
	}

	public void setCurrencyId(String _currency_id) {
		this.currency_id = _currency_id;
	}


	public double getExchangeRate() {
		return this.exchange_rate;
	}

	public void setExchangeRate(double _exchange_rate) {
		this.exchange_rate = _exchange_rate;
	}


	public double getTotalAmount() {
		return this.total_amount;
	}

	public void setTotalAmount(double _total_amount) {
		this.total_amount = _total_amount;
	}


	public String getTotalAmountText() {
		return this.total_amount_text;
	}

	/**
	 * Passing null here replaces the empty-string default set by the constructor.
	 */
	public void setTotalAmountText(String _total_amount_text) {
		this.total_amount_text = _total_amount_text;
	}


	public String getEffectiveDate() {
		return this.effective_date;
	}

	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}


	public String getToDate() {
		return this.to_date;
	}

	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}


	public String getPaymentBy() {
		return this.payment_by;
	}

	public void setPaymentBy(String _payment_by) {
		this.payment_by = _payment_by;
	}


	public String getPaymentTo() {
		return this.payment_to;
	}

	public void setPaymentTo(String _payment_to) {
		this.payment_to = _payment_to;
	}


	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
	}


	public String getCreatedDate() {
		return this.created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}


	public long getCreatedById() {
		return this.created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}


	public String getCreatedByName() {
		return this.created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}


	public int getStatus() {
		return this.status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}


	public long getClientId() {
		return this.client_id;
	}

	public void setClientId(long _client_id) {
		this.client_id = _client_id;
	}


	public String getBankId() {
		return this.bank_id;
	}

	public void setBankId(String _bank_id) {
		this.bank_id = _bank_id;
	}


	public String getBankName() {
		return this.bank_name;
	}

	public void setBankName(String _bank_name) {
		this.bank_name = _bank_name;
	}


	public String getReasonId() {
		return this.reason_id;
	}

	public void setReasonId(String _reason_id) {
		this.reason_id = _reason_id;
	}


	public String getReasonName() {
		return this.reason_name;
	}

	public void setReasonName(String _reason_name) {
		this.reason_name = _reason_name;
	}

}
