/*
 * Holds one room status, an id and a name, together with the creator's id and name, which the
 * handler passes to the audit log; the creator fields default to 0 and an empty string.
 */
package com.mitanor.room_service;

public class RoomStatus {
	private int room_status_id;
	private String name;
	private long created_by_id = 0;
	private String created_by_name = "";

	public int getRoomStatusId() {
		return this.room_status_id;
	}

	public void setRoomStatusId(int _status_id) {
		this.room_status_id = _status_id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public long getCreatedById() {
		return this.created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return this.created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}

}
