/*
 * Wraps one CompanyDevices, null until set, returned by reference from its getter.
 */
package com.mitanor.company_service;

public class CompanyDevicesReqInfo {
	private CompanyDevices company_devices = null;
	
	public CompanyDevices getCompanyDevices() {
		return company_devices;
	}

	public void setCompanyDevices(CompanyDevices company_devices) {
		this.company_devices = company_devices;
	}
}
