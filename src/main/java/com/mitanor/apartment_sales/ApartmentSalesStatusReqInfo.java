/*
 * Request payload carrying one status record, a list of them, or both. Both fields start as null,
 * and Gson leaves a field null when the JSON lacks it, so readers must handle either one being
 * absent.
 */
package com.mitanor.apartment_sales;

import java.util.List;

public class ApartmentSalesStatusReqInfo {
	
	private ApartmentSalesStatus apartment_sales_status = null;
	private List<ApartmentSalesStatus> apartment_sales_status_list = null;

	public ApartmentSalesStatus getApartmentSalesStatus(){
		return this.apartment_sales_status;
	}
	public void setApartmentSalesStatus(ApartmentSalesStatus _apartment_sales_status){
		this.apartment_sales_status = _apartment_sales_status;
	}
	
	public List<ApartmentSalesStatus> getApartmentSalesStatusList(){
		return this.apartment_sales_status_list;
	}
	public void setApartmentSalesStatusList(List<ApartmentSalesStatus> _apartment_sales_status_list){
		this.apartment_sales_status_list = _apartment_sales_status_list;
	}
}
