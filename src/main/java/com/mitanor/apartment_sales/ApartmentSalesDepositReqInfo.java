/*
 * Holds a request body decoded from JSON, either a single ApartmentSalesDeposit or a list of them.
 * Both fields stay null until set, and the getters and setters do no checks.
 */
package com.mitanor.apartment_sales;

import java.util.List;

public class ApartmentSalesDepositReqInfo {
	private ApartmentSalesDeposit apartment_sales_deposit = null;
	private List<ApartmentSalesDeposit> apartment_sales_deposit_list = null;

	public ApartmentSalesDeposit getApartmentSalesDeposit() {
		return apartment_sales_deposit;
	}

	public void setApartmentSalesDeposit(ApartmentSalesDeposit _apartment_sales_deposit) {
		this.apartment_sales_deposit = _apartment_sales_deposit;
	}

	public List<ApartmentSalesDeposit> getApartmentSalesDepositList() {
		return apartment_sales_deposit_list;
	}

	public void setApartmentSalesDepositList(List<ApartmentSalesDeposit> value) {
		this.apartment_sales_deposit_list = value;
	}

}
