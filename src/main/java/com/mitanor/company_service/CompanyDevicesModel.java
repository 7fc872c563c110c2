/*
 * Contract for copying one device of a company into a caller-supplied object and returning an int
 * status.
 */
package com.mitanor.company_service;

public interface CompanyDevicesModel {
	//select by devicesid
	public int selectByDeviceID(String company_id, String device_id, CompanyDevices companydevices);
}
