/*
 * Holds one ApartmentSalesPaymentPeriod reference, null until the setter stores one; the getter
 * returns that same reference.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesPaymentPeriodReqInfo {

	
	private ApartmentSalesPaymentPeriod apartment_sales_payment_period = null;
	
	
	public ApartmentSalesPaymentPeriod getApartmentSalesPaymentPeriod() {
		return apartment_sales_payment_period;
	}
	public void setApartmentSalesPaymentPeriod(ApartmentSalesPaymentPeriod _apartment_sales_payment_period) {
		apartment_sales_payment_period = _apartment_sales_payment_period;
	}
}
