/*
 * Gson target for the handler's request bodies, with the JSON keys matching these field names. add
 * and update read house_keepings, add_list reads house_keepings_list, and assignment_staff reads
 * employee_list and room_list. Any part missing from the request stays null, so a handler that
 * reads it gets null.
 */
package com.mitanor.house_keepings;

import com.mitanor.room_service.Rooms;
import com.mitanor.staff_service.Employees;

import java.util.List;

public class HouseKeepingsReqInfo {
	private HouseKeepings house_keepings = null;
	private List<HouseKeepings> house_keepings_list = null;	
	private List<Employees> employee_list = null;
	private List<Rooms> room_list = null;	

	public HouseKeepings getHouseKeepings() {
		return house_keepings;
	}
	public void setHouseKeepings(HouseKeepings _house_keepings) {
		house_keepings = _house_keepings;
	}
		
	public List<HouseKeepings> getHouseKeepingsList() {
		return house_keepings_list;
	}
	public void setHouseKeepingsList(List<HouseKeepings> value) {
		house_keepings_list = value;
	}
	
	public List<Employees> getEmployeeList() {
		return employee_list;
	}
	public void setEmployeeList(List<Employees> value) {
		employee_list = value;
	}
	
	public List<Rooms> getRoomList() {
		return room_list;
	}
	public void setRoomList(List<Rooms> value) {
		room_list = value;
	}
}
