/*
 * Plain data holder for one receipt or payment record: private fields, each with a getter and
 * setter, and no other logic. No field is validated, derived or checked against another. Unset
 * numeric fields read as 0 and unset text fields as null.
 */
package com.mitanor.apartment_fee_debt_voucher;

public class ApartmentFeeReceiptPayment {
	/**
	 * Stored as given; no format or uniqueness is enforced here.
	 */
	private String receipt_payment_code;
	/**
	 * Branch, room, room type, category, creator and client ids are longs that read 0 when never
	 * set. Currency, bank, relationship and reason ids are strings that read null.
	 */
	private long branch_id;
	private long room_id;
	private long room_type_id;
	private String room_name;
	private String room_type_name;
	private long apartment_fee_category_id;
	/**
	 * effective_date, to_date and created_date are strings, so their format, and whether to_date
	 * follows effective_date, are whatever the caller supplies.
	 */
	private String effective_date;
	private String to_date;
	/**
	 * month and year are separate ints with no range check; a fresh record reads month 0, year 0.
	 */
	private int month;
	private int year;
	/**
	 * Money values are doubles, so sums carry binary floating-point rounding. Nothing here
	 * computes total_amount from amount and exchange_rate; each is set on its own.
	 */
	private double amount;
	private String currency_id;
	private double exchange_rate;
	private double total_amount;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Coded values such as cash_type, status and bill_type are bare ints, and any int is accepted.
	 */
	private int cash_type;
	/**
	 * Id and name pairs such as payment method, bank and reason are stored separately, so no name
	 * is looked up from its id here.
	 */
	private String payment_method;
	private String payment_method_name;
	private String bank_id;
	private String bank_name;
	private long client_id;
	private String client_name;
	private String cell_phone;
	private String email_address;
	private String relationship_id;
	private String received_by;
	private String created_date;
	private String remark;
	private String reason_id;
	private String reason_name;
	private int status;
	private int bill_type;

	/**
	 * Accessors are camel case while fields are snake case; reflection-based serializers such as
	 * Gson read the field names, not these methods.
	 */
	public String getReceiptPaymentCode() {
		return receipt_payment_code;
	}

	public void setReceiptPaymentCode(String _receipt_payment_code) {
		this.receipt_payment_code = _receipt_payment_code;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}

	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}

	public long getRoomTypeId() {
		return room_type_id;
	}

	/**
	 * Setter parameters are named either _field or value; the assignment is the same either way.
	 */
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}

	public String getRoomName() {
		return room_name;
	}

	public void setRoomName(String value) {
		this.room_name = value;
	}

	public String getRoomTypeName() {
		return room_type_name;
	}

	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}

	public long getApartmentFeeCategoryId() {
		return apartment_fee_category_id;
	}

	public void setApartmentFeeCategoryId(long _apartment_fee_category_id) {
		this.apartment_fee_category_id = _apartment_fee_category_id;
	}

	public String getEffectiveDate() {
		return effective_date;
	}

	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}

	public String getToDate() {
		return to_date;
	}

	public void setToDate(String value) {
		this.to_date = value;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int _month) {
		this.month = _month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int _year) {
		this.year = _year;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double _amount) {
		this.amount = _amount;
	}

	public String getCurrencyId() {
		return currency_id;
	}

	public void setCurrencyId(String _currency_id) {
		this.currency_id = _currency_id;
	}

	public double getExchangeRate() {
		return exchange_rate;
	}

	public void setExchangeRate(double _exchange_rate) {
		this.exchange_rate = _exchange_rate;
	}

	public double getTotalAmount() {
		return total_amount;
	}

	public void setTotalAmount(double _total_amount) {
		this.total_amount = _total_amount;
	}

	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}

	public int getCashType() {
		return cash_type;
	}

	public void setCashType(int _cash_type) {
		this.cash_type = _cash_type;
	}

	public String getPaymentMethod() {
		return payment_method;
	}

	public void setPaymentMethod(String _payment_method) {
		this.payment_method = _payment_method;
	}

	public String getPaymentMethodName() {
		return payment_method_name;
	}

	public void setPaymentMethodName(String value) {
		this.payment_method_name = value;
	}

	public String getBankId() {
		return bank_id;
	}

	public void setBankId(String _bank_id) {
		this.bank_id = _bank_id;
	}

	public String getBankName() {
		return bank_name;
	}

	public void setBankName(String _bank_name) {
		this.bank_name = _bank_name;
	}

	public long getClientId() {
		return client_id;
	}

	public void setClientId(long _client_id) {
		this.client_id = _client_id;
	}

	public String getClientName() {
		return client_name;
	}

	public void setClientName(String _client_name) {
		this.client_name = _client_name;
	}

	public String getCellPhone() {
		return cell_phone;
	}

	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}

	public String getEmailAddress() {
		return email_address;
	}

	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}

	public String getRelationshipId() {
		return relationship_id;
	}

	public void setRelationshipId(String _relationship_id) {
		this.relationship_id = _relationship_id;
	}

	public String getReceivedBy() {
		return received_by;
	}

	public void setReceivedBy(String _received_by) {
		this.received_by = _received_by;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
	}

	public String getReasonId() {
		return reason_id;
	}

	public void setReasonId(String _reason_id) {
		this.reason_id = _reason_id;
	}

	public String getReasonName() {
		return reason_name;
	}

	public void setReasonName(String value) {
		this.reason_name = value;
	}

	/**
	 * Status is read and written as a bare int with no allowed set defined in this class.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}

	public int getBillType() {
		return bill_type;
	}

	/**
	 * bill_type is set independently of cash_type and status; no combination is checked.
	 */
	public void setBillType(int _bill_type) {
		this.bill_type = _bill_type;
	}

}
