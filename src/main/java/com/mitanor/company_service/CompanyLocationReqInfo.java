/*
 * Holds one CompanyLocation as a request payload, null until set; the accessors read and replace
 * it.
 */
package com.mitanor.company_service;

public class CompanyLocationReqInfo {	
	private CompanyLocation company_location = null;
	
	public CompanyLocation getCompanyLocation() {
		return company_location;
	}

	public void setCompanyLocation(CompanyLocation company_location) {
		this.company_location = company_location;
	}

	
}
