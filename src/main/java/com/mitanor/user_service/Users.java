/*
 * Mutable data bean for one user account, with identity, contact, audit, activity, account type,
 * agent, department, customer, shift and role-list fields exposed through plain getters and
 * setters. No setter validates or converts its input. Several fields start with non-zero defaults
 * that reads will see until a setter overwrites them: empty strings for name, email and phone,
 * true for cp_first_login, and 0 for agent_id and receptionist. Object-valued fields such as
 * password, the audit fields, shift and the role list begin as null.
 */
package com.mitanor.user_service;

import com.mitanor.shift_service.Shift;

import java.util.List;

public class Users {
    private long users_id;
    private String users_name;
    /**
     * Stays null unless set, so code reading it must handle the absent case.
     */
    private String password = null;
    private long branch_id;
    private String branch_name;
    private long employee_id;
    /**
     * full_name, email_address and phone start as empty strings rather than null, unlike
     * users_name, area_code and branch_name, which start null.
     */
    private String full_name = "";
    private String email_address = "";
    private String area_code;
    private String phone = "";
    private String created_date = null;
    private String created_by = null;
    private String last_modified_date = null;
    private String last_modified_by = null;
    private int is_active;
    /**
     * Boxed Boolean that defaults to true. setCpFirstLogin can store null.
     */
    private Boolean cp_first_login = true;
    private String avatar_path;
    private int account_type;
    /**
     * agent_id and receptionist start at 0 explicitly, the same value a long field would get by
     * default.
     */
    private long agent_id = 0;
    private String agent_name = "";
    private int department_id;
    private String department_name;
    private long customer_id;
    private String customer_name;
    private long receptionist = 0;
    /**
     * Both the shift and the role list stay null until their setters are called.
     */
    private Shift shift = null;
    private List<UsersRoles> users_roles_list = null;

    public Users() {

    }

    /**
     * Sets only the id and the full name. Every other field keeps its initializer default.
     */
    public Users(long _users_id, String _full_name) {
        this.users_id = _users_id;
        this.full_name = _full_name;
    }

    public long getUsersId() {
        return users_id;
    }

    public void setUsersId(long _users_id) {
        this.users_id = _users_id;
    }

    public String getUsersName() {
        return users_name;
    }

    public void setUsersName(String _users_name) {
        this.users_name = _users_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String _password) {
        this.password = _password;
    }

    public long getEmployeeId() {
        return employee_id;
    }

    public void setEmployeeId(long _employee_id) {
        this.employee_id = _employee_id;
    }

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long _branch_id) {
        this.branch_id = _branch_id;
    }

    public String getBranchName() {
        return branch_name;
    }

    public void setBranchName(String _branch_name) {
        this.branch_name = _branch_name;
    }

    public String getFullName() {
        return full_name;
    }

    public void setFullName(String _full_name) {
        this.full_name = _full_name;
    }

    public String getEmailAddress() {
        return email_address;
    }

    public void setEmailAddress(String _email_address) {
        this.email_address = _email_address;
    }

    public String getAreaCode() {
        return area_code;
    }

    public void setAreaCode(String value) {
        this.area_code = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String _phone) {
        this.phone = _phone;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public String getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(String _created_by) {
        this.created_by = _created_by;
    }

    public String getLastModifiedDate() {
        return last_modified_date;
    }

    public void setLastModifiedDate(String _last_modified_date) {
        this.last_modified_date = _last_modified_date;
    }

    public String getLastModifiedBy() {
        return last_modified_by;
    }

    public void setLastModifiedBy(String _last_modified_by) {
        this.last_modified_by = _last_modified_by;
    }

    public int getIsActive() {
        return is_active;
    }

    public void setIsActive(int _is_active) {
        this.is_active = _is_active;
    }

    /**
     * Returns the boxed value. Unboxing it to boolean throws a NullPointerException if null was
     * set.
     */
    public Boolean getCpFirstLogin() { return cp_first_login; }

    public void setCpFirstLogin(Boolean _cp_first_login) {
        this.cp_first_login = _cp_first_login;
    }

	public String getAvatarPath() {
		return avatar_path;
	}

	public void setAvatarPath(String value) {
		this.avatar_path = value;
	}

	public int getAccountType() {
		return account_type;
	}

	public void setAccountType(int value) {
		this.account_type = value;
	}

    public void setShift(Shift _shift) {
        this.shift = _shift;
    }

    public Shift getShift() { return shift; }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getUsersRolesList.
     */
    public void setUsersRolesList(List<UsersRoles> value) {
        this.users_roles_list = value;
    }

    public List<UsersRoles> getUsersRolesList() { return users_roles_list; }
    
    public long getAgentId() { return agent_id; }

    public void setAgentId(long value) {
        this.agent_id = value;
    }
    
    public String getAgentName() { return agent_name; }

    public void setAgentName(String value) {
        this.agent_name = value;
    }
    
    public int getDepartmentId() { return department_id; }

	public void setDepartmentId(int value) {
		this.department_id = value;
	}
	
	public String getDepartmentName() { return department_name; }

	public void setDepartmentName(String value) {
		this.department_name = value;
	}
	
    public long getCustomerId() { return customer_id; }

    public void setCustomerId(long value) {
        this.customer_id = value;
    }
    
    public String getCustomerName() { return customer_name; }

    public void setCustomerName(String value) {
        this.customer_name = value;
    }
    
    public long getReceptionist() { return receptionist; }

    public void setReceptionist(long value) {
        this.receptionist = value;
    }
    
}
