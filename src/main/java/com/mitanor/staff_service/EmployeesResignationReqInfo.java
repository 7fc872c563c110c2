/*
 * Wraps a single resignation record for a request; it stays null until the setter supplies one.
 */
package com.mitanor.staff_service;

public class EmployeesResignationReqInfo {
	private EmployeesResignation employees_resignation = null;

	public EmployeesResignation getEmployeesResignation() {
		return employees_resignation;
	}

	public void setEmployeesResignation(EmployeesResignation _employees_resignation) {
		employees_resignation = _employees_resignation;
	}
}
