/*
 * Carries one housekeeping job for a room. It is both the JSON shape Gson reads from requests and
 * the record the model fills and the handler sends back. It holds project, block and floor ids and
 * names, room details, the creator, remark and history text, a status, the assigned manager,
 * staff, processing date and process status, and the room type's cleaning time and owner fee. By
 * default Gson maps JSON keys to these snake_case field names, not to the accessors, so renaming a
 * field changes the wire format.
 */
package com.mitanor.house_keepings;

public class HouseKeepings {	
	private long house_keeping_id;
	
	/**
	 * The location ids are Strings that start as null, so a key missing from the request stays
	 * null, while the numeric ids below default to 0.
	 */
	private String project_id = null;
	private String block_id = null;
	private String floor_id = null;
	
	private String project_name = null;
	private String block_name = null;
	private String floor_name = null;
	
	private long room_id;
	private String room_name;
	private String room_type_name;
	private long created_by;
	private String created_name;
	
	private String created_date;
	/**
	 * Filled only through setCreatedDateTo, whose parameter is named _created_date but is stored
	 * here, not in created_date.
	 */
	private String created_date_to;
	private String remark;
	private String history;
	
	private int status;
	
	private long manager_id;
	private String manager_name;
	private long staff_id;
	private String staff_name;
	private String process_date;
	private int process_status;
	
	private int room_type_id;
	/**
	 * Cleaning time and owner fee are plain doubles; no unit, rounding or range is applied in this
	 * class.
	 */
	private double time_to_clean;
	private double owner_housekeeping_fee;
	
	/**
	 * Named codes 0 to 5 for the status field; nothing in this class ties status to one of these
	 * values.
	 */
	public static final int blocked_status = 0;
	public static final int repair_status = 1;
	public static final int dirty_status = 2;
	public static final int clean_status = 3;
	public static final int investors_status = 4;
	public static final int vacant_status = 5;
	
	/**
	 * After a successful add, the handler overwrites this with the id returned by the model's
	 * insert.
	 */
	public long getHouseKeepingId(){ return house_keeping_id;}
	public void setHouseKeepingId(long _house_keeping_id){ house_keeping_id = _house_keeping_id;}
	
	public String getProjectId(){ return project_id;}
	public void setProjectId(String value){ project_id = value;}
	
	public String getBlockId(){ return block_id;}
	public void setBlockId(String value){ block_id = value;}
	
	public String getFloorId(){ return floor_id;}
	public void setFloorId(String value){ floor_id = value;}
	
	public String getProjectName(){ return project_name;}
	public void setProjectName(String value){ project_name = value;}
	
	public String getBlockName(){ return block_name;}
	public void setBlockName(String value){ block_name = value;}
	
	public String getFloorName(){ return floor_name;}
	public void setFloorName(String value){ floor_name = value;}
		
	public long getRoomId(){ return room_id;}
	public void setRoomId(long _room_id){ room_id = _room_id;}
	
	public String getRoomName(){ return room_name;}
	public void setRoomName(String _room_name){ room_name = _room_name;}
	
	public String getRoomTypeName(){ return room_type_name;}
	public void setRoomTypeName(String _room_type_name){ room_type_name = _room_type_name;}
	
	public long getCreatedBy(){ return created_by;}
	public void setCreatedBy(long _created_by){ created_by = _created_by;}
	
	public String getCreatedName(){ return created_name;}
	public void setCreatedName(String _created_name){ created_name = _created_name;}
	
	public String getCreatedDate() {return created_date;}
	public void setCreatedDate(String _created_date){created_date = _created_date;}
	
	public String getCreatedDateTo() {return created_date_to;}
	public void setCreatedDateTo(String _created_date){created_date_to = _created_date;}
	
	public String getHistory(){return history;}
	public void setHistory(String _history){history = _history;}
	
	/**
	 * The int field is boxed on read and unboxed on write, so passing null to setStatus throws
	 * NullPointerException; setProcessStatus below behaves the same way.
	 */
	public Integer getStatus(){return status;}
	public void setStatus(Integer _status){status = _status;}
	
	public String getRemark(){return remark;}
	public void setRemark(String _remark){remark = _remark;}
	
	public long getManagerId(){ return manager_id;}
	public void setManagerId(long _manager_id){ manager_id = _manager_id;}
	
	public String getManagerName(){ return manager_name;}
	public void setManagerName(String _manager_name){ manager_name = _manager_name;}
	
	public long getStaffId(){ return staff_id;}
	public void setStaffId(long _staff_id){ staff_id= _staff_id;}
	
	public String getStaffName(){ return staff_name;}
	public void setStaffName(String _staff_name){ staff_name = _staff_name;}
	
	public String getProcessDate() {return process_date;}
	public void setProcessDate(String _process_date){process_date = _process_date;}
	
	public Integer getProcessStatus(){return process_status;}
	public void setProcessStatus(Integer _process_status){process_status = _process_status;}
	
	public int getRoomTypeId(){return room_type_id;}
	public void setRoomTypeId(int _room_type_id){room_type_id = _room_type_id;}
	
	public double getTimeToClean(){return time_to_clean;}
	public void setTimeToClean(double value){time_to_clean = value;}
	
	public double getOwnerHouseKeepingFee(){return owner_housekeeping_fee;}
	public void setOwnerHouseKeepingFee(double value){owner_housekeeping_fee = value;}
}
