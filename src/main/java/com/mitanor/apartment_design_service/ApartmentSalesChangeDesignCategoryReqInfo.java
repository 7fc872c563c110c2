/*
 * Holds a single ApartmentSalesChangeDesignCategory with a getter and setter; the field stays null
 * until it is set, so readers must handle a missing category.
 */
package com.mitanor.apartment_design_service;

public class ApartmentSalesChangeDesignCategoryReqInfo {

	private ApartmentSalesChangeDesignCategory apartment_sales_change_design_category = null;

	public ApartmentSalesChangeDesignCategory getApartmentSalesChangeDesignCategory() {
		return this.apartment_sales_change_design_category;
	}

	public void setApartmentSalesChangeDesignCategory(
			ApartmentSalesChangeDesignCategory _apartment_sales_change_design_category) {
		this.apartment_sales_change_design_category = _apartment_sales_change_design_category;
	}
}
