/*
 * Holds the single apartment_fee_monthly object that Gson fills by field name from the request
 * JSON; the field stays null when that key is absent.
 */
package com.mitanor.apartment_fee_debt_voucher;

public class ApartmentFeeMonthlyReqInfo {
	
	private ApartmentFeeMonthly apartment_fee_monthly = null;	

	public ApartmentFeeMonthly getApartmentFeeMonthly() {
		return this.apartment_fee_monthly;
	}
	public void setApartmentFeeMonthly(ApartmentFeeMonthly _apartment_fee_monthly) {
		this.apartment_fee_monthly = _apartment_fee_monthly;
	}

}
