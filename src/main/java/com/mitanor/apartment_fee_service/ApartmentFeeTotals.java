/*
 * Carries one fee-total record for a room and period: room, block and room-type labels, month and
 * year, the amount, tax and service-charge figures, payment status and receiver, the owner's
 * contact details, and the ApartmentFee rows and ApartmentFeeGroup groups beneath it. Every member
 * is a private field behind a plain getter and setter, so nothing is derived, validated or kept in
 * step here. Totals match their parts only if the code that sets them makes them match.
 * ApartmentFeeTotalsModel takes instances as parameters and as elements of result lists, and
 * ApartmentFeeTotalsReqInfo wraps one.
 */
package com.mitanor.apartment_fee_service;

import java.util.List;

public class ApartmentFeeTotals {	
	/**
	 * Record key; ApartmentFeeTotalsModel.selectByID takes it as a String, while deleteByID picks
	 * rows by room, month and year instead.
	 */
	private long apartment_fee_total_id;
	private long room_type_id;
	private String room_type_name;
	private long room_id;
	private String room_name;
	private long block_id;	
	private String block_name;
	private String room_code;
	/**
	 * Boxed Long, unlike the primitive ids, so month and year stay null when unset; unboxing a
	 * null from getMonth or getYear into a long throws NullPointerException.
	 */
	private Long month;
	private Long year;
	/**
	 * The money and rate fields are primitive doubles that start at 0.0, so an unset value reads
	 * the same as a real zero, and sums built from them carry binary floating-point rounding.
	 */
	private double amount;
	private double exchange_rate;
	private String currency_code;
	private double total_amount;
	private double tax_rate;
	private double tax_amount;
	private double service_charge;
	/**
	 * An int count that defaults to 0; nothing in this class ties it to from_date and to_date.
	 */
	private int number_of_days;
	private double service_charge_amount;	
	private double evrm_fee_total;
	private double grand_total;
	private double no_cu;
	/**
	 * The explicit 0 matches the default that a double field gets anyway.
	 */
	private double tong_cong = 0;
	/**
	 * All dates in this class are plain Strings; no format is parsed or enforced here.
	 */
	private String created_date;
	/**
	 * The creator id is an int, while receive_by_id and owner_id are long, so moving ids between
	 * them may need a cast.
	 */
	private int created_by_id;
	private String created_by_name;
	private String remark;	
	private String repayment_period;
	/**
	 * The payment flag is an int, not a boolean, so any integer value is accepted.
	 */
	private int is_payment;
	private String payment_date;
	private long receive_by_id;
	private String receive_by_name;
	private String from_date;
	private String to_date;
	private long owner_id;
	private String owner_name;
	private String owner_phone;
	private String owner_address_contact;
	private String owner_address;
	private String owner_email_address;
	/**
	 * Boxed Integer starting at null, so an unset month range can be told apart from 0; these are
	 * Integer while month and year are Long.
	 */
	private Integer from_month = null;
	private Integer to_month = null;
	
	/**
	 * Both lists stay null until their setters run, so readers must null-check them before
	 * iterating.
	 */
	private List<ApartmentFee> apartment_fee_list;
	private List<ApartmentFeeGroup> apartment_fee_group_list;
	
	/**
	 * Returns null when no start month was set, and assigning that null to an int throws.
	 */
	public Integer getFromMonth() {
		return from_month; 
	}	
	public void setFromMonth(Integer value) { 
		this.from_month = value; 
	}
	public Integer getToMonth() {
		return to_month; 
	}	
	public void setToMonth(Integer value) { 
		this.to_month= value; 
	}
	public long getApartmentFeeTotalId() {
		return apartment_fee_total_id; 
	}	
	public void setApartmentFeeTotalId(long _apartment_fee_total_id) { 
		this.apartment_fee_total_id = _apartment_fee_total_id; 
	}
	public long getRoomTypeId() {
		return room_type_id; 
	}	
	public void setRoomTypeId(long value) { 
		this.room_type_id = value; 
	}
	public String getRoomTypeName() {
		return room_type_name; 
	}	
	public void setRoomTypeName(String value) { 
		this.room_type_name = value; 
	}
	
	public long getRoomId() {
		return room_id; 
	}	
	public void setRoomId(long _room_id) { 
		this.room_id = _room_id; 
	}
	
	public long getBlockId() {
		return block_id; 
	}	
	public void setBlockId(long value) { 
		this.block_id = value; 
	}
	
	public String getBlockName() {
		return block_name; 
	}	
	public void setBlockName(String value) { 
		this.block_name = value; 
	}	
	
	public String getRoomName() {
		return room_name; 
	}	
	public void setRoomName(String value) { 
		this.room_name = value; 
	}
	public String getRoomCode() {
		return room_code; 
	}	
	public void setRoomCode(String value) { 
		this.room_code = value; 
	}
	
	public Long getMonth() {
		return month; 
	}	
	public void setMonth(Long _month) { 
		this.month = _month; 
	}
	public Long getYear() {
		return year; 
	}	
	public void setYear(Long _year) { 
		this.year = _year; 
	}
	
	public double getAmount() {
		return amount; 
	}	
	public void setAmount(double _amount) { 
		this.amount = _amount; 
	}
	
	public double getExchangeRate() {
		return exchange_rate; 
	}	
	public void setExchangeRate(double _exchange_rate) { 
		this.exchange_rate = _exchange_rate; 
	}
	 
	public String getCurrencyCode() {
		return currency_code; 
	}	
	public void setCurrencyCode(String _currency) { 
		this.currency_code = _currency; 
	}
	
	public double getTotalAmount() {
		return total_amount; 
	}	
	public void setTotalAmount(double _total_amount) { 
		this.total_amount = _total_amount; 
	}	
	public double getTaxRate() {
		return tax_rate; 
	}	
	public void setTaxRate(double value) { 
		this.tax_rate = value; 
	}
	
	public double getTaxAmount() {
		return tax_amount; 
	}	
	public void setTaxAmount(double value) { 
		this.tax_amount = value; 
	}
	
	public double getServiceCharge() {
		return service_charge; 
	}	
	public void setServiceCharge(double value) { 
		this.service_charge = value; 
	}	
	public int getNumberOfDays() {
		return number_of_days; 
	}	
	public void setNumberOfDays(int value) { 
		this.number_of_days = value; 
	}
	public double getServiceChargeAmount() {
		return service_charge_amount; 
	}	
	public void setServiceChargeAmount(double value) { 
		this.service_charge_amount = value; 
	}
	
	public double getEvrmFeeTotal() {
		return evrm_fee_total; 
	}	
	public void setEvrmFeeTotal(double value) { 
		this.evrm_fee_total = value; 
	}
	public double getGrandTotal() {
		return grand_total; 
	}	
	public void setGrandTotal(double value) { 
		this.grand_total = value; 
	}
	public double getNoCu() {
		return no_cu; 
	}	
	public void setNoCu(double value) { 
		this.no_cu = value; 
	}
	public double getTongCong() {
		return tong_cong; 
	}	
	public void setTongCong(double value) { 
		this.tong_cong = value; 
	}
	public String getCreatedDate() {
		return created_date; 
	}	
	public void setCreatedDate(String _created_date) { 
		this.created_date = _created_date; 
	}
	public int getCreatedById() {
		return created_by_id; 
	}	
	public void setCreatedById(int _created_by) { 
		this.created_by_id = _created_by; 
	}
	public String getCreatedByName() {
		return created_by_name; 
	}	
	public void setCreatedByName(String _created_name) { 
		this.created_by_name= _created_name; 
	}
	
	public String getRemark() {
		return remark; 
	}	
	public void setRemark(String value) { 
		this.remark= value; 
	}	
	
	public int getIsPayment() {
		return is_payment; 
	}	
	public void setIsPayment(int value) { 
		this.is_payment= value; 
	}	
	
	public String getPaymentDate() {
		return payment_date; 
	}	
	public void setPaymentDate(String value) { 
		this.payment_date= value; 
	}
	
	public long getReceiveById() {
		return receive_by_id; 
	}	
	public void setReceiveById(long value) { 
		this.receive_by_id= value; 
	}
	
	public String getReceiveByName() {
		return receive_by_name; 
	}	
	public void setReceiveByName(String value) { 
		this.receive_by_name = value; 
	}
	public String getFromDate() {
		return from_date; 
	}	
	public void setFromDate(String value) { 
		this.from_date = value; 
	}
	public String getToDate() {
		return to_date; 
	}	
	public void setToDate(String value) { 
		this.to_date = value; 
	}
	public String getRepaymentPeriod() {
		return repayment_period; 
	}	
	public void setRepaymentPeriod(String value) { 
		this.repayment_period = value; 
	}	
	public long getOwnerId() {
		return this.owner_id; 
	}	
	public void setOwnerId(long value) { 
		this.owner_id = value; 
	}	
	public String getOwnerName() {
		return this.owner_name; 
	}	
	public void setOwnerName(String value) { 
		this.owner_name = value; 
	}	
	public String getOwnerPhone() {
		return this.owner_phone; 
	}	
	public void setOwnerPhone(String value) { 
		this.owner_phone = value; 
	}	
	public String getOwnerAddressContact() {
		return this.owner_address_contact; 
	}	
	public void setOwnerAddressContact(String value) { 
		this.owner_address_contact = value; 
	}	
	public String getOwnerAddress() {
		return this.owner_address; 
	}	
	public void setOwnerAddress(String value) { 
		this.owner_address = value; 
	}	
	public String getOwnerEmailAddress() {
		return this.owner_email_address; 
	}	
	public void setOwnerEmailAddress(String value) { 
		this.owner_email_address = value; 
	}
	
	
	public List<ApartmentFeeGroup> getApartmentFeeGroupList() {
		return apartment_fee_group_list; 
	}	
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getApartmentFeeGroupList.
	 */
	public void setApartmentFeeGroupList(List<ApartmentFeeGroup> value) { 
		this.apartment_fee_group_list = value; 
	}
	public List<ApartmentFee> getApartmentFeeList() {
		return apartment_fee_list; 
	}	
	/**
	 * As with the group list, the reference is kept rather than copied.
	 */
	public void setApartmentFeeList(List<ApartmentFee> value) { 
		this.apartment_fee_list = value; 
	}
	 
}
