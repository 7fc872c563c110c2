/*
 * Holds one module activation record: module id, name, active and expiration dates kept as
 * strings, and an active flag. Gson fills it from matching JSON field names, and the SQL model
 * fills it from table columns.
 */
package com.mitanor.module_service;

public class ModuleActive {
	private String module_id;
	/**
	 * Starts as an empty string, and the SQL model never sets it, so rows read back keep the empty
	 * name.
	 */
	private String module_name = "";
	private String active_date;
	private String expiration_date;
	private Boolean is_active;

	public String getModuleId() {
		return this.module_id;
	}

	public void setModuleId(String _module_id) {
		this.module_id = _module_id;
	}

	public String getModuleName() {
		return this.module_name;
	}

	public void setModuleName(String _module_name) {
		this.module_name = _module_name;
	}

	public String getActiveDate() {
		return this.active_date;
	}

	public void setActiveDate(String _active_date) {
		this.active_date = _active_date;
	}

	public String getExpirationDate() {
		return this.expiration_date;
	}

	public void setExpirationDate(String _expiration_date) {
		this.expiration_date = _expiration_date;
	}

	public Boolean getIsActive() {
		return this.is_active;
	}

	public void setIsActive(Boolean _is_active) {
		this.is_active = _is_active;
	}
}
