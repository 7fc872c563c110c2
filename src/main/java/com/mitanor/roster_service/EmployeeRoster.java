/*
 * Holds one employee's roster entry: the employee, position and department IDs and names, plus a
 * list of TsRosterBoardDetail entries. It is exposed only through getters and setters that store
 * values as given, with no validation.
 */
package com.mitanor.roster_service;

import java.util.List;

public class EmployeeRoster {
    private long employee_id ;
    private String employee_name ;

    private long position_id ;
    /**
     * position_name starts as an empty string, while the other names start as null. So
     * getPositionName returns "" until it is set.
     */
    private String position_name = "";

    private long department_id ;
    private String department_name ;

    /**
     * Stays null until setTsRosterBoardDetailList is called. The setter keeps the caller's list
     * reference, so later changes to that list show through the getter.
     */
    private List<TsRosterBoardDetail> ts_roster_board_detail_list ;

    public long getEmployeeId() {
        return employee_id;
    }

    public void setEmployeeId(long _employee_id) {
        this.employee_id = _employee_id;
    }

    public String getEmployeeName() {
        return employee_name;
    }

    public void setEmployeeName(String value) {
        this.employee_name = value;
    }

    public long getDepartmentId() {
        return department_id;
    }

    public void setDepartmentId(long value) {
        this.department_id = value;
    }

    public String getDepartmentName() {
        return department_name;
    }

    public void setDepartmentName(String value) {
        this.department_name = value;
    }

    public long getPositionId() {
        return position_id;
    }

    public void setPositionId(long value) {
        this.position_id = value;
    }

    public String getPositionName() {
        return position_name;
    }

    public void setPositionName(String value) {
        this.position_name = value;
    }

    public List<TsRosterBoardDetail> getTsRosterBoardDetailList() {
        return ts_roster_board_detail_list;
    }

    public void setTsRosterBoardDetailList(List<TsRosterBoardDetail> value) {
        this.ts_roster_board_detail_list = value;
    }
}
