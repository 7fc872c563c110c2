/*
 * Plain data holder for one staff entry: three long ids that start at 0 and an employee name that
 * starts as null, each read and written through its own getter and setter with no checks.
 */
package com.mitanor.event_request_service;

public class EventOfLocationRequestStaff {
    private long event_of_location_request_staff_id        = 0;
    private long event_of_location_request_id               = 0;
    private long employee_id               = 0;
    /**
     * Has no initializer, so a new instance reports null here while the ids report 0.
     */
    private String       employee_name;
   
    public long getEventOfLocationRequestStaffId() {
        return event_of_location_request_staff_id;
    }
    public void setEventOfLocationRequestStaffId(long _event_of_location_request_id) {
        event_of_location_request_staff_id = _event_of_location_request_id;
    }
    
    
    public long getEventOfLocationRequestId() {
        return event_of_location_request_id;
    }
    public void setEventOfLocationRequestId(long _event_of_location_request_id) {
        event_of_location_request_id = _event_of_location_request_id;
    }
   
    public long getEmployeeId() {
        return employee_id;
    }
    public void setEmployeeId(long _employee_id) {
        employee_id = _employee_id;
    }
    public String getEmployeeName() {
        return employee_name;
    }
    public void setEmployeeName(String _employee_name) {
        employee_name = _employee_name;
    }
   
  
}
