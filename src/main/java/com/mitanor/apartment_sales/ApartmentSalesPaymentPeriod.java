/*
 * Carries one entry of a sales payment plan for a room and contract. Ids are longs, dates and type
 * are strings, and money amounts are doubles. It also has bookkeeping fields such as voucher,
 * receipt code, priority and remark. The handler returns it inside responses after the data layer
 * fills it, or after Gson builds it from request JSON.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesPaymentPeriod {
	private long apartment_sales_payment_period_id;
	private long room_id;
	private long apartment_sales_contract_id;
	private long owner_id;
	private String contract_no;
	/**
	 * Dates are kept as plain strings, and no format is checked here.
	 */
	private String payment_date;
	private String payment_type;
	private double payment_value = 0;
	private double payment_amount;
	private double prepay_amount = 0;
	private double bank_interest_income;
	private long debt_collector_id;
	private int priority;
	private String voucher_code;
	/**
	 * When Gson builds this object from JSON that lacks a field, the implicit no-argument
	 * constructor runs first, so debt_type keeps 1. Likewise remark keeps its empty string, and
	 * payment_value and prepay_amount stay at 0.
	 */
	private int debt_type = 1;
	private String remark = "";
	/**
	 * These two stay null until set, unlike remark, which starts as an empty string. Code reading
	 * them must expect null.
	 */
	private String receipt_payment_code = null;
	private String effective_date = null;

	public long getApartmentSalesPaymentPeriodId() {
		return apartment_sales_payment_period_id;
	}

	public void setApartmentSalesPaymentPeriodId(long _apartment_sales_payment_period_id) {
		this.apartment_sales_payment_period_id = _apartment_sales_payment_period_id;
	}

	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}

	public long getApartmentSalesContractId() {
		return apartment_sales_contract_id;
	}

	public void setApartmentSalesContractId(long _contract_id) {
		this.apartment_sales_contract_id = _contract_id;
	}

	public long getOwnerId() {
		return owner_id;
	}

	public void setOwnerId(long _owner_id) {
		this.owner_id = _owner_id;
	}

	public String getContractNo() {
		return contract_no;
	}

	/**
	 * This overload of getContractNo takes a value and stores it as the contract number, the way
	 * the setters below do.
	 */
	public void getContractNo(String _contract_no) {
		this.contract_no = _contract_no;
	}

	public String getPaymentDate() {
		return payment_date;
	}

	public void setPaymentDate(String _payment_date) {
		this.payment_date = _payment_date;
	}

	public String getPaymentType() {
		return payment_type;
	}

	public void setPaymentType(String value) {
		this.payment_type = value;
	}

	public double getPaymentValue() {
		return payment_value;
	}

	public void setPaymentValue(double value) {
		this.payment_value = value;
	}

	public double getPaymentAmount() {
		return payment_amount;
	}

	public void setPaymentAmount(double value) {
		this.payment_amount = value;
	}

	public double getPrePayAmount() {
		return prepay_amount;
	}

	public void setPrePayAmount(double value) {
		this.prepay_amount = value;
	}

	public double getBankInterestIncome() {
		return bank_interest_income;
	}

	public void setBankInterestIncome(double _bank_interest_income) {
		this.bank_interest_income = _bank_interest_income;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int value) {
		this.priority = value;
	}

	public long getDebtCollectorId() {
		return debt_collector_id;
	}

	public void setDebtCollectorId(long _debt_collector_id) {
		this.debt_collector_id = _debt_collector_id;
	}

	public String getVoucherCode() {
		return voucher_code;
	}

	public void setVoucherCode(String value) {
		this.voucher_code = value;
	}

	public int getDebtType() {
		return debt_type;
	}

	public void setDebtType(int value) {
		this.debt_type = value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String value) {
		this.remark = value;
	}

	public String getReceiptPaymentCode() {
		return receipt_payment_code;
	}

	public void setReceiptPaymentCode(String value) {
		this.receipt_payment_code = value;
	}

	public String getEffectiveDate() {
		return effective_date;
	}

	public void setEffectiveDate(String value) {
		this.effective_date = value;
	}
}
