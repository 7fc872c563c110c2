/*
 * Gson target whose single field name, apartment_sales_commission, is the JSON key the commission
 * is read from; the field stays null when the key is absent.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesCommissionReqInfo {
	private ApartmentSalesCommission apartment_sales_commission = null;
	
	public ApartmentSalesCommission getApartmentSalesCommission() {
		return apartment_sales_commission;
	}
	public void setApartmentSalesCommission(ApartmentSalesCommission _apartment_sales_commission) {
		apartment_sales_commission = _apartment_sales_commission;
	}
	
}
