/*
 * Carries one RoomStatus as a request payload; the RoomStatus is null until setRoomStatus is
 * called.
 */
package com.mitanor.room_service;

public class RoomStatusReqInfo 
{
   private RoomStatus room_status = null;
   
	public RoomStatusReqInfo( )
	{
	}

    public
    RoomStatus getRoomStatus( ) 
    {
        return room_status;
    }
	
    public
    void setRoomStatus(RoomStatus _room_status) 
    {
    	room_status = _room_status;
    }	
}
