/*
 * Gson binding target for a request: the object under the "room_area_tivi" key lands in the field,
 * which stays null when that key is absent.
 */
package com.mitanor.smart_control_service;

public class RoomAreaTiviReqInfo {
	private RoomAreaTivi room_area_tivi = null;
    
    public RoomAreaTivi getRoomAreaTivi() {
        return room_area_tivi;
    }
    
    public void setRoomAreaTivi(RoomAreaTivi _room_area_tivi) {
    	room_area_tivi = _room_area_tivi;
    }
}
