/*
 * A request wrapper that can carry one ApartmentServicesUsing, a list of them, or both. Each stays
 * null until its setter runs, so readers must check for null.
 */
package com.mitanor.apartment_fee_service;

import java.util.List;

public class ApartmentServicesUsingReqInfo {
	private ApartmentServicesUsing apartment_services_using = null;
	private List<ApartmentServicesUsing> apartment_services_using_list = null;
	
	public ApartmentServicesUsing getApartmentServicesUsing() {
		return apartment_services_using; 
	}	
	public void setApartmentServicesUsing(ApartmentServicesUsing _apartment_services_using) {
		this.apartment_services_using = _apartment_services_using;
	}
	public List<ApartmentServicesUsing> getApartmentServicesUsingList() {
		return apartment_services_using_list ; 
	}	
	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setApartmentServicesUsingList(List<ApartmentServicesUsing> value) {
		this.apartment_services_using_list = value;
	}
}
