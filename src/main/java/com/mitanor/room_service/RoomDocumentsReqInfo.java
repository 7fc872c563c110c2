/*
 * Matches the request JSON shape, in which the record sits under a room_documents key that Gson
 * reads into this field.
 */
package com.mitanor.room_service;

public class RoomDocumentsReqInfo {
	
	 private  RoomDocuments  room_documents = null;
	 
	    public RoomDocuments getRoomDocuments() {
	       return room_documents;
	    }
	    public void setRoomDocuments(RoomDocuments _room_documents) {
	       room_documents = _room_documents;
	    }

	}
