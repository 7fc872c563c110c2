/*
 * Holds one area of a room as a plain data bean. It carries the area's own identity and flags,
 * copies of the owning room's id, name and type, an ordering value and lock details. It also holds
 * one device list per kind: TV, air conditioner, light and curtains. Every accessor reads or
 * writes one field directly; only the lock-name setter changes its input.
 */
package com.mitanor.smart_control_service;

import java.util.List;

public class RoomArea {
	
	private long area_id;
	private String area_name;
	private int on_off;
	private String description;
	/**
	 * on_off, is_active, is_main_area and lock_status are plain ints that default to 0, and their
	 * setters store any value without a range check.
	 */
	private int is_active;
	
	private String logo_path;
	private String image_path;
	private long room_id;
	private long room_type_id;
	/**
	 * room_name and room_type_name start null and stay null until their setters run.
	 */
	private String room_name = null;
	private String room_type_name = null;
	private int is_main_area;
	
	private int sort;

	/**
	 * The four device lists start null rather than empty, so a reader cannot tell "not filled"
	 * from "no devices" without a null check. Each setter keeps the reference it is given and each
	 * getter returns that same list, so a change made through either side is visible to both.
	 */
	private List<RoomAreaTivi> room_area_tivi_list = null;
	private List<RoomAreaAirConditioner> room_area_air_conditioner_list = null;
	private List<RoomAreaLight> room_area_light_list = null;
	private List<RoomAreaCurtains> room_area_curtains_list = null;
	/**
	 * setup_status is a boxed Long so it can be null when unknown, unlike the primitive ids, which
	 * default to 0.
	 */
	private Long setup_status = null;
	/**
	 * lock_by_customer_id defaults to 0 and lock_by_customer_name to null; the name only becomes
	 * non-null once its setter has run.
	 */
	private long lock_by_customer_id;
	private String lock_by_customer_name;
	private int lock_status;

	
	public long getAreaId() {
		return area_id;
	}

	public void setAreaId(long _area_id) {
		area_id = _area_id;
	}

	public String getAreaName() {
		return area_name;
	}

	public void setAreaName(String _area_name) {
		area_name = _area_name;
	}

	public int getOnOff() {
		return on_off;
	}

	public void setOnOff(int _on_off) {
		on_off = _on_off;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		description = _description;
	}

	public int getIsActive() {
		return is_active;
	}

	public void setIsActive(int _is_active) {
		is_active = _is_active;
	}

	public String getLogoPath() {
		return logo_path;
	}

	public void setLogoPath(String _logo_path) {
		logo_path = _logo_path;
	}

	public String getImagePath() {
		return image_path;
	}

	public void setImagePath(String _image_path) {
		image_path = _image_path;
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
		this.room_name = value;
	}
	
	public long getRoomTypeId() {
		return room_type_id;
	}
	
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}
	
	public String getRoomTypeName() {
		return room_type_name;
	}

	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	
	public int getIsMainArea() {
		return is_main_area;
	}
	
	public void setIsMainArea(int value) {
		this.is_main_area = value;
	}
	
	public int getSort() {
		return sort;
	}
	
	public void setSort(int value) {
		this.sort = value;
	}

	public Long getSetupStatus() {
		return setup_status;
	}

	public void setSetupStatus(Long value) {
		this.setup_status = value;
	}
	
	public long getLockByCustomerId() {
		return lock_by_customer_id;
	}

	public void setLockByCustomerId(long value) {
		this.lock_by_customer_id = value;
	}
	
	public String getLockByCustomerName() {
		return lock_by_customer_name;
	}

	public void setLockByCustomerName(String value) {
		// A null name is stored as an empty string. After this setter has been called,
		// getLockByCustomerName never returns null; before any call it still can.
		if(value == null) {
			value = "";
		}
		this.lock_by_customer_name = value;
	}
	
	public int getLockStatus() {
		return lock_status;
	}
	
	public void setLockStatus(int _lock_status) {
		lock_status = _lock_status;
	}
	
	public List<RoomAreaTivi> getRoomAreaTiviList() {
		return room_area_tivi_list;
	}
	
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
