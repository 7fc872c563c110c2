/*
 * Plain data holder for one request on a room posting: the requester's contact details, an amount
 * with its currency, a remark, a creation date and a status code. Snake_case field names let Gson
 * map them to the same JSON keys, and each accessor reads or writes one field with no checks or
 * conversion.
 */
package com.mitanor.room_for_sale_service;

public class RoomPostedForSaleRequest {

	/**
	 * Primitive longs, so ids absent from the JSON deserialize to 0 rather than null.
	 */
	private long request_id;
	private long room_posted_for_sale_id;
	private long room_id;
	private String room_name;
	private long room_type_id;
	private String room_type_name;
	private long customer_id;
	private String contact_name;
	private String area_code;
	private String contact_phone;
	private String contact_email;
	/**
	 * Defaults to 0.0 when absent; currency_code and currency_symbol are separate strings with no
	 * link checked here.
	 */
	private double amount_to_sale;
	private String currency_code;
	private String currency_symbol;
	private String remark;
	/**
	 * Held as the string received, with no date parsing; null when absent.
	 */
	private String created_date;
	/**
	 * Primitive int, so an absent status deserializes to 0.
	 */
	private int status;
	
	public long getRequestId(){
		return request_id;
	}
	
	public void setRequestId(long _request_id)
	{
		request_id = _request_id;
	}
	
	public long getRoomPostedForSaleId()
	{
		return room_posted_for_sale_id;
	}
	
	public void setRoomPostedForSaleId(long _room_posted_for_sale_id)
	{
		room_posted_for_sale_id = _room_posted_for_sale_id;
	}
	
	public long getRoomId(){ return room_id;}
	public void setRoomId(long value){
		room_id = value;
	}
	public long getRoomTypeId(){ return room_type_id;}
	public void setRoomTypeId(long value){
		room_type_id = value;
	}
	
	public String getRoomName(){ return room_name;}
	public void setRoomName(String value){
		room_name = value;
	}
	
	public String getRoomTypeName(){ return room_type_name;}
	public void setRoomTypeName(String value){
		room_type_name = value;
	}
	
	public long getCustomerId(){ return customer_id;}
	public void setCustomerId(long value){
		customer_id = value;
	}
	
	public String getContactName(){ return contact_name;}
	public void setContactName(String _contact_name){
		contact_name = _contact_name;
	}
	
	public String getAreaCode(){ return area_code;}
	public void setAreaCode(String value){
		area_code = value;
	}
	
	public String getContactPhone(){ return contact_phone;}
	public void setContactPhone(String _contact_phone){
		contact_phone = _contact_phone;
	}
	
	public String getContactEmail(){ return contact_email;}
	public void setContactEmail(String _contact_email){
		contact_email = _contact_email;
	}
	
	public double getAmountToSale(){ return amount_to_sale;}
	public void setAmountToSale(double value){
		amount_to_sale = value;
	}
	
	public String getCurrencyCode(){ return currency_code;}
	public void setCurrencyCode(String value){
		currency_code = value;
	}
	
	public String getCurrencySymbol(){ return currency_symbol;}
	public void setCurrencySymbol(String value){
		currency_symbol = value;
	}
	
	public String getRemark(){ return remark;}
	public void setRemark(String _remark){
		remark = _remark;
	}
	
	public String getCreatedDate(){ return created_date;}
	public void setCreatedDate(String _remark)
	{ created_date = _remark;}
	
	public int getStatus(){ return status;}
	public void setStatus(int _status){
		status = _status;
	}	
}
