/*
 * Carries a request payload for change-design details, which can hold a single detail, a list of
 * details, or both. Plain accessors store and return each field as given, and both fields stay
 * null until they are set.
 */
package com.mitanor.apartment_design_service;

import java.util.List;

public class ApartmentSalesChangeDesignDetailReqInfo {
	/**
	 * Holds the list exactly as passed in, without copying it.
	 */
	private List<ApartmentSalesChangeDesignDetail> apartment_sales_change_design_detail_list = null;
	private ApartmentSalesChangeDesignDetail apartment_sales_change_design_detail = null;

	public ApartmentSalesChangeDesignDetail getApartmentSalesChangeDesignDetail() {
		return apartment_sales_change_design_detail;
	}

	public void setApartmentSalesChangeDesignDetail(ApartmentSalesChangeDesignDetail _apartment_sales_change_design_detail) {
		apartment_sales_change_design_detail = _apartment_sales_change_design_detail;
	} 
	
	public List<ApartmentSalesChangeDesignDetail> getApartmentSalesChangeDesignDetailList() {
		return apartment_sales_change_design_detail_list;
	}

	public void setApartmentSalesChangeDesignDetailList(List<ApartmentSalesChangeDesignDetail> value) {
		apartment_sales_change_design_detail_list = value;
	}
}
