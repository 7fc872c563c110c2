/*
 * Request wrapper that Gson fills by field name with the single client-assignment object; it stays
 * null when data has no such key.
 */
package com.mitanor.client_service;

public class ApartmentSalesClientAssignReqInfo {
	private ApartmentSalesClientAssign apartment_sales_client_assign = null;

	public ApartmentSalesClientAssign getApartmentSalesClientAssign() {
		return apartment_sales_client_assign;
	}

	public void setApartmentSalesClientAssign(ApartmentSalesClientAssign _apartment_sales_client_assign) {
		apartment_sales_client_assign = _apartment_sales_client_assign;
	}
}
