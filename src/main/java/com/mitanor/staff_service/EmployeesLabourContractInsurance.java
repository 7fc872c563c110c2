/*
 * One insurance entry of a labour contract, held in the insurance_list of the contract record; its
 * three string fields are filled by Gson by field name and are not checked.
 */
package com.mitanor.staff_service;

public class EmployeesLabourContractInsurance {
	private String contract_no;
	private String insurance_id;
	private String effective_date;

	public String getContractNo() {
		return contract_no;
	}
	public void setContractNo(String _contract_no) {
		this.contract_no = _contract_no;
	}

	public String getInsuranceId() {
		return insurance_id;
	}
	public void setInsuranceId(String _insurance_id) {
		this.insurance_id = _insurance_id;
	}

	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}
}
