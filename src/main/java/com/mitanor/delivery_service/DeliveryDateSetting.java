/*
 * Holds one delivery date rule: its id, branch, shipping method, a lead day count and a nested
 * list of DeliveryTimeSetting entries. The getters and setters are plain and do no validation.
 */
package com.mitanor.delivery_service;

import java.util.List;

public class DeliveryDateSetting {
	private long   delivery_date_setting_id;
	private long   branch_id;
	private String shipping_method_id;
	private int    lead_days;
	/**
	 * The list is held by reference, so the setter stores and the getter returns the caller's own
	 * list object.
	 */
	private List<DeliveryTimeSetting> delivery_time_setting_list;
	
	public long getDeliveryDateSettingId()
	{
		return this.delivery_date_setting_id;
	}
	public void setDeliveryDateSettingId(long _delivery_date_setting_id)
	{
		this.delivery_date_setting_id = _delivery_date_setting_id;
	}
	public long getBranchId()
	{
		return this.branch_id;
	}
	public void setBranchId(long _branch_id)
	{
		this.branch_id = _branch_id;
	}
	public String getShippingMethodId()
	{
		return this.shipping_method_id;
	}
	public void setShippingMethodId(String _shipping_method_id)
	{
		this.shipping_method_id = _shipping_method_id;
	}
	public int getLeadDays()
	{
		return this.lead_days;
	}
	public void setLeadDays(int _lead_days)
	{
		this.lead_days = _lead_days;
	}
	public List<DeliveryTimeSetting> getDeliveryTimeSettingList()
	{
		return this.delivery_time_setting_list;
	}
	public void setDeliveryTimeSettingList(List<DeliveryTimeSetting> _value)
	{
		this.delivery_time_setting_list = _value;
	}
}
