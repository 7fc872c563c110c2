/*
 * Plain data holder for one visitor customer history record, carrying contact, address, identity
 * and visa details. The handler builds it from request JSON with Gson, which by default matches
 * these snake_case field names to JSON keys of the same spelling, and also sends it back as the
 * response payload. The search command reuses a filled instance as the filter passed to the model.
 * Getters and setters only copy values, with no checks, so nulls and any string content pass
 * through.
 */
package com.mitanor.visitor_customers_service;

public class VisitorCustomersHistory {
	/**
	 * Record key. It stays 0 when the request JSON omits it, and after a successful insert the
	 * handler overwrites it with the id the model returns.
	 */
	private long visitor_customer_history_id;
	private long customer_id;
	private String contact_name;
	private String cell_phone;
	/**
	 * Dates here and below are kept as raw strings, so no parsing or format check happens in this
	 * class; any format rule rests with the callers and the model.
	 */
	private String start_date;
	private String end_date;
	/**
	 * The two _to fields sit beside start_date and end_date but have their own setters, so they
	 * never change when the plain dates are set.
	 */
	private String start_date_to;
	private String end_date_to;
	private String person_contact;
	private String reason_contact;
	private String remark;
  /**
   * This is a primitive int, so a request without status yields 0 rather than null. The same holds
   * for sex below and for the long ids.
   */
  private int status;
	private long created_by_id;
	private String created_by_name;
	private String created_date;

  /**
   * Personal, address, identity and visa fields follow, and like the rest they map to JSON keys by
   * field name.
   */
  private String address;
  private String email_address;
  private String birthday;
  private String country_id;
  private String state;
  private String city;
  private String zip;
  private int sex;
  private String identity_number;
  private String identity_path;
  private String identity_issue_date;
  private String identity_issue_place;
  private String visa_number;
  private String visa_issue_date;
  private String visa_expires_date;
  private String visa_issue_place;

	/**
	 * Accessors keep no copies: a getter hands back the stored reference and a setter stores
	 * whatever it gets, null included.
	 */
	public long getVisitorCustomerHistoryId() {
		return visitor_customer_history_id;
	}
	public void setVisitorCustomerHistoryId(long _visitor_customer_history_id) {
		this.visitor_customer_history_id = _visitor_customer_history_id;
	}

	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
    this.customer_id = _customer_id;
	}

	public String getContactName() {
		return contact_name;
	}
	public void setContactName(String _contact_name) {
    this.contact_name = _contact_name;
	}

  public String getCellPhone() {
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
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


  public String getStartDateTo() {
    return start_date_to;
  }
  /**
   * Despite the parameter name, this writes start_date_to only and leaves start_date as it was.
   */
  public void setStartDateTo(String _start_date) {
    this.start_date_to = _start_date;
  }

  public String getEndDateTo() {
    return end_date_to;
  }
  /**
   * Likewise, this writes end_date_to only and leaves end_date untouched.
   */
  public void setEndDateTo(String _end_date) {
    this.end_date_to = _end_date;
  }



	public String getPersonContact() {
		return person_contact;
	}
	public void setPersonContact(String _person_contact) {
    this.person_contact = _person_contact;
	}



	public String getReasonContact() {
		return reason_contact;
	}
	public void setReasonContact(String _reason_contact) {
    this.reason_contact = _reason_contact;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int _status) {
		this.status = _status;
	}

	public long getCreatedById() {
		return created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}

	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}


  public String getAddress() {
    return address;
  }
  public void setAddress(String _address) {
    this.address = _address;
  }

  
  public String getEmailAddress() {
    return email_address;
  }
  public void setEmailAddress(String _email_address) {
    this.email_address = _email_address;
  }
  
  public String getBirthday() {
    return birthday;
  }
  public void setBirthday(String _birthday) {
    this.birthday = _birthday;
  }

  public String getCountryId() {
    return country_id;
  }
  public void setCountryId(String _country_id) {
    this.country_id = _country_id;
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
  
  public String getZip() {
    return zip;
  }
  public void setZip(String _zip) {
    this.zip = _zip;
  }

  public int getSex() {
    return sex;
  }
  public void setSex(int _sex) {
    this.sex = _sex;
  }

  public String getIdentityNumber() {
    return identity_number;
  }
  public void setIdentityNumber(String _identity_number) {
    this.identity_number = _identity_number;
  }

  public String getIdentityPath() {
    return identity_path;
  }
  public void setIdentityPath(String _identity_path) {
    this.identity_path = _identity_path;
  }

  public String getIdentityIssueDate() {
    return identity_issue_date;
  }
  public void setIdentityIssueDate(String _identity_issue_date) {
    this.identity_issue_date = _identity_issue_date;
  }

  public String getIdentityIssuePlace() {
    return identity_issue_place;
  }
  public void setIdentityIssuePlace(String _identity_issue_place) {
    this.identity_issue_place = _identity_issue_place;
  }
  
  public String getVisaNumber() {
    return visa_number;
  }
  public void setVisaNumber(String _visa_number) {
    this.visa_number = _visa_number;
  }
  public String getVisaIssueDate() {
    return visa_issue_date;
  }
  public void setVisaIssueDate(String _visa_issue_date) {
    this.visa_issue_date = _visa_issue_date;
  }

  public String getVisaExpiresDate() {
    return visa_expires_date;
  }
  public void setVisaExpiresDate(String _visa_expires_date) {
    this.visa_expires_date = _visa_expires_date;
  }

  public String getVisaIssuePlace() {
    return visa_issue_place;
  }
  public void setVisaIssuePlace(String _visa_issue_place) {
    this.visa_issue_place = _visa_issue_place;
  }
}
