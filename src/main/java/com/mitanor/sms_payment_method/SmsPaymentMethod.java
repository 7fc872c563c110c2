/*
 * Mutable record of one payment method, filled by Gson from the sms_payment_method object of a
 * request and passed by SmsPaymentMethodHandler to the DAO and into its responses. With the
 * default Gson setup the JSON keys are the snake_case field names, and Gson writes the fields
 * directly rather than through the setters, so renaming a field changes the wire format.
 */
package com.mitanor.sms_payment_method;

import java.util.List;

public class SmsPaymentMethod {
	/**
	 * Zero until set; after a successful insert the handler copies in the positive id returned by
	 * the DAO, e.g. 42, before echoing the object back.
	 */
	private long auto_id;
	private String payment_method_id;
	private String payment_method_name;
	private int payment_type;
	private String bank_name;
	private String bank_address;
	private String account_holder;
	private String account_number;
	private String description;
	/**
	 * Boxed rather than primitive, so an absent JSON key leaves null instead of false; code
	 * reading status or is_default must allow for null.
	 */
	private Boolean status;
	private Boolean is_default;

	/**
	 * Null unless set; the handler never fills it, so it holds detail rows only if the DAO or the
	 * request JSON supplies them.
	 */
	private List<SmsPaymentMethodDetail> sms_payment_method_detail_list = null;

	public long getAutoId() {
		return auto_id;
	}

	public void setAutoId(long _auto_id) {
		this.auto_id = _auto_id;
	}

	public String getPaymentMethodId() {
		return this.payment_method_id;
	}

	public void setPaymentMethodId(String _payment_method_id) {
		this.payment_method_id = _payment_method_id;
	}

	public String getPaymentMethodName() {
		return this.payment_method_name;
	}

	public void setPaymentMethodName(String _payment_method_name) {
		this.payment_method_name = _payment_method_name;
	}

	public int getPaymentType() {
		return this.payment_type;
	}

	public void setPaymentType(int _payment_type) {
		this.payment_type = _payment_type;
	}

	public String getBankName() {
		return this.bank_name;
	}

	public void setBankName(String _bank_name) {
		this.bank_name = _bank_name;
	}

	public String getBankAddress() {
		return this.bank_address;
	}

	public void setBankAddress(String _bank_address) {
		this.bank_address = _bank_address;
	}

	public String getAccountHolder() {
		return this.account_holder;
	}

	public void setAccountHolder(String _account_holder) {
		this.account_holder = _account_holder;
	}

	public String getAccountNumber() {
		return this.account_number;
	}

	public void setAccountNumber(String _account_number) {
		this.account_number = _account_number;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}

	public Boolean getStatus() {
		return this.status;
	}

	public void setStatus(Boolean _status) {
		this.status = _status;
	}

	public Boolean getIsDefault() {
		return this.is_default;
	}

	public void setIsDefault(Boolean _is_default) {
		this.is_default = _is_default;
	}

	public List<SmsPaymentMethodDetail> getSmsPaymentMethodDetailList() {
		return this.sms_payment_method_detail_list;
	}

	public void setSmsPaymentMethodDetailList(List<SmsPaymentMethodDetail> value) {
		this.sms_payment_method_detail_list = value;
	}
}
