/*
 * Describes one access key issued for a room contact: where it applies (group, block, room), who
 * holds it (contact name and phone), the key string, its validity window, its type and audit
 * fields. ElectricAccessKeyHandler builds it from request JSON, passes it to the key service, then
 * reads the service's answer from the response field and copies its hash into electric_key before
 * storing the object. The class itself checks nothing.
 */
package com.mitanor.smart_access_service;

public class ElectricAccessKey{
	private long electric_access_key_id;
	private String group_id;
	private long block_id;
	private String block_name;
	private long room_id;
	private String room_code;
	private String room_name;
	private long room_contact_id;
	private String contact_name;
	private String cell_phone;
	/**
	 * Set by ElectricAccessKeyHandler from the hash in the service response, and only after that
	 * hash has been checked to be non-null and non-empty.
	 */
	private String electric_key;
	/**
	 * effective_date and to_date bound the key's validity as plain strings; nothing here checks
	 * their format or that one comes before the other.
	 */
	private String effective_date;
	private String to_date;
	private int key_type;		//key_type = 1 (electric key), key_type = 2 (lock key)
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	/**
	 * status is a bare int; this class defines and checks no values for it.
	 */
	private int status;
	/**
	 * Stays null until set; the handler treats null here as a failed key-service call and answers
	 * -2. Because Gson maps fields by name, a "response" member in request JSON would also land
	 * here.
	 */
	private ElectricAccessKeyResponse response = null;
	
	public long getElectricAccessKeyId(){
		return this.electric_access_key_id;
	}
	
	public void setElectricAccessKeyId(long _electric_access_key_id){
		this.electric_access_key_id = _electric_access_key_id;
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
	
	public String getBlockName(){
		return this.block_name;
	}
	
	public void setBlockName(String value){
		this.block_name = value;
	}

	public long getRoomId(){
		return this.room_id;
	}
	
	public void setRoomId(long value){
		this.room_id = value;
	}
	
	public String getRoomCode(){
		return this.room_code;
	}
	
	public void setRoomCode(String value){
		this.room_code = value;
	}
	
	public String getRoomName(){
		return this.room_name;
	}
	
	public void setRoomName(String value){
		this.room_name = value;
	}

	public long getRoomContactId(){
		return this.room_contact_id;
	}
	
	public void setRoomContactId(long _room_contact_id){
		this.room_contact_id = _room_contact_id;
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
	
	public String getElectricKey(){
		return this.electric_key;
	}
	
	public void setElectricKey(String _electric_key){
		this.electric_key = _electric_key;
	}
	

	public String getEffectiveDate(){
		return this.effective_date;
	}
	
	public void setEffectiveDate(String _effective_date){
		this.effective_date = _effective_date;
	}
	
	public String getToDate(){
		return this.to_date;
	}
	
	public void setToDate(String _to_date){
		this.to_date = _to_date;
	}
	
	public int getKeyType(){
		return this.key_type;
	}
	
	public void setKeyType(int _key_type){
		this.key_type = _key_type;
	}
	
	public String getCreatedDate(){
		return this.created_date;
	}
	
	public void setCreatedDate(String _created_date){
		this.created_date = _created_date;
	}
	
	public long getCreatedById(){
		return this.created_by_id;
	}
	
	public void setCreatedById(long _created_by_id){
		this.created_by_id = _created_by_id;
	}
	
	public String getCreatedByName(){
		return this.created_by_name;
	}
	
	public void setCreatedByName(String _created_by_name){
		this.created_by_name = _created_by_name;
	}
	
	public int getStatus(){
		return this.status;
	}
	
	public void setStatus(int _status){
		this.status = _status;
	}
	
	public ElectricAccessKeyResponse getElectricAccessKeyResponse(){
		return this.response;
	}
	
	public void setElectricAccessKeyResponse(ElectricAccessKeyResponse value){
		this.response = value;
	}
}
