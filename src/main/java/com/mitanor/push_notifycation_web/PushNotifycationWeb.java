package com.mitanor.push_notifycation_web;

public class PushNotifycationWeb {
	// Instance Variables
	private long room_id ;
	private long push_notifycation_id ;
	private long notifycation_id ;
	private long parent_id ;
	private String function_id ;
	private long users_id ;
	private String users_name = "" ;
	private int is_read ;
	
	/**
	 * @return the room_id
	 */
	public long getRoomId() {
		return room_id;
	}
	/**
	 * @param room_id the room_id to set
	 */
	public void setRoomId(long _room_id) {
		room_id = _room_id;
	}
	/**
	 * @return the push_notifycation_id
	 */
	public long getPushNotifycationId() {
		return push_notifycation_id;
	}
	/**
	 * @param push_notifycation_id the push_notifycation_id to set
	 */
	public void setPushNotifycationId(long _push_notifycation_id) {
		push_notifycation_id = _push_notifycation_id;
	}
	/**
	 * @return the notifycation_id
	 */
	public long getNotifycationId() {
		return notifycation_id;
	}
	/**
	 * @param notifycation_id the notifycation_id to set
	 */
	public void setNotifycationId(long _notifycation_id) {
		notifycation_id = _notifycation_id;
	}
	/**
	 * @return the parent_id
	 */
	public long getParentId() {
		return parent_id;
	}
	/**
	 * @param parent_id the parent_id to set
	 */
	public void setParentId(long _parent_id) {
		parent_id = _parent_id;
	}
	/**
	 * @return the function_id
	 */
	public String getFunctionId() {
		return function_id;
	}
	/**
	 * @param function_id the function_id to set
	 */
	public void setFunctionId(String _function_id) {
		function_id = _function_id;
	}
	/**
	 * @return the users_id
	 */
	public long getUsersId() {
		return users_id;
	}
	/**
	 * @param users_id the users_id to set
	 */
	public void setUsersId(long _users_id) {
		users_id = _users_id;
	}
	/**
	 * @return the users_name
	 */
	public String getUsersName() {
		return users_name;
	}
	/**
	 * @param users_name the users_name to set
	 */
	public void setUsersName(String _users_name) {
		users_name = _users_name;
	}
	/**
	 * @return the is_read
	 */
	public int getIsRead() {
		return is_read;
	}
	/**
	 * @param is_read the is_read to set
	 */
	public void setIsRead(int _is_read) {
		is_read = _is_read;
	}
}
