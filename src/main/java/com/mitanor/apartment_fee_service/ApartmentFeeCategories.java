/*
 * Carries the settings of one fee category as a mutable bean whose getters and setters read and
 * assign fields directly, with no checks. Unlike the fee record, its flags are primitive ints, so
 * they are never null. Several numeric settings start at non-zero values, which a freshly
 * constructed object reports until a setter replaces them.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeCategories{
	 private long apartment_fee_category_id;
	 private String apartment_fee_category_name;
	 private String remark;
	 private long unit_id;
	 private String unit_name;
	 private double price;
	 /**
	  * is_progressive_formula, is_monthly_index and is_evrm_fee are ints here that start at 0,
	  * while the fee record holds the first two as nullable Boolean and Integer, so copying
	  * between the two needs an explicit conversion.
	  */
	 private int is_progressive_formula=0;
	 private int is_monthly_index=0;
	 /**
	  * Both mobile input dates are strings stored as given, with no parsing or check that the from
	  * date comes before the to date.
	  */
	 private String mobile_input_index_from_date;
	 private String mobile_input_index_to_date;
	 private int is_evrm_fee=0;
	 /**
	  * vat_tax_percent starts at 10 and evrm_tax_percent at 0; both are ints, so a fractional
	  * value cannot be stored.
	  */
	 private int vat_tax_percent=10;
	 private int evrm_tax_percent=0;
	 /**
	  * start_day starts at 1, while last_month, end_day, record_start_day, record_end_day and
	  * next_month start at 0; no setter checks a day against a month length or a start against an
	  * end.
	  */
	 private int start_day=1;
	 private int last_month=0;
	 private int end_day=0;
	 /**
	  * sort has no initializer, so categories never given one all read as 0.
	  */
	 private int sort;
	 /**
	  * formula is held as an opaque string; nothing in this class evaluates it.
	  */
	 private String formula;
	 private int record_start_day=0;
	 private int record_end_day=0;
	 private int next_month=0;
	 private long apartment_fee_group_id=0;
	 private String apartment_fee_group_name="";
	 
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
	public String getRemark() {
		return remark;
	}
	/**
	 * The parameter shares the field's name, so the this qualifier is what makes the assignment
	 * reach the field.
	 */
	public void setRemark(String remark) {
		this.remark = remark;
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
	public double getPrice() {
		return price;
	}
	public void setPrice(double _price) {
		this.price = _price;
	}
	public int getIsProgressiveFormula() {
		return is_progressive_formula;
	}
	public void setIsProgressiveFormula(int _is_progressive_formula) {
		this.is_progressive_formula = _is_progressive_formula;
	}
	
	public int getIsMonthlyIndex() {
		return is_monthly_index;
	}
	public void setIsMonthlyIndex(int _is_monthly_index) {
		this.is_monthly_index = _is_monthly_index;
	}	
	
	public String getMobileInputIndexFromDate() {
		return mobile_input_index_from_date;
	}
	public void setMobileInputIndexFromDate(String _mobile_input_index_from_date) {
		this.mobile_input_index_from_date =  _mobile_input_index_from_date;
	}
	public String getMobileInputIndexToDate() {
		return mobile_input_index_to_date;
	}
	public void setMobileInputIndexToDate(String _mobile_input_index_to_date) {
		this.mobile_input_index_to_date =  _mobile_input_index_to_date;
	}
	public int getIsEvrmFee() {
		return is_evrm_fee;
	}
	public void setIsEvrmFee(int _is_evrm_fee) {
		this.is_evrm_fee = _is_evrm_fee;
	}
	public int getVatTaxPercent() {
		return vat_tax_percent;
	}
	public void setVatTaxPercent(int _vat_tax_percent) {
		this.vat_tax_percent = _vat_tax_percent;
	}
	public int getEvrmTaxPercent() {
		return evrm_tax_percent;
	}
	public void setEvrmTaxPercent(int _evrm_tax_percent) {
		this.evrm_tax_percent = _evrm_tax_percent;
	}
	public int getStartDay() {
		return start_day;
	}
	public void setStartDay(int _start_day) {
		this.start_day = _start_day;
	}
	public int getLastMonth() {
		return last_month;
	}
	public void setLastMonth(int _last_month) {
		this.last_month = _last_month;
	}
	public int getEndDay() {
		return end_day;
	}
	public void setEndDay(int _end_day) {
		this.end_day = _end_day;
	}
	
	public int getSort() {
		return sort;
	}
	public void setSort(int _sort) {
		this.sort = _sort;
	}
	
	public String getFormula() {
		return formula;
	}
	public void setFormula(String _formula) {
		this.formula = _formula;
	}
	
	
	public int getRecordStartDay() {
		return record_start_day;
	}
	public void setRecordStartDay(int _record_start_day) {
		this.record_start_day = _record_start_day;
	}
	
	public int getRecordEndDay() {
		return record_end_day;
	}
	public void setRecordEndDay(int _record_end_day) {
		this.record_end_day = _record_end_day;
	}	
	
	public int getNextMonth() {
		return next_month;
	}
	
	public void setNextMonth(int _next_month) {
		this.next_month = _next_month;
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
