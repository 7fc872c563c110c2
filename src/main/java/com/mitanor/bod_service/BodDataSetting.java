/*
 * Plain data record for one stored setting. It holds its own id, the customer's id, name and
 * contact details, two app identifiers, one config key/value pair and a free-form app setting
 * string. BodDataSettingHandler has Gson build it from the request's bod_data_setting object and
 * writes it back into responses. By default Gson matches JSON keys to Java field names, so the
 * snake_case field names are the JSON keys. Renaming a field changes the request and response
 * format, whatever the getters are called.
 */
package com.mitanor.bod_service;

public class BodDataSetting {
    /**
     * Stays 0 on a record parsed for an add. After a successful insert, the handler stores the id
     * that insert returned here before echoing the record.
     */
    private long bod_data_setting_id;
    /**
     * Kept as a long here, but the config-key lookup reads customer_id from the request as a
     * String and passes it on unparsed.
     */
    private long customer_id;
    private String customer_name;
    private String area_code;
    private String phone_number;
    private String email_address;
    private int app_id;
    private int app_type_id;
    /**
     * Together with customer_id, this key is what getBodDataSettingByConfigKey looks a setting up
     * by.
     */
    private String config_key;
    private String config_value;
    private String app_setting;

    public long getBodDataSettingId() {
        return bod_data_setting_id;
    }

    public void setBodDataSettingId(long bodDataSettingId) {
        this.bod_data_setting_id = bodDataSettingId;
    }

    public long getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(long customerId) {
        this.customer_id = customerId;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public void setCustomerName(String customerName) {
        this.customer_name = customerName;
    }

    public String getAreaCode() {
        return area_code;
    }

    public void setAreaCode(String areaCode) {
        this.area_code = areaCode;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phone_number = phoneNumber;
    }

    public String getEmailAddress() {
        return email_address;
    }

    public void setEmailAddress(String emailAddress) {
        this.email_address = emailAddress;
    }

    public int getAppId() {
        return app_id;
    }

    public void setAppId(int appId) {
        this.app_id = appId;
    }

    public int getAppTypeId() {
        return app_type_id;
    }

    public void setAppTypeId(int appTypeId) {
        this.app_type_id = appTypeId;
    }

    public String getConfigKey() {
        return config_key;
    }

    public void setConfigKey(String configKey) {
        this.config_key = configKey;
    }

    public String getConfigValue() {
        return config_value;
    }

    public void setConfigValue(String configValue) {
        this.config_value = configValue;
    }

    public String getAppSetting() {
        return app_setting;
    }

    public void setAppSetting(String appSetting) {
        this.app_setting = appSetting;
    }


}
