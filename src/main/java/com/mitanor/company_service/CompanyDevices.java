/*
 * Holds one device row of a company, filled column by column by
 * CompanyDevicesModelSQL.selectByDeviceID and placed into the detail response by
 * CompanyDevicesHandler. Getters and setters pass values through unchanged.
 */
package com.mitanor.company_service;

public class CompanyDevices {
	/**
	 * Numeric row key, separate from device_id, which is a string.
	 */
	private int company_device_id;
	private String device_id;
		
	private String device_name;	
	private String device_type;	
	/**
	 * Both dates are kept as the strings the driver returns, with no parsing.
	 */
	private String created_date;
	private String last_modified_date;
	private long company_id;
	
	public int getCompanyDeviceId() {return company_device_id;}
	public void setCompanyDeviceId(int _company_device_id) {this.company_device_id = _company_device_id;}
	
	public String getDeviceId() {return device_id;}
	public void setDeviceId(String _device_id) {this.device_id = _device_id;}
	
	public String getDeviceName() {return device_name;}
	public void setDeviceName(String _device_name) {this.device_name = _device_name;}
	
	public String getDeviceType() {return device_type;}
	public void setDeviceType(String _device_type) {this.device_type = _device_type;}
	
	public String getCreatedDate() {return created_date;}
	public void setCreatedDate(String _created_date) {this.created_date = _created_date;}
	
	public String getLastModifiedDate() {return last_modified_date;}
	public void setLastModifiedDate(String _last_modified_date) {this.last_modified_date = _last_modified_date;}
	
	public long getCompanyId() {return company_id;}
	public void setCompanyId(long _company_id) {this.company_id = _company_id;}
}
