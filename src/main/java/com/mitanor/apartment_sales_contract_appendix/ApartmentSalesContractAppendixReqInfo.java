/*
 * Gson target for a request body. The apartment_sales_contract_appendix field name matches the
 * JSON key, and the field stays null when that key is absent.
 */
package com.mitanor.apartment_sales_contract_appendix;

public class ApartmentSalesContractAppendixReqInfo {
	private ApartmentSalesContractAppendix apartment_sales_contract_appendix = null;


	public ApartmentSalesContractAppendix getApartmentSalesContractAppendix() {
		return apartment_sales_contract_appendix;
	}

	public void setApartmentSalesContractAppendix(ApartmentSalesContractAppendix _apartment_sales_contract_appendix) {
		this.apartment_sales_contract_appendix = _apartment_sales_contract_appendix;
	}
	

}
