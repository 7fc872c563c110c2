/*
 * Carries one air conditioner's settings and placement as a plain bean. The handler builds it from
 * request JSON with Gson and serializes it back into responses. Gson matches JSON keys to these
 * field names, so the snake_case names such as air_conditioner_id are the wire keys, and renaming
 * a field changes the request and response format.
 */
package com.mitanor.smart_control_service;

public class RoomAreaAirConditioner {
	
	/**
	 * The id is 0 until it is set, either from a loaded record or by the handler from the key
	 * returned by insert.
	 */
	private long air_conditioner_id;
	private String air_conditioner_code;
	private String air_conditioner_name;
	/**
	 * on_off, dry, cool, temp and fan_speed are stored exactly as received, with no range or
	 * consistency check between them. A field missing from the request JSON stays at 0.
	 */
	private int on_off;
	private int dry;
	private int cool;
	private int temp;
	private int fan_speed;
	/**
	 * The area and room fields describe where the unit sits. Nothing in this class keeps them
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
	private int sort;

	
	public long getAirConditionerId() {
		return air_conditioner_id;
	}

	public void setAirConditionerId(long _air_conditioner_id) {
		air_conditioner_id = _air_conditioner_id;
	}

	public String getAirConditionerCode() {
		return air_conditioner_code;
	}

	public void setAirConditionerCode(String _air_conditioner_code) {
		air_conditioner_code = _air_conditioner_code;
	}

	public String getAirConditionerName() {
		return air_conditioner_name;
	}

	public void setAirConditionerName(String _air_conditioner_name) {
		air_conditioner_name = _air_conditioner_name;
	}

	public int getOnOff() {
		return on_off;
	}

	public void setOnOff(int _on_off) {
		on_off = _on_off;
	}

	public int getDry() {
		return dry;
	}

	public void setDry(int _dry) {
		dry = _dry;
	}

	public int getCool() {
		return cool;
	}

	public void setCool(int _cool) {
		cool = _cool;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int _temp) {
		temp = _temp;
	}

	public int getFanSpeed() {
		return fan_speed;
	}

	public void setFanSpeed(int _fan_speed) {
		fan_speed = _fan_speed;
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
	 * Getters and setters for room type are interleaved; Gson works on the fields, not on these
	 * methods.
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
