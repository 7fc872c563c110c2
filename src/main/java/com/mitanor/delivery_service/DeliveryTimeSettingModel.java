/*
 * Storage contract for delivery time settings: each method takes company_id to pick the storage
 * and returns an int status that callers count as success only when it is above zero.
 */
package com.mitanor.delivery_service;

import java.util.List;

public interface DeliveryTimeSettingModel {
    public int insert(String company_id, DeliveryTimeSetting t);
    public int updateByID(String company_id, String language_id, DeliveryTimeSetting t) ;
    public int deleteByID(String company_id, String id) ;
    public int selectByID(String company_id, String language_id, String id, DeliveryTimeSetting t);
    public int selectAll(String company_id, String language_id, String delivery_date_setting_id, List<DeliveryTimeSetting> list);
}
