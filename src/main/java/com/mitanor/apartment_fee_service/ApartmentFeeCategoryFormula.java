/*
 * Holds one formula row for a fee category: a value range with a price, a supplier, and three text
 * formulas or remarks. Each of the three is kept both as plain text and as a JSON text version.
 * The class only stores values and does no checking or calculation. If it is serialized with Gson,
 * as the handler does with its objects, the snake_case field names become JSON keys.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeCategoryFormula {
	private long                 	apartment_fee_category_formula_id               ;
	private long                 	apartment_fee_category_id                       ;
	/**
	 * supplier_id and supplier_name start as "", so their getters never return null unless null is
	 * set explicitly. The other String fields start as null.
	 */
	private String               	supplier_id                               		= "";
	private String              	supplier_name                              		= "";
	/**
	 * min_value and max_value are plain doubles that default to 0.0. Nothing here enforces
	 * min_value <= max_value or ties price to the range.
	 */
	private double               	min_value                                       ;
	private double               	max_value                                       ;
	private double               	price                                           ;	
	/**
	 * remark, remark_description and remark_description_json are independent strings, so setting
	 * one does not update the others.
	 */
	private String                	remark		                                    ;	
	private String                	remark_description		                       	;	
	/**
	 * Holds a JSON-text version alongside the plain description. The class does not parse it, and
	 * nothing here keeps it in sync with the plain text.
	 */
	private String                	remark_description_json		               		;	
	/**
	 * The trade formula is stored as opaque text and is not evaluated by this class.
	 */
	private String                	trade_formula		               				;	
	private String                	trade_description		               	 		;	
	private String                	trade_description_json		               		;
	/**
	 * The quota formula and its two descriptions follow the same plain and JSON text pattern as
	 * the trade fields, and nothing here evaluates them.
	 */
	private String                	quota_formula		               				;	
	private String                	quota_description		               	 		;	
	private String                	quota_description_json		               		;

	public long getApartmentFeeCategoryFormulaId() {
		return this.apartment_fee_category_formula_id;
	}
	/**
	 * Setters assign directly with no validation. A zero or negative id is stored as given.
	 */
	public void setApartmentFeeCategoryFormulaId(long _apartment_fee_category_formula_id) {
		this.apartment_fee_category_formula_id = _apartment_fee_category_formula_id;
	}
	public long getApartmentFeeCategoryId() {
		return this.apartment_fee_category_id;
	}
	public void setApartmentFeeCategoryId(long _apartment_fee_category_id) {
		this.apartment_fee_category_id = _apartment_fee_category_id;
	}
	public String getSupplierId() {
		return this.supplier_id;
	}
	/**
	 * Passing null here replaces the "" default, after which getSupplierId returns null.
	 */
	public void setSupplierId(String value) {
		this.supplier_id = value;
	}
	public String getSupplierName() {
		return this.supplier_name;
	}
	public void setSupplierName(String value) {
		this.supplier_name = value;
	}
	public double getMinValue() {
		return this.min_value;
	}
	public void setMinValue(double _min_value) {
		this.min_value = _min_value;
	}
	public double getMaxValue() {
		return this.max_value;
	}
	public void setMaxValue(double _max_value) {
		this.max_value = _max_value;
	}
	public double getPrice() {
		return this.price;
	}
	/**
	 * Price is stored exactly as passed. No rounding or currency handling happens here.
	 */
	public void setPrice(double _price) {
		this.price = _price;
	}	
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	public String getRemarkDescription() {
		return this.remark_description;
	}
	public void setRemarkDescription(String value) {
		this.remark_description = value;
	}
	public String getRemarkDescriptionJson() {
		return this.remark_description_json;
	}
	public void setRemarkDescriptionJson(String value) {
		this.remark_description_json = value;
	}
	public String getTradeFormula() {
		return this.trade_formula;
	}
	public void setTradeFormula(String value) {
		this.trade_formula = value;
	}
	public String getTradeDescription() {
		return this.trade_description;
	}
	public void setTradeDescription(String value) {
		this.trade_description = value;
	}
	public String getTradeDescriptionJson() {
		return this.trade_description_json;
	}
	public void setTradeDescriptionJson(String value) {
		this.trade_description_json = value;
	}
	public String getQuotaFormula() {
		return this.quota_formula;
	}
	public void setQuotaFormula(String value) {
		this.quota_formula = value;
	}
	public String getQuotaDescription() {
		return this.quota_description;
	}
	public void setQuotaDescription(String value) {
		this.quota_description = value;
	}
	public String getQuotaDescriptionJson() {
		return this.quota_description_json;
	}
	public void setQuotaDescriptionJson(String value) {
		this.quota_description_json = value;
	}
}
