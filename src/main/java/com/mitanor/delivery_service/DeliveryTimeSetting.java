/*
 * Plain holder for one delivery time setting: two long ids, a name and a from/to time pair, each
 * with a getter and setter and no checks.
 */
package com.mitanor.delivery_service;

public class DeliveryTimeSetting {
    
    /**
     * Ids are primitive longs, so an unset id reads as 0 rather than null.
     */
    private long delivery_time_setting_id;
    private long delivery_date_setting_id;
    private String delivery_time_setting_name;
    /**
     * from_time and to_time are kept as strings exactly as set; this class neither parses them nor
     * checks that from_time comes before to_time.
     */
    private String from_time;
    private String to_time;
    
    public long getDeliveryTimeSettingId() {
        return delivery_time_setting_id;
    }

    public void setDeliveryTimeSettingId(long _delivery_time_setting_id) {
        this.delivery_time_setting_id = _delivery_time_setting_id;
    }
    
    public long getDeliveryDateSettingId() {
        return delivery_date_setting_id;
    }

    public void setDeliveryDateSettingId(long _delivery_date_setting_id) {
        this.delivery_date_setting_id = _delivery_date_setting_id;
    }
    
    public String getDeliveryTimeSettingName() {
        return delivery_time_setting_name;
    }

    public void setDeliveryTimeSettingName(String _delivery_time_setting_name) {
        this.delivery_time_setting_name = _delivery_time_setting_name;
    }
    
    public String getFromTime() {
        return from_time;
    }

    public void setFromTime(String _from_time) {
        this.from_time = _from_time;
    }
    
    public String getToTime() {
        return to_time;
    }

    public void setToTime(String _to_time) {
        this.to_time = _to_time;
    }
}
