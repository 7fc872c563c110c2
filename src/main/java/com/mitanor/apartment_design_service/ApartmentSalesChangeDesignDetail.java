/*
 * Plain data holder for one detail row of an apartment sales change design: its own id, the id of
 * the design it belongs to, the special-request category it uses with that category's name, and a
 * note. Getters and setters only read and write the fields, with no checks.
 */
package com.mitanor.apartment_design_service;

public class ApartmentSalesChangeDesignDetail {

	/**
	 * Ids default to 0 and strings to null until they are set.
	 */
	private long apartment_sales_change_design_detail_id;

	private long apartment_sales_change_design_id;


	private long special_request_category_id;


        /**
         * Set separately from the category id, so nothing here keeps the name matching the
         * category that the id points to.
         */
        private String special_request_category_name;




	private String special_request_category_note;

	public long getApartmentSalesChangeDesignDetailId() {
		return this.apartment_sales_change_design_detail_id;
	}

	public void setApartmentSalesChangeDesignDetailId(long _apartment_sales_change_design_detail_id) {
		this.apartment_sales_change_design_detail_id = _apartment_sales_change_design_detail_id;
	}

	public long getApartmentSalesChangeDesignId() {
		return this.apartment_sales_change_design_id;
	}

	public void setApartmentSalesChangeDesignId(long _apartment_sales_change_design_id) {
		this.apartment_sales_change_design_id = _apartment_sales_change_design_id;
	}

	public long getSpecialRequestCategoryId() {
		return this.special_request_category_id;
	}

	public void setSpecialRequestCategoryId(long _special_request_category_id) {
		this.special_request_category_id = _special_request_category_id;
	}

        public String getSpecialRequestCategoryName() {
	  return this.special_request_category_name;
	}

	public void setSpecialRequestCategoryName(String value) {
	  this.special_request_category_name = value;
	}

	public String getSpecialRequestCategoryNote() {
		return this.special_request_category_note;
	}

	public void setSpecialRequestCategoryNote(String _special_request_category_note) {
		this.special_request_category_note = _special_request_category_note;
	}
}
