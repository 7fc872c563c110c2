/*
 * Carries the data of one shift transfer as private fields with getters and setters, with no logic
 * of its own. Dates are plain strings that are never parsed or checked here. The ids are primitive
 * longs, so they read 0 until set.
 */
package com.mitanor.shift_service;

public class TransferShift {
	private String transfer_shift_code;
	private long branch_id;
	private String begin_date;
	private long transfer_by;
	private String transfer_by_name;
	private String transfer_date;
	/**
	 * A boxed Boolean, so is_finish is null until set, unlike the long fields, which default to 0.
	 * Unboxing the getter's result throws on null.
	 */
	private Boolean is_finish;
	
	private long created_by;
	private String created_by_name;
	private String ip_address;
	
	/**
	 * Shift code and name are stored as plain string copies, with no reference to a Shift object,
	 * so they do not change when that shift is updated.
	 */
	private String shift_code;
	private String shift_name;
	
	public String getTransferShiftCode() {
		return transfer_shift_code;
	}
	public void setTransferShiftCode(String _transfer_shift_code) {
		this.transfer_shift_code = _transfer_shift_code;
	}
	public long getBranchId() {
		return branch_id;
	}
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}		
	public String getBeginDate() {
		return begin_date;
	}
	public void setBeginDate(String _begin_date) {
		this.begin_date = _begin_date;
	}
	public long getTransferBy() {
		return transfer_by;
	}
	public void setTransferBy(long _transfer_by) {
		this.transfer_by = _transfer_by;
	}
	public String getTransferByName() {
		return transfer_by_name;
	}
	public void setTransferByName(String _transfer_by_name) {
		this.transfer_by_name = _transfer_by_name;
	}
	public String getTransferDate() {
		return transfer_date;
	}
	public void setTransferDate(String _transfer_date) {
		this.transfer_date = _transfer_date;
	}
	/**
	 * Returns the boxed value, which may be null.
	 */
	public Boolean getIsFinish() {
		return is_finish;
	}
	public void setIsFinish(Boolean _is_finish) {
		this.is_finish = _is_finish;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	public String getIpAddress() {
		return ip_address;
	}
	public void setIpAddress(String _ip_address) {
		this.ip_address = _ip_address;
	}
	
	public String getShiftCode() {
		return shift_code;
	}
	public void setShiftCode(String value) {
		this.shift_code = value;
	}
	
	public String getShiftName() {
		return shift_name;
	}
	public void setShiftName(String value) {
		this.shift_name = value;
	}
	
}
