/*
 * Wraps a single EmployeesDependent as a request body; the field stays null until the setter is
 * called.
 */
package com.mitanor.staff_service;

public class EmployeesDependentReqInfo {

    private EmployeesDependent employees_dependent = null;

    public EmployeesDependent getEmployeesDependent() { return employees_dependent; }
    public void setEmployeesDependent(EmployeesDependent _employees_dependent) { employees_dependent = _employees_dependent; }

}
