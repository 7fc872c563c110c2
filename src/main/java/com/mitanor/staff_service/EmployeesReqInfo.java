/*
 * Holds the users and employees members of a Gson-parsed request; each stays null when the JSON
 * omits it.
 */
package com.mitanor.staff_service;

import com.mitanor.user_service.Users;

public class EmployeesReqInfo {

	private Users users = null;
	private Employees employees = null;

	public Users getUsers() { return users; }

	public void setUsers(Users _users) { users = _users; }

	public Employees getEmployees() {
		return employees;
	}

	public void setEmployees(Employees employees) {
		this.employees = employees;
	}


}
