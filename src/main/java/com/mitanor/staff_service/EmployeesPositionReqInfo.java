/*
 * Wraps a single EmployeesPosition for a request; the field stays null until the setter is called.
 */
package com.mitanor.staff_service;

public class EmployeesPositionReqInfo { 
	private EmployeesPosition employees_position = null;

	public EmployeesPosition getEmployeesPosition() {
		return employees_position;
	}

	public void setEmployeesPosition(EmployeesPosition _employees_position) {
		this.employees_position = _employees_position;
	}

}
