/*
 * Holds a single ApartmentSalesPrice, null until set, as a request payload; the getter and setter
 * only pass the reference through.
 */
package com.mitanor.apartment_sales;

/**
 * @ClassName: ApartmentSalesPriceReqInfo.java
 */
public class ApartmentSalesPriceReqInfo {

	private ApartmentSalesPrice apartment_sales_price=null;

	public ApartmentSalesPrice getApartmentSalesPrice() {
		return apartment_sales_price;
	}

	public void setApartmentSalesPrice(ApartmentSalesPrice _apartment_sales_price) {
		this.apartment_sales_price=_apartment_sales_price;
	}


}
