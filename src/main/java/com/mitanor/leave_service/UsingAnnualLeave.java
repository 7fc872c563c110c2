/*
 * Holds one employee's annual leave figures for a leave type, split into befor_31_3 and after_31_3
 * amounts plus a total, with plain getters and setters and no logic of its own.
 */
package com.mitanor.leave_service;

public class UsingAnnualLeave {
    private long employee_id;
    private String leave_type_id;
    private double befor_31_3 = 0;
    private double after_31_3 = 0;
    private double total_annual_leave = 0;
    public UsingAnnualLeave() {
    }
    /**
     * Sets the two split amounts but not the total, which stays 0 until setTotalLeave is called;
     * nothing here keeps the total equal to their sum.
     */
    public UsingAnnualLeave(long _employee_id, String _leave_type_id, double _oBefor_31_3, double _oAfter_31_3){
        this.employee_id = _employee_id;
        this.leave_type_id = _leave_type_id;
        this.befor_31_3 = _oBefor_31_3;
        this.after_31_3 = _oAfter_31_3;
    }
    public long getEmployeeId() {
        return employee_id;
    }
    public void setEmployeeId(long _employee_id) {
        this.employee_id = _employee_id;
    }
    public String getLeaveTypeId() {
        return leave_type_id;
    }
    public void setLeaveTypeId(String _leave_type_id) {
        this.leave_type_id = _leave_type_id;
    }
    public double getBefor313() {
        return befor_31_3;
    }
    public void setBefor313(double value) {
        this.befor_31_3 = value;
    }
    public double getAfter313() {
        return after_31_3;
    }
    public void setAfter313(double value) {
        this.after_31_3 = value;
    }
    public double getTotalLeave() {
        return total_annual_leave;
    }
    public void setTotalLeave(double value) {
        this.total_annual_leave = value;
    }
}
