/*
 * Holds one row of internal commission detail: the project, a month and a year as separate
 * numbers, the room, a receipt or payment code, several money amounts, an effective date, a
 * payment type and a remark. Setters store values as given, with no range checks on months or
 * years.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesCommissionInternalDetail {
	private long project_id;
	public long getProjectId() {
		return this.project_id;
	}
	public void setProjectId(long value) {
		this.project_id = value;
	}
	
	/**
	 * Month and year are kept as separate ints rather than a date, and both read 0 when never set.
	 */
	private int months;
	public int getMonths() {
		return this.months;
	}
	public void setMonths(int value) {
		this.months = value;
	}
	
	private int years;
	public int getYears() {
		return this.years;
	}
	public void setYears(int value) {
		this.years = value;
	}
	
	private long room_id;
	public long getRoomId() {
		return this.room_id;
	}
	public void setRoomId(long value) {
		this.room_id = value;
	}
	
	private String room_name;
	public String getRoomName() {
		return this.room_name;
	}
	public void setRoomName(String value) {
		this.room_name = value;
	}
	
	private String receipt_payment_code;
	public String getReceiptPaymentCode() {
		return this.receipt_payment_code;
	}
	public void setReceiptPaymentCode(String value) {
		this.receipt_payment_code = value;
	}
	
	/**
	 * The four amounts are independent doubles; nothing in this class keeps remain_amount in step
	 * with the total, received or paid amounts.
	 */
	private double total_amount;
	public double getTotalAmount() {
		return this.total_amount;
	}
	public void setTotalAmount(double value) {
		this.total_amount = value;
	}
	
	private double receive_amount;
	public double getReceiveAmount() {
		return this.receive_amount;
	}
	public void setReceiveAmount(double value) {
		this.receive_amount = value;
	}
	
	private double payment_amount;
	public double getPaymentAmount() {
		return this.payment_amount;
	}
	public void setPaymentAmount(double value) {
		this.payment_amount = value;
	}
	
	private double remain_amount;
	public double getRemainAmount() {
		return this.remain_amount;
	}
	public void setRemainAmount(double value) {
		this.remain_amount = value;
	}
	
	/**
	 * Kept as text, so no date format is parsed or checked in this class.
	 */
	private String effective_date;
	public String getEffectiveDate() {
		return this.effective_date;
	}
	public void setEffectiveDate(String value) {
		this.effective_date = value;
	}
	
	private String payment_type;
	public String getPaymentType() {
		return this.payment_type;
	}
	/**
	 * Like the other String fields, this stays null until set, while the numeric fields default to
	 * 0.
	 */
	public void setPaymentType(String value) {
		this.payment_type = value;
	}
	
	private String remark;
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String value) {
		this.remark = value;
	}
}
