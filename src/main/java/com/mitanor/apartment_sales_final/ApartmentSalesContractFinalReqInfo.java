/*
 * Wraps the request JSON so Gson can map its apartment_sales_contract_final object onto the
 * record; the getter returns null when that key is absent.
 */
package com.mitanor.apartment_sales_final;

public class ApartmentSalesContractFinalReqInfo {
	private ApartmentSalesContractFinal apartment_sales_contract_final = null;
    public ApartmentSalesContractFinal getApartmentSalesContractFinal() {
        return apartment_sales_contract_final;
    }
    public void setApartmentSalesContractFinal(ApartmentSalesContractFinal _apartment_sales_contract_final) {
    	apartment_sales_contract_final = _apartment_sales_contract_final;
    }
}
