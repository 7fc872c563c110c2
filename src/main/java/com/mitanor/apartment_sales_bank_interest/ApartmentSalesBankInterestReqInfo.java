package com.mitanor.apartment_sales_bank_interest;

import java.util.List;

//summary	Dùng để giải request.Provides a base class for client to send request
public class ApartmentSalesBankInterestReqInfo {

	/**
	 * Filled by the handler's default Gson from the JSON key "apartment_sales_bank_interest". It
	 * stays null when that key is absent, and single-record handlers read it without a check.
	 */
	private ApartmentSalesBankInterest apartment_sales_bank_interest = null;
	/**
	 * Filled from "apartment_sales_bank_interest_list". add_list uses it together with the single
	 * object, which supplies the to_date shared by every row.
	 */
	private List<ApartmentSalesBankInterest> apartment_sales_bank_interest_list = null;

	/**
	 * Get ApartmentSalesBankInterest
	 * 
	 * @return ApartmentSalesBankInterest
	 */
	public ApartmentSalesBankInterest getApartmentSalesBankInterest() {
		return apartment_sales_bank_interest;
	}

	/**
	 * Set ApartmentSalesBankInterest
	 * 
	 * @param _apartment_sales_bank_interest
	 */
	public void setApartmentSalesBankInterest(ApartmentSalesBankInterest _apartment_sales_bank_interest) {
		this.apartment_sales_bank_interest = _apartment_sales_bank_interest;
	}
	
	/**
	 * Get ApartmentSalesBankInterestList
	 * 
	 * @return ApartmentSalesBankInterestList
	 */
	public List<ApartmentSalesBankInterest> getApartmentSalesBankInterestList() {
		return apartment_sales_bank_interest_list;
	}

	/**
	 * Set ApartmentSalesBankInterestList
	 * 
	 * @param value
	 */
	public void setApartmentSalesBankInterestList(List<ApartmentSalesBankInterest> value) {		
		apartment_sales_bank_interest_list = value;
	}
}
