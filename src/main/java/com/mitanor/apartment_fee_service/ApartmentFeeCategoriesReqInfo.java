/*
 * Gson binding target holding the object found under the JSON key "apartment_fee_categories";
 * renaming the field changes which key is read.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeCategoriesReqInfo {
	private ApartmentFeeCategories 					   		apartment_fee_categories  = null;
	public ApartmentFeeCategories getApartmentFeeCategories() {
		return this.apartment_fee_categories;
	}
	public void setApartmentFeeCategories(ApartmentFeeCategories _apartment_fee_categories) {
		this.apartment_fee_categories = _apartment_fee_categories;
	}

	
}
