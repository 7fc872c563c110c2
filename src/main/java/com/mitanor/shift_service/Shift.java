/*
 * Holds one shift row for one language. Gson maps the JSON keys shift_code, language_id,
 * shift_name, remark, start_time and end_time to these fields by name, and ShiftModelSQL fills
 * them from columns with the same names. Start and end times are kept as plain strings, and
 * nothing here checks their format.
 */
package com.mitanor.shift_service;

public class Shift {
	private String shift_code;
	/**
	 * A shift code has one row per language, so this field tells apart rows that share a
	 * shift_code.
	 */
	private String language_id;
	private String shift_name;
	private String remark;
	
	private String start_time;
	private String end_time;
	public String getShiftCode() {
		return shift_code;
	}
	public void setShiftCode(String _shift_code) {
		this.shift_code = _shift_code;
	}
	public String getLanguageId() {
		return language_id;
	}
	public void setLanguageId(String value) {
		this.language_id = value;
	}
	public String getShiftName() {
		return shift_name;
	}
	public void setShiftName(String _shift_name) {
		this.shift_name = _shift_name;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	public String getStartTime() {
		return start_time;
	}
	public void setStartTime(String _start_time) {
		this.start_time = _start_time;
	}
	public String getEndTime() {
		return end_time;
	}
	public void setEndTime(String _end_time) {
		this.end_time = _end_time;
	}
	
}
