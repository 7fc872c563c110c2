/*
 * Describes the assignment of a fee category, with its pricing and schedule settings, as a mutable
 * bean of directly assigning getters and setters. It repeats many category settings (price, flags,
 * tax percents, day settings, sort, formula) with the same defaults, so values copied in from a
 * category are separate fields and later edits to one object do not reach the other. Room and room
 * type identifiers are held as strings here, unlike the long ids in the fee record.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeCategoriesAssign{
	 private long apartment_fee_category_assign_id;
	 private long apartment_fee_category_id;
	 private String apartment_fee_category_name;
	 /**
	  * room_type_id and room_id are Strings stored without numeric parsing, so converting them to
	  * the long ids used by the fee record is left to callers.
	  */
	 private String room_type_id;
	 private String room_type_name;
	 private String room_id;
	 private String room_name;
	 private String remark;
	 private double price;
	 private int is_progressive_formula=0;
	 private int is_monthly_index=0;
	 /**
	  * monthly_quantity starts at 0 and has no counterpart in the category settings class.
	  */
	 private double monthly_quantity=0;
	 private int is_evrm_fee=0;
	 /**
	  * rate_type_id has no initializer and reads as 0 until set.
	  */
	 private int rate_type_id;
	 private int vat_tax_percent=10;
	 private int evrm_tax_percent=0;
	 private int start_day=1;
	 private int last_month=0;
	 private int end_day=0;
	 private int sort;
	 private String formula;
	 /**
	  * default_supplier_id is a String with no initializer, so it stays null until set.
	  */
	 private String default_supplier_id;
	 
	
	public long getApartmentFeeCategoryAssignId() {
		return apartment_fee_category_assign_id;
	}
	public void setApartmentFeeCategoryAssignId(long _apartment_fee_category_assign_id) {
		this.apartment_fee_category_assign_id = _apartment_fee_category_assign_id;
	}
	
	//Fee category name
	public String getApartmentFeeCategoryName() {
		return apartment_fee_category_name;
	}
	public void setApartmentFeeCategoryName(String _apartment_fee_category_name) {
		this.apartment_fee_category_name = _apartment_fee_category_name;
	}
	
	//Fee category id
	public long getApartmentFeeCategoryId() {
		return apartment_fee_category_id;
	}
	public void setApartmentFeeCategoryId(long _apartment_fee_category_id) {
		this.apartment_fee_category_id = _apartment_fee_category_id;
	}
	
	
	public String getRoomTypeId() {
		return room_type_id;
	}
	public void setRoomTypeId(String _room_type_id) {
		this.room_type_id = _room_type_id;
	}
	
	
	public String getRoomTypeName() {
		return room_type_name;
	}
	public void setRoomTypeName(String _room_type_name) {
		this.room_type_name = _room_type_name;
	}
	
	
	public String getRoomId() {
		return room_id;
	}
	public void setRoomId(String _room_id) {
		this.room_id = _room_id;
	}
	
	
	
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String _room_name) {
		this.room_name = _room_name;
	}
	
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	/**
	 * Boxes the primitive price on return, so the result is never null and is 0.0 before any set.
	 */
	public Double getPrice() {
		return price;
	}
	/**
	 * The Double argument is unboxed into the primitive field, so passing null throws a
	 * NullPointerException instead of clearing the price.
	 */
	public void setPrice(Double _price) {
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
	
	public double getMonthlyQuantity() {
		return monthly_quantity;
	}
	
	public void setMonthlyQuantity(double _monthly_quantity) {
		this.monthly_quantity = _monthly_quantity;
	}	
	
	/**
	 * is_evrm_fee starts at 0 and, being an int, is never null, unlike a boxed flag.
	 */
	public int getIsEvrmFee() {
		return is_evrm_fee;
	}
	public void setIsEvrmFee(int _is_evrm_fee) {
		this.is_evrm_fee = _is_evrm_fee;
	}
	
	
	public int getRateTypeId() {
		return rate_type_id;
	}
	
	public void setRateTypeId(int _rate_type_id) {
		this.rate_type_id = _rate_type_id;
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
	
	
	public String getDefaultSupplierId() {
		return default_supplier_id;
	}
	
	public void setDefaultSupplierId(String _default_supplier_id) {
		this.default_supplier_id = _default_supplier_id;
	}	
	
	
	
}
