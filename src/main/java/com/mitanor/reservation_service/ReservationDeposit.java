/*
 * Data holder for one reservation deposit. The deposit model fills it, and Gson serializes it into
 * handler responses under reservation_deposit. Gson maps fields directly, so the JSON keys are the
 * field names shown here, not the getter names.
 */
package com.mitanor.reservation_service;

public class ReservationDeposit {
	/**
	 * Set by the handler from the id the model returns after a successful insert.
	 */
	private long reservation_deposit_id;
	/**
	 * Requests for "list_by_group_reservation" supply this value under
	 * reservation_deposit.group_reservation_id to select a group's deposits.
	 */
	private long group_reservation_id;
	/**
	 * Requests for "list" supply this value under reservation_deposit.reservation_id to select the
	 * deposits of one reservation.
	 */
	private long reservation_id;
	/**
	 * Kept as plain text; no format is checked in this class.
	 */
	private String deposit_date;
	private String currency_code;
	/**
	 * Amounts here are doubles in currency_code. The customer_ fields hold the customer-currency
	 * figures, and nothing in this class converts between the two.
	 */
	private double deposit_amount;
	private double deposit_total;
	private double exchange_rate;
	/**
	 * Exposed through getCustomerCurrencyCode, but in JSON the key is customer_currency, because
	 * Gson uses the field name.
	 */
	private String customer_currency;
	private double customer_deposit_amount;
	private double customer_deposit_total;
	/**
	 * Payment type and bank are each stored as both an id and a name, with no check that the two
	 * agree.
	 */
	private String payment_type_id;
	private String payment_type_name;
	private String bank_id;
	private String bank_name;

	public long getReservationDepositId() {
		return reservation_deposit_id;
	}

	public void setReservationDepositId(long _reservation_deposit_id) {
		this.reservation_deposit_id = _reservation_deposit_id;
	}

	public long getGroupReservationId() {
		return group_reservation_id;
	}

	public void setGroupReservationId(long value) {
		this.group_reservation_id = value;
	}

	public long getReservationId() {
		return reservation_id;
	}

	public void setReservationId(long value) {
		this.reservation_id = value;
	}

	public String getDepositDate() {
		return deposit_date;
	}

	public void setDepositDate(String _deposit_date) {
		this.deposit_date = _deposit_date;
	}

	public String getCurrencyCode() {
		return currency_code;
	}

	public void setCurrencyCode(String _currency_code) {
		this.currency_code = _currency_code;
	}

	public double getDepositAmount() {
		return deposit_amount;
	}

	public void setDepositAmount(double _deposit_amount) {
		this.deposit_amount = _deposit_amount;
	}

	public double getDepositTotal() {
		return deposit_total;
	}

	public void setDepositTotal(double _deposit_total) {
		this.deposit_total = _deposit_total;
	}

	public double getExchangeRate() {
		return exchange_rate;
	}

	public void setExchangeRate(double _exchange_rate) {
		this.exchange_rate = _exchange_rate;
	}

	public String getCustomerCurrencyCode() {
		return customer_currency;
	}

	public void setCustomerCurrencyCode(String _customer_currency) {
		this.customer_currency = _customer_currency;
	}

	public double getCustomerDepositAmount() {
		return customer_deposit_amount;
	}

	public void setCustomerDepositAmount(double _customer_deposit_amount) {
		this.customer_deposit_amount = _customer_deposit_amount;
	}

	public double getCustomerDepositTotal() {
		return customer_deposit_total;
	}

	public void setCustomerDepositTotal(double _customer_deposit_total) {
		this.customer_deposit_total = _customer_deposit_total;
	}

	public String getPaymentTypeId() {
		return payment_type_id;
	}

	public void setPaymentTypeId(String value) {
		this.payment_type_id = value;
	}

	public String getPaymentTypeName() {
		return payment_type_name;
	}

	public void setPaymentTypeName(String value) {
		this.payment_type_name = value;
	}

	public String getBankId() {
		return bank_id;
	}

	public void setBankId(String value) {
		this.bank_id = value;
	}

	public String getBankName() {
		return bank_name;
	}

	public void setBankName(String value) {
		this.bank_name = value;
	}
}
