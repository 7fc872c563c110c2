/*
 * Records one use of an access key: where it was used (group, block, room), by which contact and
 * phone, when, and with which key string and key type. It is a plain bean with no checks; unlike
 * ElectricAccessKey it has no validity window, status, audit or service-response fields.
 */
package com.mitanor.smart_access_service;

public class ElectricAccessKeyLog{
	private long electric_access_key_log_id;
	private String group_id;
	private long block_id;
	private long room_id;
	private String contact_name;
	private String cell_phone;
	/**
	 * access_date is the record's only time field and is kept as a string with no format check.
	 */
	private String access_date;
	private String electric_key;
	private int key_type;		//key_type = 1 (electric key), key_type = 2 (lock key)
	
	public long getElectricAccessKeyLogId(){
		return this.electric_access_key_log_id;
	}
	
	public void setElectricAccessKeyLogId(long _electric_access_key_log_id){
		this.electric_access_key_log_id = _electric_access_key_log_id;
	}
	
	public String getGroupId(){
		return this.group_id;
	}
	
	public void setGroupId(String _group_id){
		this.group_id = _group_id;
	}
	
	public long getBlockId(){
		return this.block_id;
	}
	
	public void setBlockId(long _block_id){
		this.block_id = _block_id;
	}

	public long getRoomId(){
		return this.room_id;
	}
	
	public void setRoomId(long _room_id){
		this.room_id = _room_id;
	}
	
	public String getContactName(){
		return this.contact_name;
	}
	
	public void setContactName(String _contact_name){
		this.contact_name = _contact_name;
	}
	
	public String getCellPhone(){
		return this.cell_phone;
	}
	
	public void setCellPhone(String _cell_phone){
		this.cell_phone = _cell_phone;
	}
	
	public String getAccessDate(){
		return this.access_date;
	}
	
	public void setAccessDate(String _access_date){
		this.access_date = _access_date;
	}
	
	public String getElectricKey(){
		return this.electric_key;
	}
	
	public void setElectricKey(String _electric_key){
		this.electric_key = _electric_key;
	}
	
	public int getKeyType(){
		return this.key_type;
	}
	
	public void setKeyType(int _key_type){
		this.key_type = _key_type;
	}
	
}
