/*
 * Holds one customer's settings for an app within a room as a plain data object. It carries ids,
 * the customer name, the app id and type, a free-form setting string, an assigned setting string,
 * language, currency and a notifications count. The two constructors differ only in whether app id
 * and type are given. Field initializers run before either constructor body, so both constructors
 * start with an empty name, assigned setting and currency, language "en" and notifications 0.
 */
package com.mitanor.customer_service;

public class CustomerSetupApp {
    private long customer_setup_app_id;
    private long room_id;
    private long customer_id;

    private String customer_name= "";
    private int app_id;
    private int app_type_id;
    /**
     * Has no initializer, so unlike the other strings it stays null until set.
     */
    private String app_setting;

    /**
     * Sets app id and type to 0, which matches the default values they would get as ints anyway.
     */
    public CustomerSetupApp()
    {
        this.app_id = 0;
        this.app_type_id = 0;
    }

    public CustomerSetupApp(int _app_id, int _app_type_id)
    {
        this.app_id = _app_id;
        this.app_type_id = _app_type_id;
    }

    /**
     * Declared after the constructors but still initialized before either constructor body runs,
     * because Java runs all field initializers first.
     */
    private String mitanor_assign_app_setting= "";
    private String language_id= "en";
    private String currency_code= "";
    private int notifications= 0;

    public long getCustomerSetupAppId() {
        return customer_setup_app_id;
    }
    public void setCustomerSetupAppId(long value)
    {
        customer_setup_app_id = value;
    }

    public long getRoomId() {
        return room_id;
    }
    public void setRoomId(long value)
    {
        room_id = value;
    }

    public long getCustomerId() {
        return customer_id;
    }
    public void setCustomerId(long value)
    {
        customer_id = value;
    }

    //customer_name
    public String getCustomerName() {
        return customer_name;
    }
    public void setCustomerName(String value)
    {
        customer_name = value;
    }

    //app_id
    public int getAppId() {
        return app_id;
    }
    public void setAppId(int value)
    {
        app_id = value;
    }

    //app_type_id
    public int getAppTypeId() {
        return app_type_id;
    }
    public void setAppTypeId(int value)
    {
        app_type_id = value;
    }

    //app_setting
    public String getAppSetting() {
        return app_setting;
    }
    public void setAppSetting(String value)
    {
        app_setting = value;
    }

    //mitanor_assign_app_setting
    public String getMitanorAssignAppSetting() {
        return mitanor_assign_app_setting;
    }
    public void setMitanorAssignAppSetting(String value)
    {
        mitanor_assign_app_setting = value;
    }

    //language_id
    public String getLanguageId() {
        return language_id;
    }
    public void setLanguageId(String value)
    {
        language_id = value;
    }

    //currency_code
    public String getCurrencyCode() {
        return currency_code;
    }
    public void setCurrencyCode(String value)
    {
        currency_code = value;
    }

    //notifications
    public int getNotifications() {
        return notifications;
    }
    public void setNotifications(int value)
    {
        notifications = value;
    }
}
