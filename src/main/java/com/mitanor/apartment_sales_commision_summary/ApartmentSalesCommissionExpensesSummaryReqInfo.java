/*
 * Binding target for a request body: Gson places the record found under the JSON key
 * apartment_sales_commission_expenses_summary here, and the getter returns null when that key is
 * absent.
 */
package com.mitanor.apartment_sales_commision_summary;

public class ApartmentSalesCommissionExpensesSummaryReqInfo {

	private ApartmentSalesCommissionExpensesSummary apartment_sales_commission_expenses_summary = null;

	public ApartmentSalesCommissionExpensesSummary getApartmentSalesCommissionExpensesSummary() {
		return apartment_sales_commission_expenses_summary;
	}

	public void setApartmentSalesCommissionExpensesSummary(ApartmentSalesCommissionExpensesSummary _apartment_sales_commission_expenses_summary) {
		this.apartment_sales_commission_expenses_summary = _apartment_sales_commission_expenses_summary;
	}

}
