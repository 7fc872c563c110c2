/*
 * Plain data holder for one dependent of an employee: each field has a getter and setter pair, and
 * the setters store values exactly as given, with no checks.
 */
package com.mitanor.staff_service;

public class EmployeesDependent {
    /**
     * Primitive ids default to 0, so an unset id cannot be told apart from an id of 0 here.
     */
    private long employees_dependent_id;
    /**
     * The employee this dependent belongs to; nothing in this class checks that the id refers to
     * an existing employee.
     */
    private long employee_id;
    private String full_name;
    private String sex;
    /**
     * Dates are plain strings, and this class parses and checks no format, so every reader and
     * writer of these fields has to use the same format.
     */
    private String date_of_birth;
    private String phone;
    private String email_address;
    private String address;
    /**
     * The two relation fields are separate, and setting one leaves the other unchanged.
     */
    private String relation_ship;
    private String relation_ship_name;
    /**
     * These three flags are ints rather than booleans; they default to 0 and take any value, since
     * their setters store what they are given.
     */
    private int is_emergency;
    private int is_employee;
    private String occupation; 
    private String id_no;
    private String tax_code;
    private int none_tax;
    /**
     * Start and end dates are independent strings, and nothing here checks that the end date comes
     * after the start date.
     */
    private String start_date; 
    private String end_date; 
    private String remark; 
    
    public long getEmployeesDependentId() {
        return employees_dependent_id;
    }

    public void setEmployeesDependentId(long _employees_dependent_id) {
        this.employees_dependent_id = _employees_dependent_id;
    }
    
    public long getEmployeeId() {
        return employee_id;
    }

    public void setEmployeeId(long _employee_id) {
        this.employee_id = _employee_id;
    }
    
    public String getFullName() {
        return full_name;
    }

    public void setFullName(String _full_name) {
        this.full_name = _full_name;
    }
    
    public String getSex() {
        return sex;
    }

    public void setSex(String _sex) {
        this.sex = _sex;
    }
    
    public String getDateOfBirth() {
        return date_of_birth;
    }

    public void setDateOfBirth(String _date_of_birth) {
        this.date_of_birth = _date_of_birth;
    }
    
    public String getPhone() {
        return phone;
    }

    public void setPhone(String _phone) {
        this.phone = _phone;
    }
    
    public String getEmailAddress() {
        return email_address;
    }

    public void setEmailAddress(String _email_address) {
        this.email_address = _email_address;
    }
    
    public String getAddress() {
        return address;
    }

    public void setAddress(String _address) {
        this.address = _address;
    }
    
    public String getRelationShip() {
        return relation_ship;
    }

    public void setRelationShip(String _relation_ship) {
        this.relation_ship = _relation_ship;
    }
    
    public String getRelationShipName() {
        return relation_ship_name;
    }
    
    public void setRelationShipName(String value) {
        this.relation_ship_name = value;
    }
    
    public int getIsEmergency() {
        return is_emergency;
    }

    public void setIsEmergency(int _is_emergency) {
        this.is_emergency = _is_emergency;
    }
    
    public int getIsEmployee() {
        return is_employee;
    }

    public void setIsEmployee(int _is_employee) {
        this.is_employee = _is_employee;
    }
    
    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String _occupation) {
        this.occupation = _occupation;
    }
    
    public String getIdNo() {
        return id_no;
    }

    public void setIdNo(String _id_no) {
        this.id_no = _id_no;
    }
    
    public String getTaxCode() {
        return tax_code;
    }

    public void setTaxCode(String _tax_code) {
        this.tax_code = _tax_code;
    }
    
    public int getNoneTax() {
        return none_tax;
    }

    public void setNoneTax(int _none_tax) {
        this.none_tax = _none_tax;
    }
    
    public String getStartDate() {
        return start_date;
    }

    public void setStartDate(String _start_date) {
        this.start_date = _start_date;
    }
    
    public String getEndDate() {
        return end_date;
    }

    public void setEndDate(String _end_date) {
        this.end_date = _end_date;
    }
    
    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }
}
