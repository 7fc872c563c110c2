/*
 * Persistence contract for room statuses per company; every method returns an int status that the
 * handler treats as success when positive, and the select methods fill caller-supplied objects.
 */
package com.mitanor.room_service;

import java.util.List;

public interface RoomStatusModel {	
	public int insert(String company_id,RoomStatus roomStatus);	
	public int deleteByID(String company_id,String room_status_id);	
	public int updateByID(String company_id,String language_id,RoomStatus roomStatus);	
	public int selectByID(String company_id,String language_id,String room_status_id,RoomStatus roomStatus);	
	public int selectAll(String company_id,String language_id,List<RoomStatus> listRoomStatus);
}
