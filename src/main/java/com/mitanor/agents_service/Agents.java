/*
 * Holds one agent or seller record as plain fields with getters and setters. It carries contact,
 * address, audit and commission data between request JSON, the data layer and responses. Nothing
 * is validated or derived except the commission value, which reads as 0 until set. The agent type
 * defaults to 1, and the handler overwrites it to choose agents (1) or sellers (0) for reports.
 */
package com.mitanor.agents_service;

/**
 * Field names are snake_case while the accessors are camelCase. When Gson reads or writes this
 * object it works on the fields directly, so JSON keys match the field names, such as agent_id,
 * not the accessor names.
 */
public class Agents {
	private long    agent_id;
	private String  agent_code;
	private String  agent_name;
	private String  address;
	private String  address2;
	private String  state;
	private String  city;
	private String  zip_code;
	private String  country_id;
	private String country_name;
	private String  phone;
	private String  tax_number;
	private String  email_address;
	private String  contact_name;
	private String  area_code;
	private String  cell_phone;
    /**
     * Dates are kept as strings exactly as supplied. Nothing here parses or formats them, so
     * ordering or comparing them depends on whatever format the caller sends.
     */
    private String  created_date;
    private String  last_modified_date;
	/**
	 * Audit user ids are primitive longs, so an absent value reads as 0 rather than null.
	 */
	private long    created_by;
	private long    last_modified_by;
    private int     term_paid;
    /**
     * Gson builds this class through its implicit no-argument constructor, so this initializer
     * also applies to parsed requests that omit the field, and they default to 1.
     */
    private int     agent_type_id = 1; // 0=seller, 1 = agent
    private String commission_type;
    /**
     * Boxed so that a value that was never set can be told apart from 0 inside the object; the
     * getter hides that difference.
     */
    private Double commission_value;
    
	public long getAgentId() {
		return agent_id;
	}
	public void setAgentId(long _agent_id) {
		this.agent_id = _agent_id;
	}
	
	public String getAgentCode() {
		return agent_code;
	}
	public void setAgentCode(String _agent_code) {
		this.agent_code = _agent_code;
	}
	
	public String getAgentName() {
		return agent_name;
	}
	public void setAgentName(String _agent_name ) {
		this.agent_name = _agent_name;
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
	public String getCountryId() {
		return country_id;
	}
	public void setCountryId(String _country_id) {
		this.country_id = _country_id;
	}
	public String getCountryName() {
        return country_name;
    }
    public void setCountryName(String value) {
        this.country_name = value;
    }
    public String getPhone() {
		return phone;
	}
	public void setPhone(String _phone) {
		this.phone = _phone;
	}
	public String getTaxNumber() {
		return tax_number;
	}
	public void setTaxNumber(String _tax_number) {
		this.tax_number = _tax_number;
	}
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}
    public String getContactName() {
        return contact_name;
    }
    public void setContactName(String _contact_name) {
        this.contact_name = _contact_name;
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
	public int getTermPaid() {
	    return term_paid;
	}
	public void setTermPaid(int _term_paid) {
	    this.term_paid = _term_paid;
	}
	public int getAgentTypeId() {
        return agent_type_id;
    }
    public void setAgentTypeId(int _agent_type_id) {
        this.agent_type_id = _agent_type_id;
    }
    public String getCommissionType() {
        return commission_type;
    }
    public void setCommissionType(String _commission_type) {
        this.commission_type = _commission_type;
    }
    /**
     * Turns a null field, as left by a request without commission_value, into 0 instead of
     * unboxing null, which would throw a NullPointerException. For example, an unset value reads
     * 0.0 and a value set to 2.5 reads 2.5.
     */
    public double getCommissionValue() {
        return commission_value == null ? 0 : commission_value;
    }
    /**
     * Takes a primitive, so the setter can never put the field back to null. Only construction or
     * reflective filling leaves it null.
     */
    public void setCommissionValue(double value) {
        this.commission_value = value;
    }
    
}
