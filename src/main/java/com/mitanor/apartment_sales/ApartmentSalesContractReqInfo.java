/*
 * Bundles one contract with its commission list and payment-period list, each null until set. The
 * getters and setters pass the stored references straight through without copying. A list changed
 * through either the caller's reference or this holder is therefore seen by both.
 */
package com.mitanor.apartment_sales;

import java.util.List;

public class ApartmentSalesContractReqInfo {
	private ApartmentSalesContract apartment_sales_contract = null;
	private List<ApartmentSalesCommission> apartment_sales_commission_list = null;
    private List<ApartmentSalesPaymentPeriod> apartment_sales_payment_period_list = null;
		
	public ApartmentSalesContract getApartmentSalesContract() {
		return this.apartment_sales_contract;
	}
	public void setApartmentSalesContract(ApartmentSalesContract _apartment_sales_contract) {
		this.apartment_sales_contract = _apartment_sales_contract;
	}
	
	public List<ApartmentSalesCommission> getApartmentSalesCommissionList() {
		return apartment_sales_commission_list;
	}

	/**
	 * The caller's list is stored as is, so later changes the caller makes to it also show here.
	 */
	public void setApartmentSalesCommissionList(List<ApartmentSalesCommission> value) {
		apartment_sales_commission_list = value;
	}

	public List<ApartmentSalesPaymentPeriod> getApartmentSalesPaymentPeriodList() {
		return apartment_sales_payment_period_list;
	}

	public void setApartmentSalesPaymentPeriodList(List<ApartmentSalesPaymentPeriod> value) {
		apartment_sales_payment_period_list = value;
	}
}
