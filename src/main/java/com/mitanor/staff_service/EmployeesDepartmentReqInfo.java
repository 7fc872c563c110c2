/*
 * Holds one EmployeesDepartment for a request; the field stays null until setEmployeesDepartment
 * is called.
 */
package com.mitanor.staff_service;

public class EmployeesDepartmentReqInfo {

    private EmployeesDepartment employees_department = null;

    public EmployeesDepartment getEmployeesDepartment() {
        return this.employees_department;
    }

    public void setEmployeesDepartment(EmployeesDepartment employees_department) {
        this.employees_department = employees_department;
    }

    
}
