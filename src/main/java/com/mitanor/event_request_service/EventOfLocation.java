/*
 * Mutable record for one event location: its id and name, owning project, person limit, three
 * amounts, rule and remark text, four formula strings kept as raw text, a status code, creator
 * details and notification settings. The handler reads and writes it with Gson, which maps the
 * snake_case field names themselves to JSON keys, not the accessor names. Renaming a field
 * therefore changes its JSON key, while the getters keep compiling. Each accessor pair only reads
 * or replaces one field, with no checks. Unset numbers stay 0 and unset strings stay null.
 */
package com.mitanor.event_request_service;

public class EventOfLocation {
    /**
     * Stays 0 until set; after a successful add the handler overwrites it with the key that insert
     * returned, so a client-supplied value is replaced.
     */
    private long    event_of_location_id;
    private String  event_of_location_name;
    private long    project_id;
    /**
     * Whole-number limit; nothing here rejects negative or zero values, so whatever the request
     * carries is stored as given.
     */
    private int     maximun_persons;
    /**
     * The three amounts are doubles with no range or rounding applied here; a missing JSON key
     * leaves 0.0.
     */
    private double  support_staff_amount;
    private double  electricity_amount;
    private double  water_amount;
    private String  rules_regulations;
    private String  remark;
    /**
     * Formula fields are opaque strings to this class: no parsing or evaluation happens here, and
     * null is kept when the key is absent.
     */
    private String  service_charge_formula;
    private String  cleaning_charge_formula;
    private String  required_deposit_formula;
    private String  time_of_receipt_formula;
    /**
     * Plain int copied as given; no allowed values are enforced in this class.
     */
    private int     status;
    /**
     * Held as text, so no date parsing or format checking happens here.
     */
    private String  created_date;
    private long	created_by_id;
    private String	created_by_name;
    private String  email_address_received_notificaton;
    private String  template_email_received_notificaton;


    public long getEventOfLocationId() {
        return event_of_location_id;
    }
    public void setEventOfLocationId(long value) {
        this.event_of_location_id = value;
    }

    public String getEventOfLocationName() {
        return event_of_location_name;
    }
    public void setEventOfLocationName(String value) {
        this.event_of_location_name = value;
    }

    public long getProjectId() {
        return this.project_id;
    }
    public void setProjectId(long _project_id) {
        this.project_id = _project_id;
    }

    public int getMaximunPersons() {
        return this.maximun_persons;
    }
    public void setMaximunPersons(int _maximun_persons) {
        this.maximun_persons = _maximun_persons;
    }

    public double getSupportStaffAmount() {
        return this.support_staff_amount;
    }
    public void setSupportStaffAmount(double _support_staff_amount) {
        this.support_staff_amount = _support_staff_amount;
    }

    public double getElectricityAmount() {
        return this.electricity_amount;
    }
    public void setElectricityAmount(double _electricity_amount) {
        this.electricity_amount = _electricity_amount;
    }

    public double getWaterAmount() {
        return this.water_amount;
    }
    public void setWaterAmount(double _water_amount) {
        this.water_amount = _water_amount;
    }

    public String getRulesRegulations() {
        return this.rules_regulations;
    }
    public void setRulesRegulations(String _rules_regulations) {
        this.rules_regulations = _rules_regulations;
    }

    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public String getServiceChargeFormula() {
        return this.service_charge_formula;
    }
    public void setServiceChargeFormula(String _service_charge_formula) {
        this.service_charge_formula = _service_charge_formula;
    }

    public String getCleaningChargeFormula() {
        return this.cleaning_charge_formula;
    }
    public void setCleaningChargeFormula(String _cleaning_charge_formula) {
        this.cleaning_charge_formula = _cleaning_charge_formula;
    }

    public String getRequiredDepositFormula() {
        return this.required_deposit_formula;
    }
    public void setRequiredDepositFormula(String _required_deposit_formula) {
        this.required_deposit_formula = _required_deposit_formula;
    }

    public String getTimeOfReceiptFormula() {
        return this.time_of_receipt_formula;
    }
    public void setTimeOfReceiptFormula(String _time_of_receipt_formula) {
        this.time_of_receipt_formula = _time_of_receipt_formula;
    }

    public int getStatus() {
        return this.status;
    }
    public void setStatus(int _status) {
        this.status = _status;
    }

    public String getCreatedDate() {
        return this.created_date;
    }
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public long getCreatedById() {
        return this.created_by_id;
    }
    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return this.created_by_name;
    }
    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }

    /**
     * The JSON key for this value is email_address_received_notificaton, taken from the field,
     * whatever the accessor is called.
     */
    public String getEmailAddressReceivedNotificaton() { return this.email_address_received_notificaton; }
    public void setEmailAddressReceivedNotificaton(String value) { this.email_address_received_notificaton = value; }

    /**
     * Gson ignores these accessors, so the JSON key stays template_email_received_notificaton even
     * though the method names differ from the field name.
     */
    public String getTemplageEmailReceivedNotificaton() { return this.template_email_received_notificaton; }
    public void setTemplageEmailReceivedNotificaton(String value) { this.template_email_received_notificaton = value; }
}
