/*
 * Holds one internal commission line: a summary id, the department with its name, a commission
 * type and value, the resulting amount and a remark. Values are exposed through plain getters and
 * setters, with no checks.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesCommissionInternal {
	/**
	 * Primitive fields such as this id and the amounts start at 0 when never set, so an absent
	 * value reads as 0, while the String fields start as null.
	 */
	private long commission_internal_summary_id;
	public long getCommissionInternalSummaryId() {
		return this.commission_internal_summary_id;
	}
	public void setCommissionInternalSummaryId(long _commission_internal_summary_id) {
		this.commission_internal_summary_id = _commission_internal_summary_id;
	}
	
	private long department_id;
	public long getDepartmentId() {
		return this.department_id;
	}
	public void setDepartmentId(long _department_id) {
		this.department_id = _department_id;
	}
	
	private String department_name;
	public String getDepartmentName() {
		return this.department_name;
	}
	public void setDepartmentName(String value) {
		this.department_name = value;
	}
	
	private String commission_type;
	public String getCommissionType() {
		return this.commission_type;
	}
	public void setCommissionType(String _commission_type) {
		this.commission_type = _commission_type;
	}
	
	private double commission_value;
	public double getCommissionValue() {
		return this.commission_value;
	}
	public void setCommissionValue(double _commission_value) {
		this.commission_value = _commission_value;
	}
	
	private double commission_amount;
	public double getCommissionAmount() {
		return this.commission_amount;
	}
	public void setCommissionAmount(double _commission_amount) {
		this.commission_amount = _commission_amount;
	}
	
	private String remark;
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
}
