/*
 * Holds one fee record as a plain mutable bean: each field is private and reached only through a
 * getter and setter pair that reads or assigns it directly, with no validation, conversion or
 * derived computation. Identifiers, index readings, money amounts, string dates and client contact
 * fields sit side by side, so any calculation linking them happens in the code that fills the
 * object. No setter depends on another, so they can be called in any order. A field that is never
 * set keeps its Java default or the initializer given below.
 */
package com.mitanor.apartment_fee_service;

/**
 * The class declares no constructor, equals or hashCode, so instances come from the implicit
 * no-argument constructor and compare by identity.
 */
public class ApartmentFee {
	private long apartment_fee_id;
	private String voucher_code;
	private long apartment_fee_category_id;
	private String apartment_fee_category_name;
	private String description;
	private String description_json;
	private long room_id;
	private long room_type_id;
	private String room_name;
	private String room_type_name;
	/**
	 * The date fields are plain strings; nothing here parses them or checks that from_date
	 * precedes to_date, so format and order are up to the caller.
	 */
	private String effective_date;
	private String from_date;
	private String to_date;
	/**
	 * month and year are longs that start at 0 and take any value, with no range check, so 0 or 13
	 * are stored as given.
	 */
	private long month;
	private long year;
	/**
	 * old_index and new_index are stored as given, and quantity is a separate field not derived
	 * from them here: setting 120 and 150 leaves quantity at whatever was last set, not 30.
	 */
	private double old_index;
	private double new_index;
	private double quantity;
	private double amount;
	/**
	 * This is a boxed Boolean, so it reads as null until set, unlike the int flags; unboxing a
	 * null into a plain boolean throws a NullPointerException.
	 */
	private Boolean is_progressive_formula;
	/**
	 * The explicit null matches the Integer default and lets an unset value be told apart from 0.
	 */
	private Integer is_monthly_index=null;
	private String currency_code;
	/**
	 * exchange_rate starts at 0.0, so a product taken with it before it is set comes out as 0.
	 */
	private double exchange_rate;
	/**
	 * total_amount, tax_amount, service_charge_amount, evrm_fee_total and grand_total are
	 * independent fields: changing amount, tax_rate or service_charge does not update them, so
	 * each must be set explicitly to stay consistent.
	 */
	private double total_amount;
	private double tax_rate;
	private double tax_amount;
	private double service_charge;
	private double service_charge_amount;
	private String evrm_fee_type;
	private double evrm_fee_amount;
	private double evrm_fee_total;
	private double grand_total;
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	private String old_period_date;
	private String period_date;
	private String image_path;
	/**
	 * rate_type_id is an int with no initializer, so it reads as 0 until set.
	 */
	private int rate_type_id;
	private long client_id;
	private String client_name;
	private String cell_phone;
	private String email_address;
	/**
	 * relationship_id is a String while the other ids are long, so it is stored without numeric
	 * parsing.
	 */
	private String relationship_id;
	/**
	 * debt_type, is_first and is_calculated are ints that start at 0; no set of allowed values is
	 * enforced here.
	 */
	private int debt_type;
	private int is_first;
	private long unit_id;
	private String unit_name;
	/**
	 * no_cu and tong_cong are plain doubles with no link to the amount or total fields in this
	 * class.
	 */
	private double no_cu;
	private double tong_cong;
	/**
	 * number_of_person and norms start at 0 explicitly, the same value a double field would get by
	 * default.
	 */
	private double number_of_person=0;
	private double norms=0;
	private int is_calculated;
	/**
	 * Starts as an empty string, so the getter returns a non-null value until null is explicitly
	 * set.
	 */
	private String reason_not_calculation="";
	/**
	 * Group id starts at 0 and group name as an empty string, so an object never assigned a group
	 * reads as 0 with a non-null name.
	 */
	private long apartment_fee_group_id=0;
	private String apartment_fee_group_name="";

	public long getApartmentFeeId() {
		return apartment_fee_id;
	}
	public void setApartmentFeeId(long _apartment_fee_id) {
		this.apartment_fee_id = _apartment_fee_id;
	}
	public String getVoucherCode() {
		return voucher_code;
	}
	public void setVoucherCode(String _voucher_code) {
		this.voucher_code = _voucher_code;
	}
	public long getApartmentFeeCategoryId() {
		return apartment_fee_category_id;
	}
	public void setApartmentFeeCategoryId(long _apartment_fee_category_id) {
		this.apartment_fee_category_id = _apartment_fee_category_id;
	}
	public String getApartmentFeeCategoryName() {
		return apartment_fee_category_name;
	}
	public void setApartmentFeeCategoryName(String _apartment_fee_category_name) {
		this.apartment_fee_category_name = _apartment_fee_category_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	
	public String getDescriptionJson() {
		return description_json;
	}
	/**
	 * Assigns description_json, not description, even though the parameter is named _description.
	 */
	public void setDescriptionJson(String _description) {
		this.description_json = _description;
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
	public void setRoomTypeId(long _room_type_id) {
		this.room_type_id = _room_type_id;
	}
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String _room_name) {
		this.room_name = _room_name;
	}
	public String getRoomTypeName() {
		return room_type_name;
	}
	public void setRoomTypeName(String _room_type_name) {
		this.room_type_name = _room_type_name;
	}
	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}
	public String getFromDate() {
		return from_date;
	}
	public void setFromDate(String _from_date) {
		this.from_date = _from_date;
	}
	public String getToDate() {
		return to_date;
	}
	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}
	public long getMonth() {
		return month;
	}
	public void setMonth(long _month) {
		this.month = _month;
	}
	public long getYear() {
		return year;
	}
	public void setYear(long _year) {
		this.year = _year;
	}
	public double getOldIndex() {
		return old_index;
	}
	public void setOldIndex(double _old_index) {
		this.old_index = _old_index;
	}
	public double getNewIndex() {
		return new_index;
	}
	public void setNewIndex(double _new_index) {
		this.new_index = _new_index;
	}
	public double getQuantity() {
		return quantity;
	}
	public void setQuantity(double _quantity) {
		this.quantity = _quantity;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double _amount) {
		this.amount = _amount;
	}
	public Boolean getIsProgressiveFormula() {
		return is_progressive_formula;
	}
	public void setIsProgressiveFormula(Boolean _is_progressive_formula) {
		this.is_progressive_formula = _is_progressive_formula;
	}
	
	/**
	 * Returns null until a value is set, since the field starts as null.
	 */
	public Integer getIsMonthlyIndex() {
		return is_monthly_index;
	}
	public void setIsMonthlyIndex(Integer _is_monthly_index) {
		this.is_monthly_index = _is_monthly_index;
	}
	public String getCurrencyCode() {
		return currency_code;
	}
	public void setCurrencyCode(String _currency_code) {
		this.currency_code = _currency_code;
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
	public double getTaxRate() {
		return tax_rate;
	}
	public void setTaxRate(double _tax_rate) {
		this.tax_rate = _tax_rate;
	}
	public double getTaxAmount() {
		return tax_amount;
	}
	public void setTaxAmount(double _tax_amount) {
		this.tax_amount = _tax_amount;
	}
	public double getServiceCharge() {
		return service_charge;
	}
	public void setServiceCharge(double _service_charge) {
		this.service_charge = _service_charge;
	}
	public double getServiceChargeAmount() {
		return service_charge_amount;
	}
	public void setServiceChargeAmount(double _service_charge_amount) {
		this.service_charge_amount = _service_charge_amount;
	}
	public String getEvrmFeeType() {
		return evrm_fee_type;
	}
	public void setEvrmFeeType(String _evrm_fee_type) {
		this.evrm_fee_type = _evrm_fee_type;
	}
	public double getEvrmFeeAmount() {
		return evrm_fee_amount;
	}
	public void setEvrmFeeAmount(double _evrm_fee_amount) {
		this.evrm_fee_amount = _evrm_fee_amount;
	}
	public double getEvrmFeeTotal() {
		return evrm_fee_total;
	}
	public void setEvrmFeeTotal(double _evrm_fee_total) {
		this.evrm_fee_total = _evrm_fee_total;
	}
	public double getGrandTotal() {
		return grand_total;
	}
	public void setGrandTotal(double _grand_total) {
		this.grand_total = _grand_total;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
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
	
	public String getOldPeriodDate() {
		return old_period_date;
	}
	public void setOldPeriodDate(String _old_period_date) {
		this.old_period_date = _old_period_date;
	}	
	
	
	public String getPeriodDate() {
		return period_date;
	}
	public void setPeriodDate(String _period_date) {
		this.period_date = _period_date;
	}	
	
	
	public String getImagePath() {
		return image_path;
	}
	public void setImagePath(String _image_path) {
		this.image_path = _image_path;
	}	
	
	
	public int getRateTypeId() {
		return rate_type_id;
	}
	
	public void setRateTypeId(int _rate_type_id) {
		this.rate_type_id = _rate_type_id;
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

	
	public int getDebtType() {
		return debt_type;
	}
	public void setDebtType(int _debt_type) {
		this.debt_type = _debt_type;
	}	
	
	
	
	public int getIsFirst() {
		return is_first;
	}
	public void setIsFirst(int _is_first) {
		this.is_first = _is_first;
	}

	

	public long getUnitId() {
		return unit_id;
	}
	public void setUnitId(long _unit_id) {
		this.unit_id = _unit_id;
	}

	public String getUnitName() {
		return unit_name;
	}
	public void setUnitName(String _unit_name) {
		this.unit_name = _unit_name;
	}
	
	
	public double getNoCu() {
		return no_cu;
	}
	public void setNoCu(double _no_cu) {
		this.no_cu = _no_cu;
	}
	
	public double getTongCong() {
		return tong_cong;
	}
	public void setTongCong(double _tong_cong) {
		this.tong_cong = _tong_cong;
	}	
	
	public double getNumberOfPerson() {
		return number_of_person;
	}
	public void setNumberOfPerson(double _number_of_person) {
		this.number_of_person = _number_of_person;
	}	
	
	public double getNorms() {
		return norms;
	}
	public void setNorms(double _norms) {
		this.norms = _norms;
	}
	
	public int getIsCalculated() {
		return is_calculated;
	}
	public void setIsCalculated(int _is_calculated) {
		this.is_calculated = _is_calculated;
	}	
	
	
	public String getReasonNotCalculation() {
		return reason_not_calculation;
	}
	public void setReasonNotCalculation(String _reason_not_calculation) {
		this.reason_not_calculation = _reason_not_calculation;
	}
	
	
	public long getApartmentFeeGroupId() {
		return apartment_fee_group_id;
	}
	public void setApartmentFeeGroupId(long _apartment_fee_group_id) {
		this.apartment_fee_group_id = _apartment_fee_group_id;
	}	
	
	public String getApartmentFeeGroupName() {
		return apartment_fee_group_name;
	}
	public void setApartmentFeeGroupName(String _apartment_fee_group_name) {
		this.apartment_fee_group_name = _apartment_fee_group_name;
	}	
	
}
