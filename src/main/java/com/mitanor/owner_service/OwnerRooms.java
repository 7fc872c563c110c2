/*
 * Holds one owner-to-room link as a mutable bean: numeric owner and room ids, their display names,
 * an integer default flag, two dates kept as strings and an integer status, each read and written
 * through its own getter/setter pair with no validation.
 */
package com.mitanor.owner_service;

public class OwnerRooms {

	/**
	 * The long and int fields read 0 and the String fields read null until a setter runs, since no
	 * constructor or initializer assigns them.
	 */
	private long owner_room_id;
	private long owner_id;
	private String owner_name;
	private long room_id;
	private String room_name;
	private int is_default;
	private String effective_date;
	private String update_date;
	private int status;

	public long getOwnerRoomId() {
		return owner_room_id;
	}

	public void setOwnerRoomId(long _owner_room_id) {
		this.owner_room_id = _owner_room_id;
	}

	public long getOwnerId() {
		return owner_id;
	}

	public void setOwnerId(long _owner_id) {
		this.owner_id = _owner_id;
	}

	public String getOwnerName() {
		return owner_name;
	}

	public void setOwnerName(String _owner_name) {
		this.owner_name = _owner_name;
	}

	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}

	public String getRoomName() {
		return room_name;
	}

	public void setRoomName(String roomName) {
		this.room_name = roomName;
	}

	public int getIsDefault() {
		return is_default;
	}

	public void setIsDefault(int isDefault) {
		this.is_default = isDefault;
	}

	public String getEffectiveDate() {
		return effective_date;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effective_date = effectiveDate;
	}

	public String getUpdateDate() {
		return update_date;
	}

	public void setUpdateDate(String updateDate) {
		this.update_date = updateDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
