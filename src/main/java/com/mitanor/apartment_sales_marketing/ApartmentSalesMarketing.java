/*
 * Holds one apartment sales marketing record: subject, content, date span, creator, expected cost,
 * marketing fee, remark and maintenance fee settings, plus the lists of its advertising channels
 * and units. It has no logic: each setter stores the given value and each getter returns it, lists
 * by reference. Dates are kept as text and never parsed here.
 */
package com.mitanor.apartment_sales_marketing;

import java.util.List;

public class ApartmentSalesMarketing {
	private long apartment_sales_marketing_id;
	private String subject;
	private String content;
	private String from_date;
		/**
		 * Starts null and has its own accessors, separate from from_date; nothing in this class
		 * links the two fields.
		 */
		private String from_date_to = null;
	private String to_date;
		/**
		 * Likewise separate from to_date and null until set.
		 */
		private String to_date_to = null;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Stored independently of marketing_fee; nothing here compares or combines the two.
	 */
	private double expected_cost;
	/**
	 * In the database this column is rewritten by the advertising-channel SQL model as the sum of
	 * the record's channel fees. Setting it on this object does not change how that stored total
	 * is computed.
	 */
	private double marketing_fee;
	private String remark;
	private String maintenance_fee_type;
	private double maintenance_fee_value;
	
	/**
	 * Null until a caller sets it; the setter keeps the caller's list itself, so later changes to
	 * that list show here.
	 */
	private List<ApartmentSalesAdvertisingChannel> apartment_sales_advertising_channel_list;
	private List<ApartmentSalesMarketingUnit> apartment_sales_marketing_unit_list;
	
	public List<ApartmentSalesAdvertisingChannel> getApartmentSalesAdvertisingChannelList() {
		return apartment_sales_advertising_channel_list;
	}

	public void setApartmentSalesAdvertisingChannelList(List<ApartmentSalesAdvertisingChannel> value) {
		this.apartment_sales_advertising_channel_list = value;
	}
	
	public List<ApartmentSalesMarketingUnit> getApartmentSalesMarketingUnitList() {
		return apartment_sales_marketing_unit_list;
	}

	public void setApartmentSalesMarketingUnitList(List<ApartmentSalesMarketingUnit> value) {
		this.apartment_sales_marketing_unit_list = value;
	}

	public long getApartmentSalesMarketingId() {
		return apartment_sales_marketing_id;
	}

	public void setApartmentSalesMarketingId(long _apartment_sales_marketing_id) {
		this.apartment_sales_marketing_id = _apartment_sales_marketing_id;
	}
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String _subject) {
		this.subject = _subject;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String _content) {
		this.content = _content;
	}
	
	public String getFromDate() {
		return from_date;
	}

	public void setFromDate(String _from_date) {
		this.from_date = _from_date;
	}
	
	public String getToDate() {
		return to_date;
	}

	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}

	public String getFromDateTo() {
		return from_date_to;
	}

	public void setFromDateTo(String _from_date) {
		this.from_date_to = _from_date;
	}
	
	public String getToDateTo() {
		return to_date_to;
	}

	public void setToDateTo(String _to_date) {
		this.to_date_to = _to_date;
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
	
	public double getExpectedCost() {
		return expected_cost;
	}

	public void setExpectedCost(double value) {
		this.expected_cost = value;
	}
	
	public double getMarketingFee() {
		return marketing_fee;
	}

	public void setMarketingFee(double _marketing_fee) {
		this.marketing_fee = _marketing_fee;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	public String getMaintenanceFeeType() {
		return maintenance_fee_type;
	}

	public void setMaintenanceFeeType(String _maintenance_fee_type) {
		this.maintenance_fee_type = _maintenance_fee_type;
	}
	
	public double getMaintenanceFeeValue() {
		return maintenance_fee_value;
	}

	public void setMaintenanceFeeValue(double _maintenance_fee_value) {
		this.maintenance_fee_value = _maintenance_fee_value;
	}
}
