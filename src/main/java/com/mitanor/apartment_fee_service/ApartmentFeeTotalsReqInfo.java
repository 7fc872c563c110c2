/*
 * A request wrapper holding one ApartmentFeeTotals, which stays null until setApartmentFeeTotals
 * is called.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeTotalsReqInfo {
	private ApartmentFeeTotals apartment_fee_totals = null;
	 
	public ApartmentFeeTotals getApartmentFeeTotals() {
		return apartment_fee_totals; 
	}	
	public void setApartmentFeeTotals(ApartmentFeeTotals _apartment_fee_totals) {
		this.apartment_fee_totals = _apartment_fee_totals;
	}
}
