/*
 * Holds one history record of a housekeeping job: the room, the job's house_keeping_id, the
 * manager and staff who handled it with their names, the processing date, a numeric process status
 * and free history text. The model's selectAllHistoryProcess fills a list of these for one
 * house_keeping_id. Each field has a plain getter and setter with no checks, so any value,
 * including null text, is stored as given.
 */
package com.mitanor.house_keepings;

public class HouseKeepingHistory {	
	private long house_keeping_history_id;
	private long room_id;	
	private long house_keeping_id;
	private long manager_id;
	private String manager_name;
	private long staff_id;
	private String staff_name;
	private String process_date;
	/**
	 * Kept as a raw int with no check against the status codes defined in HouseKeepings.
	 */
	private int process_status;
	private String history;
	
	public long getHouseKeepingHistoryId(){ return house_keeping_history_id;}
	public void setHouseKeepingHistoryId(long _house_keeping_history_id){ house_keeping_history_id = _house_keeping_history_id;}
	
	public long getRoomId(){ return room_id;}
	public void setRoomId(long _room_id){ room_id = _room_id;}
	
	public long getHouseKeepingId(){ return house_keeping_id;}
	public void setHouseKeepingId(long _house_keeping_id){ house_keeping_id = _house_keeping_id;}
	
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
	
	public int getProcessStatus(){return process_status;}
	public void setProcessStatus(int _process_status){process_status = _process_status;}
	
	public String getHistory(){return history;}
	public void setHistory(String _history){history = _history;}
	
}
