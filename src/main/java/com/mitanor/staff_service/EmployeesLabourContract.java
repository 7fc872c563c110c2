/*
 * Holds one labour contract record, which the handler fills from request JSON through Gson and
 * passes to the SQL model for insert, update and filtered listing, and which selectByID fills in
 * place before it is serialized back into the response. Gson with default settings maps JSON keys
 * straight to field names, so the snake_case names here are the wire format and renaming a field
 * silently drops that key. The class does no validation: dates and most amounts are kept as the
 * strings sent, and numeric fields hold whatever integers arrive. Allowances and insurances travel
 * as two child lists.
 */
package com.mitanor.staff_service;

import java.util.List;

public class EmployeesLabourContract {
	/**
	 * The handler reads this key itself with parseStringValue(data, "employees_labour_contract",
	 * "contract_no") for delete and detail, so the field name and that path must stay in step.
	 */
	private String contract_no;
	private String contract_key;
	private String appendix_no;
	/**
	 * Primitive ids default to 0 when the JSON omits them, so a missing id and an explicit 0 look
	 * the same to the model; the same holds for every long and int field here.
	 */
	private long employer_id;
	private long employer_pos_id;
	private String company_code;
	private String company_name;
	private String company_address;
	private String company_tel;
	private String company_fax;
	private long employee_id;
	private long employee_pos_id;
	private int employee_dept;
	private String contract_type;
	/**
	 * Dates are plain strings, so no parsing or format check happens here; comparing them as
	 * strings only matches date order if every value shares one fixed-width format such as
	 * yyyy-MM-dd.
	 */
	private String effective_date;
	private String appendix_effective_date;
	private String end_date;
	private String made_date;
	private String made_place;
	/**
	 * An int rather than a boolean, so values other than 0 and 1 are stored as given.
	 */
	private int change_department;
	private String working_id;
	private String working_time;
	private String working_place;
	/**
	 * Amounts such as this one are strings, so a value like "1,000" passes through unchanged; any
	 * arithmetic needs parsing by the code that uses it.
	 */
	private String basic_salary;
	/**
	 * Held as an int with no range check, so a value of 150 or -5 is stored as given.
	 */
	private int percent_salary_after_probation;
	private String contract_salary_after_probation;
	private String after_probation_date;
	private String insurance_salary;
	private String pit;
	/**
	 * Currency and period ids are strings, unlike the long employee and employer ids.
	 */
	private String currency_id;
	private String period_id;
	/**
	 * Flags are ints rather than booleans, so any integer is accepted and an absent key reads as
	 * 0.
	 */
	private int is_confi;
	private int is_net_salary;
	/**
	 * Status is a free string; no set of allowed values is enforced here.
	 */
	private String status;
	/**
	 * Creation fields come from the request JSON like any other field; nothing in this class sets
	 * them.
	 */
	private long created_by_id;
	private String created_date;
	private String created_by_name;
	private long manager_id;
	private int reporting_line_id;
	private String transport_working;
	private String forms_payment;
	private String tobe_paid_monthly;
	private String rest_regime;
	private String vocational_training;
	private String protec_equipment;
	/**
	 * This string is separate from allowance_list; the two are set independently and nothing here
	 * keeps them consistent.
	 */
	private String allowances;
	private String bonuses;
	private String advancement_wage;

	/**
	 * Stays null unless the JSON carries an allowance_list key or the setter is called, since the
	 * field has no initializer; code walking it must check for null.
	 */
	private List<EmployeesLabourContractAllowance> allowance_list;

	/**
	 * The accessor names differ from the field name, but Gson reads fields, not getters, so the
	 * JSON key is allowance_list, not anything derived from this method.
	 */
	public List<EmployeesLabourContractAllowance> getEmployeesLabourContractAllowanceList() {
		return this.allowance_list;
	}
	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show through this record.
	 */
	public void setEmployeesLabourContractAllowanceList(List<EmployeesLabourContractAllowance> value) {
		this.allowance_list = value;
	}
	/**
	 * Same rules as allowance_list: null until set or sent, and the JSON key is insurance_list
	 * regardless of the accessor names.
	 */
	private List<EmployeesLabourContractInsurance> insurance_list;

	public List<EmployeesLabourContractInsurance> getEmployeesLabourContractInsuranceList() {
		return this.insurance_list;
	}
	public void setEmployeesLabourContractInsuranceList(List<EmployeesLabourContractInsurance> value) {
		this.insurance_list = value;
	}

	/**
	 * Plain accessors follow; each getter returns its field and each setter overwrites it with no
	 * check, null included.
	 */
	public String getContractNo() {
		return this.contract_no;
	}
	public void setContractNo(String _contract_no) {
		this.contract_no = _contract_no;
	}

	public String getContractKey() {
		return this.contract_key;
	}
	public void setContractKey(String _contract_key) {
		this.contract_key = _contract_key;
	}

	public String getAppendixNo() {
		return this.appendix_no;
	}
	public void setAppendixNo(String _appendix_no) {
		this.appendix_no = _appendix_no;
	}

	public long getEmployerId() {
		return this.employer_id;
	}
	public void setEmployerId(long _employer_id) {
		this.employer_id = _employer_id;
	}

	public long getEmployerPosId() {
		return this.employer_pos_id;
	}
	public void setEmployerPosId(long _employer_pos_id) {
		this.employer_pos_id = _employer_pos_id;
	}

	public String getCompanyCode() {
		return this.company_code;
	}
	public void setCompanyCode(String _company_code) {
		this.company_code = _company_code;
	}

	public String getCompanyName() {
		return this.company_name;
	}
	public void setCompanyName(String _company_name) {
		this.company_name = _company_name;
	}

	public String getCompanyAddress() {
		return this.company_address;
	}
	public void setCompanyAddress(String _company_address) {
		this.company_address = _company_address;
	}

	public String getCompanyTel() {
		return this.company_tel;
	}
	public void setCompanyTel(String _company_tel) {
		this.company_tel = _company_tel;
	}

	public String getCompanyFax() {
		return this.company_fax;
	}
	public void setCompanyFax(String _company_fax) {
		this.company_fax = _company_fax;
	}

	public long getEmployeeId() {
		return this.employee_id;
	}
	public void setEmployeeId(long _employee_id) {
		this.employee_id = _employee_id;
	}

	public long getEmployeePosId() {
		return this.employee_pos_id;
	}
	public void setEmployeePosId(long _employee_pos_id) {
		this.employee_pos_id = _employee_pos_id;
	}

	public int getEmployeeDept() {
		return this.employee_dept;
	}
	public void setEmployeeDept(int _employee_dept) {
		this.employee_dept = _employee_dept;
	}

	public String getContractType() {
		return this.contract_type;
	}
	public void setContractType(String _contract_type) {
		this.contract_type = _contract_type;
	}

	public String getEffectiveDate() {
		return this.effective_date;
	}
	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}

	public String getAppendixEffectiveDate() {
		return this.appendix_effective_date;
	}
	public void setAppendixEffectiveDate(String _appendix_effective_date) {
		this.appendix_effective_date = _appendix_effective_date;
	}

	public String getEndDate() {
		return this.end_date;
	}
	public void setEndDate(String _end_date) {
		this.end_date = _end_date;
	}

	public String getMadeDate() {
		return this.made_date;
	}
	public void setMadeDate(String _made_date) {
		this.made_date = _made_date;
	}

	public String getMadePlace() {
		return this.made_place;
	}
	public void setMadePlace(String _made_place) {
		this.made_place = _made_place;
	}

	public int getChangeDepartment() {
		return this.change_department;
	}
	public void setChangeDepartment(int _change_department) {
		this.change_department = _change_department;
	}

	public String getWorkingId() {
		return this.working_id;
	}
	public void setWorkingId(String _working_id) {
		this.working_id = _working_id;
	}

	public String getWorkingTime() {
		return this.working_time;
	}
	public void setWorkingTime(String _working_time) {
		this.working_time = _working_time;
	}

	public String getWorkingPlace() {
		return this.working_place;
	}
	public void setWorkingPlace(String _working_place) {
		this.working_place = _working_place;
	}

	public String getBasicSalary() {
		return this.basic_salary;
	}
	public void setBasicSalary(String _basic_salary) {
		this.basic_salary = _basic_salary;
	}

	public int getPercentSalaryAfterProbation() {
		return this.percent_salary_after_probation;
	}
	public void setPercentSalaryAfterProbation(int _percent_salary_after_probation) {
		this.percent_salary_after_probation = _percent_salary_after_probation;
	}

	public String getContractSalaryAfterProbation() {
		return this.contract_salary_after_probation;
	}
	public void setContractSalaryAfterProbation(String _contract_salary_after_probation) {
		this.contract_salary_after_probation = _contract_salary_after_probation;
	}

	public String getAfterProbationDate() {
		return this.after_probation_date;
	}
	public void setAfterProbationDate(String _after_probation_date) {
		this.after_probation_date = _after_probation_date;
	}

	public String getInsuranceSalary() {
		return this.insurance_salary;
	}
	public void setInsuranceSalary(String _insurance_salary) {
		this.insurance_salary = _insurance_salary;
	}

	public String getPit() {
		return this.pit;
	}
	public void setPit(String _pit) {
		this.pit = _pit;
	}

	public String getCurrencyId() {
		return this.currency_id;
	}
	public void setCurrencyId(String _currency_id) {
		this.currency_id = _currency_id;
	}

	public String getPeriodId() {
		return this.period_id;
	}
	public void setPeriodId(String _period_id) {
		this.period_id = _period_id;
	}

	public int getIsConfi() {
		return this.is_confi;
	}
	public void setIsConfi(int _is_confi) {
		this.is_confi = _is_confi;
	}

	public int getIsNetSalary() {
		return this.is_net_salary;
	}
	public void setIsNetSalary(int _is_net_salary) {
		this.is_net_salary = _is_net_salary;
	}

	public String getStatus() {
		return this.status;
	}
	public void setStatus(String _status) {
		this.status = _status;
	}

	public long getCreatedById() {
		return this.created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	public String getCreatedDate() {
		return this.created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getCreatedByName() {
		return this.created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}

	public long getManagerId() {
		return this.manager_id;
	}
	public void setManagerId(long _manager_id) {
		this.manager_id = _manager_id;
	}

	public int getReportingLineId() {
		return this.reporting_line_id;
	}
	public void setReportingLineId(int _reporting_line_id) {
		this.reporting_line_id = _reporting_line_id;
	}

	public String getTransportWorking() {
		return this.transport_working;
	}
	public void setTransportWorking(String _transport_working) {
		this.transport_working = _transport_working;
	}

	public String getFormsPayment() {
		return this.forms_payment;
	}
	public void setFormsPayment(String _forms_payment) {
		this.forms_payment = _forms_payment;
	}

	public String getTobePaidMonthly() {
		return this.tobe_paid_monthly;
	}
	public void setTobePaidMonthly(String _tobe_paid_monthly) {
		this.tobe_paid_monthly = _tobe_paid_monthly;
	}

	public String getRestRegime() {
		return this.rest_regime;
	}
	public void setRestRegime(String _rest_regime) {
		this.rest_regime = _rest_regime;
	}

	public String getVocationalTraining() {
		return this.vocational_training;
	}
	public void setVocationalTraining(String _vocational_training) {
		this.vocational_training = _vocational_training;
	}

	public String getProtecEquipment() {
		return this.protec_equipment;
	}
	public void setProtecEquipment(String _protec_equipment) {
		this.protec_equipment = _protec_equipment;
	}

	public String getAllowances() {
		return this.allowances;
	}
	public void setAllowances(String _allowances) {
		this.allowances = _allowances;
	}

	public String getBonuses() {
		return this.bonuses;
	}
	public void setBonuses(String _bonuses) {
		this.bonuses = _bonuses;
	}

	public String getAdvancementWage() {
		return this.advancement_wage;
	}
	public void setAdvancementWage(String _advancement_wage) {
		this.advancement_wage = _advancement_wage;
	}
}
