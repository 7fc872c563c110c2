/*
 * Holds one room control unit and its per-type device lists as plain fields with getters and
 * setters. Gson serializes it for the app search response by reading the fields directly, so the
 * field names become the JSON keys. Fields with non-null defaults always appear in that output,
 * while fields still null are left out under Gson's default settings.
 */
package com.mitanor.smart_control_service;

import java.util.List;

public class RoomControlUnit {
	/**
	 * Has no initializer, so it starts at 0, as do local_port, public_port and created_by_id.
	 */
	private long room_control_unit_id;
	/**
	 * Initialized to "" rather than null, so these keys are written by Gson even when never set.
	 */
	private String control_id = "";
	private long room_id = 0;
	private String room_name = "";
	private long room_type_id = 0;
	private String room_type_name = "";
	private String local_ip = "";
    /**
     * Primitive ints cannot be null, so Gson always writes them, with 0 when unset.
     */
    private int local_port;
    private String public_ip = "";
    private int public_port;
	
	/**
	 * null defaults mean these keys are missing from the JSON until a setter assigns a value;
	 * created_by_name and created_date below behave the same way.
	 */
	private String model = null;
    private String serial_no = null;
    private String mac_address = null;
    private long created_by_id;
    private String created_by_name;
	private String created_date;
	/**
	 * Device lists start null rather than empty, so a unit whose lists were never set serializes
	 * without these keys instead of with empty arrays, and readers of the getters get null.
	 */
	private List<RoomAreaTivi> room_area_tivi_list = null;
	private List<RoomAreaAirConditioner> room_area_air_conditioner_list = null;
	private List<RoomAreaLight> room_area_light_list = null;
	private List<RoomAreaCurtains> room_area_curtains_list = null;
	
	public long getRoomControlUnitId() {
		return room_control_unit_id;
	}
	
	public void setRoomControlUnitId(long _room_control_unit_id) {
		room_control_unit_id = _room_control_unit_id;
	}
	
	public String getControlId() {
        return control_id;
    }
	
	public void setControlId(String _control_id) {
		control_id = _control_id;
	}
	
	public long getRoomId() {
		return room_id;
	}
	
	public void setRoomId(long _room_id) {
		room_id = _room_id;
	}
	
	public String getRoomName() {
		return room_name;
	}
	
	public void setRoomName(String value) {
		room_name = value;
	}
	
	public long getRoomTypeId() {
		return room_type_id;
	}
	
	public void setRoomTypeId(long value) {
		room_type_id = value;
	}
	
	public String getRoomTypeName() {
		return room_type_name;
	}
	
	public void setRoomTypeName(String value) {
		room_type_name = value;
	}
	
	public String getLocalIp() {
        return local_ip;
    }
	
	public void setLocalIp(String _local_ip) {
		local_ip = _local_ip;
	}
	
	public int getLocalPort() {
        return local_port;
    }
	
	public void setLocalPort(int _local_port) {
		local_port = _local_port;
	}
	
	public String getPublicIp() {
        return public_ip;
    }
	
	public void setPublicIp(String _public_ip) {
		public_ip = _public_ip;
	}
	
	public int getPublicPort() {
        return public_port;
    }
	
	public void setPublicPort(int _public_port) {
		public_port = _public_port;
	}

	public String getModel() {
        return model;
    }
	
	public void setModel(String _model) {
		model = _model;
	}
	
	public String getSerialNo() {
        return serial_no;
    }
	
	public void setSerialNo(String _serial_no) {
		serial_no = _serial_no;
	}
	
	public String getMacAddress() {
        return mac_address;
    }
	
	public void setMacAddress(String _mac_address) {
		mac_address = _mac_address;
	}
	
	public long getCreatedById() {
        return created_by_id;
    }
	
	public void setCreatedById(long _created_by_id) {
		created_by_id = _created_by_id;
	}
	
	public String getCreatedByName() {
        return created_by_name;
    }
	
	public void setCreatedByName(String _created_by_name) {
		created_by_name = _created_by_name;
	}
	
	public String getCreatedDate() {
		return created_date;
	}
	
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	
	public List<RoomAreaTivi> getRoomAreaTiviList() {
		return room_area_tivi_list;
	}
	
	/**
	 * Stores the caller's list reference, so later changes to that list show through this unit;
	 * the other list setters do the same.
	 */
	public void setRoomAreaTiviList(List<RoomAreaTivi> value) {
		room_area_tivi_list = value;
	}
	
	public List<RoomAreaAirConditioner> getRoomAreaAirConditionerList() {
		return room_area_air_conditioner_list;
	}
	
	public void setRoomAreaAirConditionerList(List<RoomAreaAirConditioner> value) {
		room_area_air_conditioner_list = value;
	}
	
	public List<RoomAreaLight> getRoomAreaLightList() {
		return room_area_light_list;
	}
	
	public void setRoomAreaLightList(List<RoomAreaLight> value) {
		room_area_light_list = value;
	}
	
	public List<RoomAreaCurtains> getRoomAreaCurtainsList() {
		return room_area_curtains_list;
	}
	
	public void setRoomAreaCurtainsList(List<RoomAreaCurtains> value) {
		room_area_curtains_list = value;
	}
}
