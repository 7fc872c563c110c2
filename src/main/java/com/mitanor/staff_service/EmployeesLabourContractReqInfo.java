/*
 * Wrapper that Gson maps the whole request onto, so only the employees_labour_contract key is
 * read; it stays null when that key is absent.
 */
package com.mitanor.staff_service;

public class EmployeesLabourContractReqInfo {
	private EmployeesLabourContract employees_labour_contract = null;
	public EmployeesLabourContract getEmployeesLabourContract() {
		return employees_labour_contract;
	}

	public void setEmployeesLabourContract(EmployeesLabourContract _employees_labour_contract) {
		this.employees_labour_contract =  _employees_labour_contract;
	}
}
