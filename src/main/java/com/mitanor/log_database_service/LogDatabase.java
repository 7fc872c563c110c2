/*
 * A plain data record for one audit entry. It serves both as a stored row and as the filter object
 * read from list, search and report requests. Gson maps JSON keys straight onto the underscore
 * field names. The getters and setters just read and write those fields.
 */
package com.mitanor.log_database_service;

import com.mitanor.common.CommonService;

public class LogDatabase {
	/**
	 * Zero until the store assigns a key; addLogDatabase copies the generated key here after a
	 * successful insert.
	 */
	private long log_database_id;
	private String created_date;
	/**
	 * Not filled by the convenience constructor, so it is set only through setToDate or by Gson.
	 */
	private String to_date;
	private long created_by_id;
	private String created_by_name;
	private String service_name;
	private String service_description;
	private String old_value;
	private String new_value;
	private String ip_address;
	private String computer_name;
	private String action_type;
	private String module_id;
	

	/**
	 * Used by getLogDatabaseById, which passes an empty instance for selectByID to fill.
	 */
	public LogDatabase() {
		
	}

	/**
	 * Stamps created_date with CommonService.getCurrentDate(). The id stays 0, and to_date,
	 * description, ip address, computer name and module stay null.
	 */
	public LogDatabase(long _created_by_id, String _created_by_name,
			String _service_name, String _old_value, String _new_value,
			String _action_type) {
		this.created_date = CommonService.getCurrentDate();
		this.created_by_id = _created_by_id;
		this.created_by_name = _created_by_name;
		this.service_name = _service_name;
		this.old_value = _old_value;
		this.new_value = _new_value;
		this.action_type = _action_type;
	}

	public long getLogDatabaseId() {
		return this.log_database_id;
	}

	public void setLogDatabaseId(long _log_database_id) {
		this.log_database_id = _log_database_id;
	}

	public String getCreatedDate() {
		return this.created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public String getToDate() {
		return this.to_date;
	}

	public void setToDate(String value) {
		this.to_date = value;
	}
	public long getCreatedById() {
		return this.created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return this.created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}

	public String getServiceName() {
		return this.service_name;
	}

	public void setServiceName(String _service_name) {
		this.service_name = _service_name;
	}

	public String getServiceDescription() {
		return this.service_description;
	}

	public void setServiceDescription(String _service_description) {
		this.service_description = _service_description;
	}

	public String getOldValue() {
		return this.old_value;
	}

	public void setOldValue(String _old_value) {
		this.old_value = _old_value;
	}

	public String getNewValue() {
		return this.new_value;
	}

	public void setNewValue(String _new_value) {
		this.new_value = _new_value;
	}

	public String getIpAddress() {
		return this.ip_address;
	}

	public void setIpAddress(String _ip_address) {
		this.ip_address = _ip_address;
	}

	public String getComputerName() {
		return this.computer_name;
	}
	public void setComputerName(String _computer_name) {
		
		this.computer_name = _computer_name;
	}

	public String getActionType() {
		return this.action_type;
	}

	public void setActionType(String _action_type) {
		this.action_type = _action_type;
	}
	
	public String getModuleId() {
		return this.module_id;
	}

	public void setModuleId(String value) {
		this.module_id = value;
	}

}
