/*
 * Plain data holder for a unit of measure. It holds a numeric id, a name, an int flag, creation
 * and modification dates kept as strings, and creator and modifier ids kept as longs. No setter
 * checks its input.
 */
package com.mitanor.master_service;

public class Unit {
	private int unit_id;
	private String unit_name;
	/**
	 * Stored as an int rather than a boolean, and the class places no limit on its values.
	 */
	private int is_based_unit;
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;
	public int getUnitId() {
		return unit_id;
	}
	public void setUnitId(int _unit_id) {
		this.unit_id = _unit_id;
	}
	public String getUnitName() {
		return unit_name;
	}
	public void setUnitName(String _unit_name) {
		this.unit_name = _unit_name;
	}
	public int getIsBasedUnit() {
		return is_based_unit;
	}
	public void setIsBasedUnit(int _is_based_unit) {
		this.is_based_unit = _is_based_unit;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public String getLastModifiedDate() {
		return last_modified_date;
	}
	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	public long getLastModifiedBy() {
		return last_modified_by;
	}
	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
    
    
}
