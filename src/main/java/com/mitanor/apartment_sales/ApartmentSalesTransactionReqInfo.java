package com.mitanor.apartment_sales;

//summary	Dùng để giải request.Provides a base class for client to send request
public class ApartmentSalesTransactionReqInfo {

	/**
	 * Holds the transaction carried by a request. It stays null until it is set, so readers must
	 * allow for a missing value.
	 */
	private ApartmentSalesTransaction apartment_sales_transaction = null;

	/**
	 * Get ApartmentSalesTransaction
	 * 
	 * @return ApartmentSalesTransaction
	 */
	public ApartmentSalesTransaction getApartmentSalesTransaction() {
		return apartment_sales_transaction;
	}

	/**
	 * Set ApartmentSalesTransaction
	 * 
	 * @param _apartment_sales_transaction
	 */
	public void setApartmentSalesTransaction(ApartmentSalesTransaction _apartment_sales_transaction) {
		this.apartment_sales_transaction = _apartment_sales_transaction;
	}		
}
