/*
 * One allowance line of a labour contract, carried in the allowance_list of the contract record
 * and filled by Gson from request JSON by field name.
 */
package com.mitanor.staff_service;

public class EmployeesLabourContractAllowance {
	private String contract_no;
	private String promotion_no;
	private String allowance_id;
	/**
	 * A double, so amounts pass through binary floating point; a value such as 0.1 is not stored
	 * exactly.
	 */
	private double moneys;
	private String formular;
	/**
	 * Boxed Boolean, so it is null when the JSON omits it, and unboxing that null throws.
	 */
	private Boolean calculator_by_working_days;
	private String remark;

	public String getContractNo() {
		return contract_no;
	}
	public void setContractNo(String _contract_no) {
		this.contract_no = _contract_no;
	}

	public String getPromotionNo() {
		return promotion_no;
	}
	public void setPromotionNo(String _promotion_no) {
		this.promotion_no = _promotion_no;
	}

	public String getAllowanceId() {
		return allowance_id;
	}
	public void setAllowanceId(String _allowance_id) {
		this.allowance_id = _allowance_id;
	}

	public double getMoneys() {
		return moneys;
	}
	public void setMoneys(double _moneys) {
		this.moneys = _moneys;
	}

	public String getFormular() {
		return formular;
	}
	public void setFormular(String _formular) {
		this.formular = _formular;
	}

	public Boolean getCalculatorByWorkingDays() {
		return calculator_by_working_days;
	}
	public void setCalculatorByWorkingDays(Boolean _calculator_by_working_days) {
		this.calculator_by_working_days = _calculator_by_working_days;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
}
