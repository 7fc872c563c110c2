/*
 * Gson target for a request's JSON: the object under the delivery_time_setting key maps to this
 * field, which stays null when the key is absent.
 */
package com.mitanor.delivery_service;

public class DeliveryTimeSettingReqInfo {
    private DeliveryTimeSetting delivery_time_setting = null;

    public DeliveryTimeSetting getDeliveryTimeSetting() {
        return delivery_time_setting;
    }

    public void setDeliveryTimeSetting(DeliveryTimeSetting _delivery_time_setting) {
        this.delivery_time_setting = _delivery_time_setting;
    }
    
    
}
