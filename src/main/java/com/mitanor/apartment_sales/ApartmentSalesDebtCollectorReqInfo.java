/*
 * Holds one ApartmentSalesDebtCollector, which is null until it is set, so a request can carry it
 * as a single value.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesDebtCollectorReqInfo {
    	private ApartmentSalesDebtCollector apartment_sales_debt_collector = null;

	public ApartmentSalesDebtCollector getApartmentSalesDebtCollector()
	{		
		return apartment_sales_debt_collector;
	}
	public void setApartmentSalesDebtCollector(ApartmentSalesDebtCollector _apartment_sales_debt_collector)
	{
		apartment_sales_debt_collector = _apartment_sales_debt_collector;
	}
}
