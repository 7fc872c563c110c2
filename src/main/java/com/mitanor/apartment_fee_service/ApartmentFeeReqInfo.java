/*
 * Gson reads the request JSON into this class. Its field names match the keys apartment_fee and
 * apartment_fee_list, and each field stays null when the request lacks that key.
 */
package com.mitanor.apartment_fee_service;

import java.util.List;

public class ApartmentFeeReqInfo {
	private ApartmentFee apartment_fee = null;
	private List<ApartmentFee> apartment_fee_list = null;
	
	public ApartmentFee getApartmentFee() { return apartment_fee; }
	public void setApartmentFee(ApartmentFee _apartment_fee) {apartment_fee = _apartment_fee; }
	public List<ApartmentFee> getListApartmentFee() { return apartment_fee_list; }
	public void setListApartmentFee(List<ApartmentFee> _apartment_fee) {apartment_fee_list = _apartment_fee; }
}
