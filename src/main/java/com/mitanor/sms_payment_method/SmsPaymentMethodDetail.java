/*
 * Mutable record for one detail row of a payment method, linked to it by payment_method_id and
 * carried in SmsPaymentMethod's detail list. It holds only fields and accessors; with default Gson
 * its JSON keys are the snake_case field names.
 */
package com.mitanor.sms_payment_method;

public class SmsPaymentMethodDetail {
	/**
	 * Id of this detail row, separate from the parent's payment_method_id; zero until assigned.
	 */
	private long sms_payment_method_detail_id;
	private String payment_method_id;
	/**
	 * The primitive numbers here (payment_number, payment_value, payment_cycle,
	 * payment_cycle_unit) read as 0 when their JSON keys are absent, so a zero cannot be told
	 * apart from a missing value.
	 */
	private int payment_number;
	/**
	 * A String here, whereas SmsPaymentMethod keeps payment_type as an int, so values cannot move
	 * between the two without conversion.
	 */
	private String payment_type;
	private double payment_value;
	private int payment_cycle;
	/**
	 * Unit for payment_cycle as a bare int code; this class gives the values no meaning of its
	 * own.
	 */
	private int payment_cycle_unit;
	private String bank_name;
	private String bank_address;
	private String account_holder;
	private String account_number;
	private String description;

	public long getSmsPaymentMethodDetailId() {
		return this.sms_payment_method_detail_id;
	}

	public void setSmsPaymentMethodDetailId(long _sms_payment_method_detail_id) {
		this.sms_payment_method_detail_id = _sms_payment_method_detail_id;
	}

	public String getPaymentMethodId() {
		return this.payment_method_id;
	}

	public void setPaymentMethodId(String _payment_method_id) {
		this.payment_method_id = _payment_method_id;
	}

	public int getPaymentNumber() {
		return this.payment_number;
	}

	public void setPaymentNumber(int value) {
		this.payment_number = value;
	}

	public String getPaymentType() {
		return this.payment_type;
	}

	public void setPaymentType(String _payment_type) {
		this.payment_type = _payment_type;
	}

	public double getPaymentValue() {
		return this.payment_value;
	}

	public void setPaymentValue(double _payment_value) {
		this.payment_value = _payment_value;
	}

	public int getPaymentCycle() {
		return this.payment_cycle;
	}

	public void setPaymentCycle(int _payment_cycle) {
		this.payment_cycle = _payment_cycle;
	}

	public int getPaymentCycleUnit() {
		return this.payment_cycle_unit;
	}

	public void setPaymentCycleUnit(int _payment_cycle_unit) {
		this.payment_cycle_unit = _payment_cycle_unit;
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
}
