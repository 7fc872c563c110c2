/*
 * Carries employee search conditions: a numeric id plus code, name, department and position
 * values. They are set and read one by one with no checks.
 */
package com.mitanor.staff_service;

public class ConditionSearchEmployee {
    
    private long employee_id;
    private String employee_code;
    private String employee_name;
    private String department_id;
    private String position_id;

    public long getEmployeeId() {
        return employee_id;
    }

    public void setEmployeeId(long _employee_id) {
        this.employee_id = _employee_id;
    }
    
    public String getEmployeeCode() {
        return employee_code;
    }

    /**
     * Stores the argument in employee_code, whatever the parameter is called.
     */
    public void setEmployeeCode(String _employee_id) {
        this.employee_code = _employee_id;
    }
    
    public String getEmployeeName() {
        return employee_name;
    }

    public void setEmployeeName(String _employee_name) {
        this.employee_name = _employee_name;
    }
    
    public String getDepartmentId() {
        return department_id;
    }

    /**
     * Stores the given String as department_id. Employees keeps department_id as an int and
     * position_id as a long, so moving values between the two types needs conversion.
     */
    public void setDepartmentId(String _department_name) {
        this.department_id = _department_name;
    }
    
    public String getPositionId() {
        return position_id;
    }

    public void setPositionId(String _position_id) {
        this.position_id = _position_id;
    }
}
