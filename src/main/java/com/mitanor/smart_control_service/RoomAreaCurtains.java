/*
 * Carries one curtain's identity, state and placement as a plain data bean. Every accessor reads
 * or writes one field directly, with no checks or conversion. Primitive fields default to 0 and
 * strings to null until they are set.
 */
package com.mitanor.smart_control_service;

public class RoomAreaCurtains {
	
	/**
	 * curtain_id stays 0 until it is set.
	 */
	private long curtain_id;
	private String curtain_code;
	private String curtain_name;
	/**
	 * status is stored as given, with no allowed range enforced here.
	 */
	private int status;
	/**
	 * The area and room ids and names sit beside the curtain's own data. Nothing here keeps them
	 * consistent with the area or room they name.
	 */
	private long area_id;
	private String area_name;
	private String description;
	private int is_active;
	
	private String logo_path;
	private String image_path;
	private long room_id;
	private long room_type_id;
	private String room_name;
	private String room_type_name;

	/**
	 * sort defaults to 0 and is only stored here; no ordering is applied inside this class.
	 */
	private int sort;

	
	public long getCurtainId() {
		return curtain_id;
	}

	public void setCurtainId(long _curtain_id) {
		curtain_id = _curtain_id;
	}

	public String getCurtainCode() {
		return curtain_code;
	}

	public void setCurtainCode(String _curtain_code) {
		curtain_code = _curtain_code;
	}

	public String getCurtainName() {
		return curtain_name;
	}

	public void setCurtainName(String _curtain_name) {
		curtain_name = _curtain_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		status = _status;
	}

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
	
	public String getRoomTypeName() {
		return room_type_name;
	}

	/**
	 * The setter for room_type_id sits between the room-type-name accessors; the methods pair up
	 * by name, not by position.
	 */
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}
	
	public long getRoomTypeId() {
		return room_type_id;
	}
	
	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	
	public int getSort() {
		return sort;
	}
	
	public void setSort(int _sort) {
		sort = _sort;
	}
	
}
