/*
 * Gson target for a request body. The summary is read from the JSON key
 * apartment_sales_commission_internal_summary, which matches the field name, and stays null when
 * that key is absent, so callers that dereference it must expect null.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesCommissionInternalReqInfo {
	private ApartmentSalesCommissionInternalSummary apartment_sales_commission_internal_summary = null;	

	public ApartmentSalesCommissionInternalSummary getApartmentSalesCommissionInternalSummary() {
		return apartment_sales_commission_internal_summary;
	}
	public void setApartmentSalesCommissionInternalSummary(ApartmentSalesCommissionInternalSummary _apartment_sales_commission_internal_summary) {
		apartment_sales_commission_internal_summary = _apartment_sales_commission_internal_summary;
	}
}
