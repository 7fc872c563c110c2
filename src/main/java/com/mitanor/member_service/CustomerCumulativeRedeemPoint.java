/*
 * A plain data holder for a customer's cumulative and redeem point figures, keyed by its own id
 * and carrying customer, card, branch and year fields. It performs no calculation. Each total,
 * redeem and available figure is stored exactly as set, and nothing here keeps them consistent
 * with one another.
 */
package com.mitanor.member_service;

public class CustomerCumulativeRedeemPoint {
	/**
	 * Primitive fields start at 0 until set, so an unset id or amount reads as 0 rather than as
	 * missing.
	 */
	private long customer_cumulative_redeem_point_id;
	private long customer_id;
	private String customer_card_number;
	private String customer_name;
	private long branch_id;
	private int years;
	/**
	 * Point and sales amounts are doubles, so sums built from them can carry binary rounding
	 * error.
	 */
	private double cumulative_sales;
	private double saving_point;
	private double adjust_point;
	private double total_point;
	private double redeem_point;
	private double available_point;
	/**
	 * A boxed Boolean that starts as null, unlike the primitive fields. getStatus can return null,
	 * and unboxing that into a boolean throws NullPointerException.
	 */
	private Boolean status;


	public long getCustomerCumulativeRedeemPointId() {
		return customer_cumulative_redeem_point_id;
	}
	public void setCustomerCumulativeRedeemPointId(long _customer_cumulative_redeem_point_id) {
		this.customer_cumulative_redeem_point_id = _customer_cumulative_redeem_point_id;
	}
	
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	public String getCustomerCardNumber() {
		return customer_card_number;
	}
	/**
	 * Unlike the other setters, this parameter is named _value, but it is stored directly in
	 * customer_card_number all the same.
	 */
	public void setCustomerCardNumber(String _value) {
		this.customer_card_number = _value;
	}	

	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}

	public long getBranchId() {
		return branch_id;
	}
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
	
	public int getYears() {
		return years;
	}
	public void setYears(int _years) {
		this.years = _years;
	}	

	public double getCumulativeSales() {
		return cumulative_sales;
	}
	public void setCumulativeSales(double _cumulative_sales) {
		this.cumulative_sales = _cumulative_sales;
	}
	
	public double getSavingPoint() {
		return saving_point;
	}
	public void setSavingPoint(double _saving_point) {
		this.saving_point = _saving_point;
	}

	public double getAdjustPoint() {
		return adjust_point;
	}
	public void setAdjustPoint(double _adjust_point) {
		this.adjust_point = _adjust_point;
	}

	public double getTotalPoint() {
		return total_point;
	}
	public void setTotalPoint(double _total_point) {
		this.total_point = _total_point;
	}

	public double getRedeemPoint() {
		return redeem_point;
	}
	public void setRedeemPoint(double _redeem_point) {
		this.redeem_point = _redeem_point;
	}	

	public double getAvailablePoint() {
		return available_point;
	}
	public void setAvailablePoint(double _available_point) {
		this.available_point = _available_point;
	}
	
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean _status) {
		this.status = _status;
	}
}
