/*
 * Carries delivery settings between callers: one date setting, a list of date settings and a list
 * of time settings, each null until set.
 */
package com.mitanor.delivery_service;

import java.util.List;

public class DeliveryDateSettingReqInfo {

	/**
	 * Getters hand back the stored reference itself, so a caller that changes a returned list
	 * changes it for every holder of this object.
	 */
	private List<DeliveryTimeSetting> delivery_time_setting_list = null;
	private DeliveryDateSetting delivery_date_setting = null;
	private List<DeliveryDateSetting> delivery_date_setting_list = null;

	public DeliveryDateSetting getDeliveryDateSetting() {
		return this.delivery_date_setting;
	}

	public void setDeliveryDateSetting(DeliveryDateSetting _delivery_date_setting) {
		this.delivery_date_setting = _delivery_date_setting;
	}

	public List<DeliveryTimeSetting> getDeliveryTimeSettingList() {
		return this.delivery_time_setting_list;
	}

	public void setDeliveryTimeSettingList(List<DeliveryTimeSetting> value) {
		this.delivery_time_setting_list = value;
	}
	
	public List<DeliveryDateSetting> getDeliveryDateSettingList() {
		return this.delivery_date_setting_list;
	}

	public void setDeliveryDateSettingList(List<DeliveryDateSetting> value) {
		this.delivery_date_setting_list = value;
	}

	
}
