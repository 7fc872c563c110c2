/*
 * Request wrapper carrying one ApartmentSalesPromotion, null until set, exposed through a plain
 * getter and setter.
 */
package com.mitanor.apartment_sales_marketing;

public class ApartmentSalesPromotionReqInfo {
	private ApartmentSalesPromotion apartment_sales_promotion = null;
	
	public ApartmentSalesPromotion getApartmentSalesPromotion(){
		return apartment_sales_promotion;
	}
	
	public void setApartmentSalesPromotion(ApartmentSalesPromotion _apartment_sales_promotion){
		apartment_sales_promotion = _apartment_sales_promotion;
	}
}
