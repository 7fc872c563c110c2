/*
 * Holds one communication record that links a lost-item registration to a found-item registration,
 * with contact details, who found the item, who created the record, and a numeric process status.
 * Each field has a getter and setter that read or overwrite it with no checks. The handler fills
 * this object from request JSON with Gson, passes it to the model for insert and update, and
 * serialises it back into responses. Dates are kept as plain strings, so this class enforces no
 * format.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundCommunication {
  /**
   * Snake_case field names matter: the handler's Gson is built with no naming policy, so these
   * names are the JSON keys read from requests and written to responses.
   */
  private long lost_and_found_communication_id;
  /**
   * Both registration ids are primitive longs, so a key missing from the JSON leaves them at 0
   * rather than null.
   */
  private long register_item_lost_id;
  private long register_item_found_id;
  /**
   * No date type or format is applied here; whatever string the request carries is stored and
   * passed on as is.
   */
  private String effective_date;
  private String subject;
  private String contents;
  private String remark;
  private String first_name;
  private String last_name;
  private String phone;
  private String fax;
  private String email_address;
  private long found_by_id;
  private String found_by_name;
  private String created_date;
  private long created_by_id;
  private String created_by_name;
  /**
   * Defaults to 0 when the JSON omits it; the meaning of each value is not defined in this class.
   */
  private int process_status;

  public long getLostAndFoundCommunicationId() {
    return lost_and_found_communication_id;
  }
  /**
   * The handler calls this after a successful insert, copying the id the model returned into the
   * response object.
   */
  public void setLostAndFoundCommunicationId(long _lost_and_found_communication_id) {
    this.lost_and_found_communication_id = _lost_and_found_communication_id;
  }

  public long getRegisterItemLostId() {
    return register_item_lost_id;
  }
  public void setRegisterItemLostId(long _register_item_lost_id) {
    this.register_item_lost_id = _register_item_lost_id;
  }

  public long getRegisterItemFoundId() {
    return register_item_found_id;
  }
  public void setRegisterItemFoundId(long _register_item_found_id) {
    this.register_item_found_id = _register_item_found_id;
  }

  public String getEffectiveDate() {
    return effective_date;
  }
  public void setEffectiveDate(String _effective_date) {
    this.effective_date = _effective_date;
  }

  public String getSubject() {
    return subject;
  }
  public void setSubject(String _subject) {
    this.subject = _subject;
  }

  public String getContents() {
    return contents;
  }
  public void setContents(String _contents) {
    this.contents = _contents;
  }

  public String getRemark() {
    return remark;
  }
  public void setRemark(String _remark) {
    this.remark = _remark;
  }

  public String getFirstName() {
    return first_name;
  }
  public void setFirstName(String _first_name) {
    this.first_name = _first_name;
  }

  public String getLastName() {
    return last_name;
  }
  public void setLastName(String _last_name) {
    this.last_name = _last_name;
  }

  public String getPhone() {
    return phone;
  }
  public void setPhone(String _phone) {
    this.phone = _phone;
  }

  public String getFax() {
    return fax;
  }
  public void setFax(String _fax) {
    this.fax = _fax;
  }

  public String getEmailAddress() {
    return email_address;
  }
  public void setEmailAddress(String _email_address) {
    this.email_address = _email_address;
  }

  public long getFoundById() {
    return found_by_id;
  }
  public void setFoundById(long _found_by_id) {
    this.found_by_id = _found_by_id;
  }

  public String getFoundByName() {
    return found_by_name;
  }
  public void setFoundByName(String _found_by_name) {
    this.found_by_name = _found_by_name;
  }

  public String getCreatedDate() {
    return created_date;
  }
  public void setCreatedDate(String _created_date) {
    this.created_date = _created_date;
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

  public int getProcessStatus() {
    return process_status;
  }
  public void setProcessStatus(int _process_status) {
    this.process_status = _process_status;
  }

} // class LostAndFoundCommunication
