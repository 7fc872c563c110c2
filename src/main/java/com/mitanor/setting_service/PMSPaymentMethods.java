/*
 * Holds one payment method record: a numeric auto id and a string id, a name, an integer type,
 * bank and account details, a description and two flags. Each field is reached only through its
 * own getter and setter, whose camel-case names differ from the snake-case field names.
 */
package com.mitanor.setting_service;

/**
 * Defines the payment method 
 */
public class PMSPaymentMethods {
	/**
	 * Kept apart from payment_method_id; as a primitive int it reads 0 until set.
	 */
	private int auto_id;
	private String payment_method_id;
	private String payment_method_name;
	/**
	 * A plain int with no range check here, so any value is accepted.
	 */
	private int payment_type;
	private String bank_name;
	private String bank_address;
	private String account_holder;
	private String account_number;
	private String description;
	/**
	 * Both flags are Boolean wrappers rather than boolean, so each stays null until set, and
	 * callers that unbox them must allow for that.
	 */
	private Boolean status;
	private Boolean is_default;
	
	public int getAutoId() {
		return auto_id;
	}
	public void setAutoId(int auto_id) {
		this.auto_id = auto_id;
	}
	public String getPaymentMethodId() {
		return payment_method_id;
	}
	public void setPaymentMethodId(String _payment_method_id) {
		this.payment_method_id = _payment_method_id;
	}
	public String getPaymentMethodName() {
		return payment_method_name;
	}
	public void setPaymentMethodName(String _payment_method_name) {
		this.payment_method_name = _payment_method_name;
	}
	public int getPaymentType() {
		return payment_type;
	}
	public void setPaymentType(int _payment_type) {
		this.payment_type = _payment_type;
	}
	public String getBankName() {
		return bank_name;
	}
	public void setBankName(String _bank_name) {
		this.bank_name = _bank_name;
	}
	public String getBankAddress() {
		return bank_address;
	}
	public void setBankAddress(String _bank_address) {
		this.bank_address = _bank_address;
	}
	public String getAccountHolder() {
		return account_holder;
	}
	public void setAccountHolder(String _account_holder) {
		this.account_holder = _account_holder;
	}
	public String getAccountNumber() {
		return account_number;
	}
	public void setAccountNumber(String _account_number) {
		this.account_number = _account_number;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean _status) {
		this.status = _status;
	}
	public Boolean getIsDefault() {
		return is_default;
	}
	public void setIsDefault(Boolean _is_default) {
		this.is_default = _is_default;
	}
	
}
