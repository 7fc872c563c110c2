/*
 * Holds one employee record: identity and contact details, identity document numbers, placement in
 * the organisation, audit stamps and employment dates. The placement covers department, position,
 * branch, reporting line and customer, each kept as an id plus a display name. Every field is read
 * and written through a plain getter and setter with no validation or conversion, so callers
 * decide formats and ranges. Numeric fields read 0 until set, and most String fields read null.
 */
package com.mitanor.staff_service;

public class Employees {

    /**
     * Primitive long, so an unset id reads as 0 and can't be told apart from a real 0.
     */
    private long employee_id;
    private String employee_code;
    private String employee_name;
    /**
     * Address and contact fields are stored exactly as set; nothing checks phone, zip code or
     * email formats.
     */
    private String address;
    private String address2;
    private String state;
    private String city;
    private String zip_code;
    private String area_code;
    private String cell_phone;
    private String home_phone;
    private String email;
    /**
     * Kept as a string in whatever format the caller supplies; nothing here parses or compares it.
     */
    private String date_of_birth;
    /**
     * country_id is a String while the other ids here are numbers. country_name sits beside it and
     * is not derived from it, so the two disagree if only one is set.
     */
    private String country_id;
    private String country_name;
    /**
     * An int whose values get no meaning in this class; an unset value reads as 0.
     */
    private int gender;
    /**
     * Document numbers are free-form strings with no format or uniqueness check.
     */
    private String passport_number;
    private String identify_number;
    private String visa_number;
    private String driving_license_number;
    private String personal_image_path;
    /**
     * department_id is an int while position_id, branch_id and reporting_line_id are longs. A long
     * id copied in from elsewhere would need narrowing.
     */
    private int department_id;
    /**
     * department_name, position_name, branch_name and customer_name are stored separately from
     * their ids, not looked up. Set each id and name together to keep them in step.
     */
    private String department_name;
    private long position_id;
    private String position_name;
    private String job_description;
    private String link_job_description;
    /**
     * Audit fields: dates are strings and the created_by / last_modified_by values are long ids.
     * Nothing here fills them in, so callers must set them on create and update.
     */
    private String created_date;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;
    private long branch_id;
    private String branch_name;
    /**
     * An int flag that is 0 until set.
     */
    private int is_active;
    /**
     * part_id is a String, set and read as given.
     */
    private String part_id;
    /**
     * The employment dates are strings, and no order between start, leave and last working date is
     * enforced. status is free text.
     */
    private String start_date;
    private String leave_date;
    private String last_working_date;
    private String status;
    /**
     * Starts as an empty string, so getPassword returns "" rather than null when it was never set.
     * setPassword can still store null.
     */
    private String password = "";
    /**
     * A long that reads 0 until set; nothing here checks that it names an existing record.
     */
    private long reporting_line_id;
    /**
     * Explicitly 0, the same value an int field would get by default.
     */
    private int is_manager = 0;
    
    /**
     * customer_id and customer_name are set independently, like the other id and name pairs.
     */
    private long customer_id;
    private String customer_name;

    public long getEmployeeId() {
        return employee_id;
    }

    public void setEmployeeId(long _employee_id) {
        this.employee_id = _employee_id;
    }
    
    public String getEmployeeCode() {
        return employee_code;
    }

    public void setEmployeeCode(String value) {
        this.employee_code = value;
    }
    
    public String getEmployeeName() {
        return employee_name;
    }

    public void setEmployeeName(String _employee_name) {
        this.employee_name = _employee_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String _address) {
        this.address = _address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String _address2) {
        this.address2 = _address2;
    }

    public String getState() {
        return state;
    }

    public void setState(String _state) {
        this.state = _state;
    }
    
    public String getCity() {
        return city;
    }

    public void setCity(String _city) {
        this.city = _city;
    }

    public String getZipCode() {
        return zip_code;
    }

    public void setZipCode(String _zip_code) {
        this.zip_code = _zip_code;
    }
    
    public String getAreaCode() {
        return area_code;
    }

    public void setAreaCode(String value) {
        this.area_code = value;
    }

    public String getCellPhone() {
        return cell_phone;
    }

    public void setCellPhone(String _cell_phone) {
        this.cell_phone = _cell_phone;
    }

    public String getHomePhone() {
        return home_phone;
    }

    public void setHomePhone(String _home_phone) {
        this.home_phone = _home_phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String _email) {
        this.email = _email;
    }

    public String getDateOfBirth() {
        return date_of_birth;
    }

    public void setDateOfBirth(String _date_of_birth) {
        this.date_of_birth = _date_of_birth;
    }
    
    public String getCountryId() {
        return country_id;
    }

    public void setCountryId(String _country_id) {
        this.country_id = _country_id;
    }
    
    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String _country_name) {
        this.country_name = _country_name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int _gender) {
        this.gender = _gender;
    }

    public String getPassportNumber() {
        return passport_number;
    }

    public void setPassportNumber(String _passport_number) {
        this.passport_number = _passport_number;
    }

    public String getIdentifyNumber() {
        return identify_number;
    }

    public void setIdentifyNumber(String _identify_number) {
        this.identify_number = _identify_number;
    }

    public String getVisaNumber() {
        return visa_number;
    }

    public void setVisaNumber(String _visa_number) {
        this.visa_number = _visa_number;
    }

    public String getDrivingLicenseNumber() {
        return driving_license_number;
    }

    public void setDrivingLicenseNumber(String _driving_license_number) {
        this.driving_license_number = _driving_license_number;
    }
    
    public String getPersonalImagePath() {
        return personal_image_path;
    }

    public void setPersonalImagePath(String _personal_image_path) {
        this.personal_image_path = _personal_image_path;
    }
    
    public int getDepartmentId() {
        return department_id;
    }

    public void setDepartmentId(int _department_id) {
        this.department_id = _department_id;
    }

    public String getDepartmentName() {
        return department_name;
    }

    public void setDepartmentName(String _department_name) {
        this.department_name = _department_name;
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

    public String getJobDescription() {
        return job_description;
    }

    public void setJobDescription(String _job_description) {
        this.job_description = _job_description;
    }

    public String getLinkJobDescription() {
        return link_job_description;
    }

    public void setLinkJobDescription(String value) {
        this.link_job_description = value;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public String getLastModifiedDate() {
        return last_modified_date;
    }

    public void setLastModifiedDate(String _last_modified_date) {
        this.last_modified_date = _last_modified_date;
    }
    
    public long getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(long _created_by) {
        this.created_by = _created_by;
    }

    public long getLastModifiedBy() {
        return last_modified_by;
    }

    public void setLastModifiedBy(long _last_modified_by) {
        this.last_modified_by = _last_modified_by;
    }
    
    public long getBranchId() {
        return branch_id;
    }

    /**
     * The parameter has the same name as the field, so this. is needed. Without it the assignment
     * would only change the parameter and the field would stay 0.
     */
    public void setBranchId(long branch_id) {
        this.branch_id = branch_id;
    }
    
    public String getBranchName() {
        return branch_name;
    }

    public void setBranchName(String _branch_name) {
        this.branch_name = _branch_name;
    }
    
    public int getIsActive() {
        return is_active;
    }

    /**
     * Same shadowing as setBranchId: this.is_active is the field and is_active alone is the
     * argument.
     */
    public void setIsActive(int is_active) {
        this.is_active = is_active;
    }
    
    public String getPartId() {
        return part_id;
    }

    public void setPartId(String value) {
        this.part_id = value;
    }
    
    public String getStartDate() {
        return start_date;
    }

    public void setStartDate(String value) {
        this.start_date = value;
    }
    
    public String getLeaveDate() {
        return leave_date;
    }

    public void setLeaveDate(String value) {
        this.leave_date = value;
    }
    
    public String getLastWorkingDate() {
        return last_working_date;
    }

    public void setLastWorkingDate(String value) {
        this.last_working_date = value;
    }
    
    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }
    
    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }
    
    public long getReportingLineId() {
        return reporting_line_id;
    }

    public void setReportingLineId(long value) {
        this.reporting_line_id = value;
    }
    
    public int getIsManager() {
        return is_manager;
    }

    public void setIsManager(int value) {
        this.is_manager = value;
    }
    
    public long getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(long value) {
        this.customer_id = value;
    }
    
    public String getCustomerName() {
        return customer_name;
    }

    public void setCustomerName(String value) {
        this.customer_name = value;
    }
}
