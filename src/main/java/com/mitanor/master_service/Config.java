/*
 * Holds one configuration record for a company, as read from and written to the config model. Gson
 * maps JSON keys to these snake_case field names, so they double as the request and response keys.
 */
package com.mitanor.master_service;

public class Config {
    /**
     * Assigned from the id insert returns; ConfigHandler sets it before echoing a new record.
     */
    private long config_id;
    private long company_id;
    private String company_key;
    /**
     * Primitive fields default to 0 when the key is absent from the request JSON.
     */
    private int is_company_active;
    private int default_currency_id;
    private String admin_email;
    private String contact_email;
    /**
     * Dates are kept as plain strings; nothing here parses or formats them.
     */
    private String created_date;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;

    /**
     * Accessors use camelCase while the fields keep the snake_case wire names.
     */
    public long getConfigId() { return config_id;}
    public void setConfigId(long _config_id) { config_id = _config_id;}
    public long getCompanyId() { return company_id;}
    public void setCompanyId(long _company_id) { company_id = _company_id;}
    public String getCompanyKey() { return company_key;}
    public void setCompanyKey(String _company_key) { company_key = _company_key;}
    public int getIsCompanyActive() { return is_company_active;}
    public void setIsCompanyActive(int _is_company_active) { is_company_active = _is_company_active;}
    public int getDefaultCurrencyId() { return default_currency_id;}
    public void setDefaultCurrencyId(int _default_currency_id) { default_currency_id = _default_currency_id;}
    public String getAdminEmail() { return admin_email;}
    public void setAdminEmail(String _admin_email) { admin_email = _admin_email;}
    public String getContactEmail() { return contact_email;}
    public void setContactEmail(String _contact_email) { contact_email = _contact_email;}
    public String getCreatedDate() { return created_date;}
    public void setCreatedDate(String _created_date) { created_date = _created_date;}
    public String getLastModifiedDate() { return last_modified_date;}
    public void setLastModifiedDate(String _last_modified_date) { last_modified_date = _last_modified_date;}
    public long getCreatedBy() { return created_by;}
    public void setCreatedBy(long _created_by) { created_by = _created_by;}
    public long getLastModifiedBy() { return last_modified_by;}
    public void setLastModifiedBy(long _last_modified_by) { last_modified_by = _last_modified_by;}
}
