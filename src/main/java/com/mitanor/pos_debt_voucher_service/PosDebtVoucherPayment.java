/*
 * Holds one debt voucher payment as a plain bean: each private field has one getter and one setter
 * that store and return the value with no checks or conversion.
 */
package com.mitanor.pos_debt_voucher_service;

public class PosDebtVoucherPayment {
	/**
	 * Every long, int and double field starts at 0 until set, so a fresh object cannot tell an
	 * unset id or amount from a zero one.
	 */
	private long pos_debt_voucher_payment_id;
	private long cash_receipt_payment_id;
	private long voucher_id;
	private String voucher_code;
	private long branch_id;
	private double amount;
	private String currency_id;
	private double exchange_rate;
	/**
	 * total_amount is stored on its own; nothing here derives it from amount and exchange_rate or
	 * keeps the three consistent.
	 */
	private double total_amount;
	/**
	 * The effective date is held as a string in whatever form the caller gives; nothing here
	 * parses or checks it.
	 */
	private String effective_date;
	private long created_by_id;
	private String created_by_name;
	private int status;
	/**
	 * is_first is a Boolean object rather than a primitive, so it starts as null and can be set to
	 * null; code that unboxes getIsFirst() into a boolean needs it set first.
	 */
	private Boolean is_first;
	private String remark;
	private int debt_type;
	private long client_id;
	public long getPosDebtVoucherPaymentId() {
		return pos_debt_voucher_payment_id;
	}
	public void setPosDebtVoucherPaymentId(long _pos_debt_voucher_payment_id) {
	       this.pos_debt_voucher_payment_id= _pos_debt_voucher_payment_id; 
	}
	public long getCashReceiptPaymentId() {
		return cash_receipt_payment_id;
	}
	public void setCashReceiptPaymentId(long _cash_receipt_payment_id) {
	       this.cash_receipt_payment_id= _cash_receipt_payment_id; 
	}
	public long getVoucherId() {
		return voucher_id;
	}
	public void setVoucherId(long _voucher_id) {
	       this.voucher_id= _voucher_id; 
	}
	public String getVoucherCode() {
		return voucher_code;
	}
	public void setVoucherCode(String _voucher_code) {
	       this.voucher_code= _voucher_code; 
	}
	public long getBranchId() {
		return branch_id;
	}
	public void setBranchId(long _branch_id) {
	       this.branch_id= _branch_id; 
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double _amount) {
	       this.amount= _amount; 
	}
	public String getCurrencyId() {
		return currency_id;
	}
	public void setCurrencyId(String _currency_id) {
	       this.currency_id= _currency_id; 
	}
	public double getExchangeRate() {
		return exchange_rate;
	}
	public void setExchangeRate(double _exchange_rate) {
	       this.exchange_rate= _exchange_rate; 
	}
	public double getTotalAmount() {
		return total_amount;
	}
	public void setTotalAmount(double _total_amount) {
	       this.total_amount= _total_amount; 
	}
	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String _effective_date) {
	       this.effective_date= _effective_date; 
	}
	public long getCreatedById() {
		return created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
	       this.created_by_id= _created_by_id; 
	}
	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
	       this.created_by_name= _created_by_name; 
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int _status) {
	       this.status= _status; 
	}
	public Boolean getIsFirst() {
		return is_first;
	}
	public void setIsFirst(Boolean _is_first) {
	       this.is_first= _is_first; 
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
	       this.remark= _remark; 
	}
	public int getDebtType() {
		return debt_type;
	}
	public void setDebtType(int _debt_type) {
	       this.debt_type= _debt_type; 
	}
	public long getClientId() {
		return client_id;
	}
	public void setClientId(long _client_id) {
	       this.client_id= _client_id; 
	}
}
