/*
 * Wraps a single MasterRoomStatus, null until set, with a getter and setter to read and replace
 * it.
 */
package com.mitanor.room_service.master_status;

public class MasterRoomStatusReqInfo {

	private MasterRoomStatus master_room_status = null;
	public MasterRoomStatus getMasterRoomStatus() {
		return master_room_status;
	}

	public void setMasterRoomStatus(MasterRoomStatus _master_room_status) {
		this.master_room_status = _master_room_status;
	}

}
