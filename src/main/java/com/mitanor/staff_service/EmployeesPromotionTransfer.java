/*
 * Carries one employee promotion or transfer record between layers as plain fields with getters
 * and setters: identifiers, dates, the assigned position, department, manager and reporting line,
 * salary figures, two flags and an allowance list. Nothing is validated, parsed or converted here.
 */
package com.mitanor.staff_service;

import java.util.List;

public class EmployeesPromotionTransfer{
	/**
	 * The promotion id is text, while the employee, creator, position and manager ids are long and
	 * the department and reporting line ids are int, so each must be read with its own type.
	 */
	private String promotion_id;
	private String contract_no;
	private long employee_id;	
	private String promotion_type;
	private String reference_id;
	/**
	 * Both dates are stored as strings exactly as given; no format is checked here.
	 */
	private String effective_date;
	private String created_date;
	private long created_by_id;
  	private String created_by_name;
	private long position_id;
	private int department_id;
	private long manager_id;
	private int reporting_line_id;
	/**
	 * Salary amounts are held as strings, so any arithmetic needs parsing by the caller, and a
	 * blank or non-numeric value is kept as it is.
	 */
	private String basic_salary;
	private String contract_salary;
	private String insurance_salary;
	private String currency_id;
	private String period_id;
	/**
	 * Both flags are plain ints that default to 0; no range is checked here.
	 */
	private int is_confi;
	private int is_net_salary;
	private String remarks;
	
	/**
	 * Null until the setter runs; the getter returns the stored list itself, so changes made
	 * through it show in this object.
	 */
	private List<EmployeesLabourContractAllowance> allowance_list;
	
	/**
	 * The accessors are named after the element type rather than after the field.
	 */
	public List<EmployeesLabourContractAllowance> getEmployeesLabourContractAllowanceList() {
		return allowance_list;
	}

	public void setEmployeesLabourContractAllowanceList(List<EmployeesLabourContractAllowance> value) {
		this.allowance_list = value;
	}
	
	public String getPromotionId() {
		return promotion_id;
	}

	public void setPromotionId(String _promotion_id) {
		this.promotion_id = _promotion_id;
	}

	public String getContractNo() {
		return contract_no;
	}

	public void setContractNo(String _contract_no) {
		this.contract_no = _contract_no;
	}

	public long getEmployeeId() {
		return employee_id;
	}

	public void setEmployeeId(long _employee_id) {
		this.employee_id = _employee_id;
	}

    public String getPromotionType() {
		return promotion_type;
	}

	public void setPromotionType(String _promotion_type) {
		this.promotion_type = _promotion_type;
	}
	
    public String getReferenceId() {
		return reference_id;
	}

	public void setReferenceId(String _reference_id) {
		this.reference_id = _reference_id;
	}

    public String getEffectiveDate() {
		return effective_date;
	}

	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}

    public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
    public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

   public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	
   public long getPositionId() {
		return position_id;
	}

	public void setPositionId(long _position_id) {
		this.position_id = _position_id;
	}

    public int getDepartmentId() {
		return department_id;
	}

	public void setDepartmentId(int _department_id) {
		this.department_id = _department_id;
	}

    public long getManagerId() {
		return manager_id;
	}

	public void setManagerId(long _manager_id) {
		this.manager_id = _manager_id;
	}
	
   public int getReportingLineId() {
		return reporting_line_id;
	}

	public void setReportingLineId(int _reporting_line_id) {
		this.reporting_line_id = _reporting_line_id;
	}
   
   public String getBasicSalary() {
		return basic_salary;
	}

	public void setBasicSalary(String _basic_salary) {
		this.basic_salary = _basic_salary;
	}
	
   public String getContractSalary() {
		return contract_salary;
	}

	public void setContractSalary(String _contract_salary) {
		this.contract_salary = _contract_salary;
	}

    public String getInsuranceSalary() {
		return insurance_salary;
	}

	public void setInsuranceSalary(String _insurance_salary) {
		this.insurance_salary = _insurance_salary;
	}

    public String getCurrencyId() {
		return currency_id;
	}

	public void setCurrencyId(String _currency_id) {
		this.currency_id = _currency_id;
	}
	
   public String getPeriodId() {
		return period_id;
	}

	public void setPeriodId(String _period_id) {
		this.period_id = _period_id;
	}

    public int getIsConfi() {
		return is_confi;
	}

	public void setIsConfi(int _is_confi) {
		this.is_confi = _is_confi;
	}

    public int getIsNetSalary() {
		return is_net_salary;
	}

	public void setIsNetSalary(int _is_net_salary) {
		this.is_net_salary = _is_net_salary;
	}
	
   public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String _remarks) {
		this.remarks = _remarks;
	}
}
