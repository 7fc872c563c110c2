/*
 * Request body holder for a room, a single owner and an owner list, each null until set; the list
 * field is read and written through getOwnerRoomsList and setOwnerRoomsList.
 */
package com.mitanor.owner_service;

import com.mitanor.room_service.Rooms;

import java.util.List;

public class OwnersReqInfo {
	private Rooms rooms = null;
	private List<Owners> owners_list = null;
	private Owners owners = null;
	
	public Rooms getRooms() {
		return this.rooms;
	}
	
	public void setRooms(Rooms value) {
		this.rooms = value;
	}
	
	public List<Owners> getOwnerRoomsList() {
		return this.owners_list;
	}
	
	public void setOwnerRoomsList(List<Owners> value) {
		this.owners_list = value;
	}
	
	
	public Owners getOwners() {
		return this.owners;
	}
	
	public void setOwners(Owners value) {
		this.owners = value;
	}
}
