/*
 * Plain data holder for one lock-access record: its own id, room, area and customer ids, and a
 * lock status. Gson reads and writes the fields by their names, so renaming a field changes the
 * JSON key that the handlers accept and return.
 */
package com.mitanor.smart_control_service;

public class RoomAreaLockAccess {

	private long  room_area_lock_access_id;
	private long  room_id;
	private long  area_id;
	private long  customer_id;
	private int lock_status;

	public long getRoomAreaLockAccessId() {
		return room_area_lock_access_id;
	}

	public void setRoomAreaLockAccessId(long _room_area_lock_access_id) {
		room_area_lock_access_id = _room_area_lock_access_id;
	}
	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		room_id = _room_id;
	}
	public long getAreaId() {
		return area_id;
	}

	public void setAreaId(long _area_id) {
		area_id = _area_id;
	}
	public long getCustomerId() {
		return customer_id;
	}

	public void setCustomerId(long _customer_id) {
		customer_id = _customer_id;
	}
	public int getLockStatus() {
		return lock_status;
	}

	public void setLockStatus(int _lock_status) {
		lock_status = _lock_status;
	}


}
