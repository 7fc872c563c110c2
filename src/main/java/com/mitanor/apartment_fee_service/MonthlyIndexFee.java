/*
 * Holds one room's meter readings for a month and year: a title, old and new index, quantity and
 * an upload file reference, behind plain getters and setters.
 * ApartmentServicesUsingModel.selectColorWarningReport takes a list of these.
 */
package com.mitanor.apartment_fee_service;

public class MonthlyIndexFee {
	private long room_id = 0;
	/**
	 * months and years are int here, unlike the long month and year in ApartmentServicesUsing.
	 */
	private int months  = 0;
	private int years = 0;
	private String title = "";
	private double old_index  = 0;
	private double new_index  = 0;
	private double quantity  = 0;
	/**
	 * Unlike the other fields, upload_file has no initializer and stays null until it is set.
	 */
	private String upload_file;
	
	public long getRoomId() {
		return room_id; 
	}	
	
	public void setRoomId(long _room_id) { 
		this.room_id = _room_id; 
	}
	public int getMonths() {
		return months;
	}
	public int getYears() {
		return years;
	}
	public String getTitle() {
		return title;
	}
	public double getOldIndex() {
		return old_index;
	}
	public double getNewIndex() {
		return new_index;
	}
	public double getQuantity() {
		return quantity;
	}
	
	public void setMonths(int value) {
		this.months = value;
	}
	public void setYears(int value) {
		this.years= value;
	}
	public void setTitle(String value) {
		this.title = value;
	}
	public void setOldIndex(double value) {
		this.old_index= value;
	}
	public void setNewIndex(double value) {
		this.new_index= value;
	}
	public void setQuantity(double value) {
		this.quantity= value;
	}
	public String getUploadFile() {
		return upload_file; 
	}
	public void setUploadFile(String value) { 
		this.upload_file= value; 
	}
	
}
