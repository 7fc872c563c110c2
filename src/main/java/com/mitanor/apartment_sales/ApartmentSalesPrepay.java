/*
 * Carries the fields of one prepay entry, with one getter and one setter per field and no
 * validation or calculation. Values pass through unchanged, so any consistency between amounts,
 * currencies and ids is up to the code that fills the object. Unset numeric fields read as 0 and
 * unset strings read as null. prepay_date_to starts explicitly null and is_first_payment starts
 * false.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesPrepay {
	
	private long apartment_sales_prepay_id;
	private long room_id;
	private long owner_prepay_id;
	private String owner_prepay_name;
	private String receiver_name;
	private String position_name;
	private String prepay_date;
	/**
	 * Kept apart from prepay_date; only setPrepayDateTo writes it.
	 */
	private String prepay_date_to = null;
	private String currency_code;
	/**
	 * The amount and total fields, their customer_ counterparts and exchange_rate are independent.
	 * Nothing here derives one from another, so changing one leaves the others as they were.
	 */
	private double prepay_amount;
	private double prepay_total;
	private double exchange_rate;
	private String customer_currency;
	private double customer_prepay_amount;
	private double customer_prepay_total;
	private long created_by_id;
	private String created_by_name;
	private String created_date;
	/**
	 * The contract, payment period and deposit ids are plain longs with no link to other objects;
	 * each reads 0 until set.
	 */
	private long apartment_sales_contract_id;
	private long apartment_sales_payment_period_id;
	private long apartment_sales_deposit_id;
	private String payment_type;
	/**
	 * Unlike the long ids, bank_id is a String, so it reads null until set and may hold
	 * non-numeric text.
	 */
	private String bank_id;
	private String bank_name;
	private boolean is_first_payment = false;

	public long getApartmentSalesPrepayId() {
		return apartment_sales_prepay_id;
	}

	public void setApartmentSalesPrepayId(long _apartment_sales_prepay_id) {
		apartment_sales_prepay_id = _apartment_sales_prepay_id;
	}

	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		room_id = _room_id;
	}

	public long getOwnerPrepayId() {
		return owner_prepay_id;
	}

	public void setOwnerPrepayId(long _owner_prepay_id) {
		owner_prepay_id = _owner_prepay_id;
	}

	public String getOwnerPrepayName() {
		return owner_prepay_name;
	}

	public void setOwnerPrepayName(String _owner_prepay_name) {
		owner_prepay_name = _owner_prepay_name;
	}

	public String getReceiverName() {
		return receiver_name;
	}

	public void setReceiverName(String _receiver_name) {
		receiver_name = _receiver_name;
	}

	public String getPositionName() {
		return position_name;
	}

	public void setPositionName(String _position_name) {
		position_name = _position_name;
	}

	public String getPrepayDate() {
		return prepay_date;
	}

	public void setPrepayDate(String _prepay_date) {
		prepay_date = _prepay_date;
	}

	public String getPrepayDateTo() {
		return prepay_date_to;
	}

	/**
	 * Writes prepay_date_to only, although its parameter is named _prepay_date; prepay_date is not
	 * touched.
	 */
	public void setPrepayDateTo(String _prepay_date) {
		prepay_date_to = _prepay_date;
	}

	public String getCurrencyCode() {
		return currency_code;
	}

	public void setCurrencyCode(String _currency_code) {
		currency_code = _currency_code;
	}

	public double getPrepayAmount() {
		return prepay_amount;
	}

	public void setPrepayAmount(double _prepay_amount) {
		prepay_amount = _prepay_amount;
	}

	public double getPrepayTotal() {
		return prepay_total;
	}

	public void setPrepayTotal(double _prepay_total) {
		prepay_total = _prepay_total;
	}

	public double getExchangeRate() {
		return exchange_rate;
	}

	public void setExchangeRate(double _exchange_rate) {
		exchange_rate = _exchange_rate;
	}

	public String getCustomerCurrency() {
		return customer_currency;
	}

	public void setCustomerCurrency(String _customer_currency) {
		customer_currency = _customer_currency;
	}

	public double getCustomerPrepayAmount() {
		return customer_prepay_amount;
	}

	public void setCustomerPrepayAmount(double _customer_prepay_amount) {
		customer_prepay_amount = _customer_prepay_amount;
	}

	public double getCustomerPrepayTotal() {
		return customer_prepay_total;
	}

	public void setCustomerPrepayTotal(double _customer_prepay_total) {
		customer_prepay_total = _customer_prepay_total;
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

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}

	public long getApartmentSalesContractId() {
		return apartment_sales_contract_id;
	}

	public void setApartmentSalesContractId(long _apartment_sales_contract_id) {
		apartment_sales_contract_id = _apartment_sales_contract_id;
	}

	public long getApartmentSalesDepositId() {
		return apartment_sales_deposit_id;
	}

	public void setApartmentSalesDepositId(long _apartment_sales_deposit_id) {
		apartment_sales_deposit_id = _apartment_sales_deposit_id;
	}
	
	public long getApartmentSalesPaymentPeriodId() {
		return apartment_sales_payment_period_id;
	}

	public void setApartmentSalesPaymentPeriodId(long _apartment_sales_payment_period_id) {
		apartment_sales_payment_period_id = _apartment_sales_payment_period_id;
	}
	
	public String getPaymentType() {
		return payment_type;
	}

	public void setPaymentType(String _payment_type) {
		payment_type = _payment_type;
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
	
	/**
	 * A boolean accessor with a get prefix; it returns false until setIsFirstPayment stores true.
	 */
	public boolean getIsFirstPayment() {
		return is_first_payment;
	}

	public void setIsFirstPayment(boolean value) {
		is_first_payment = value;
	}
}
