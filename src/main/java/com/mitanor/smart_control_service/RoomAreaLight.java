/*
 * Holds one light's state together with the area and room it belongs to, as a plain bean of
 * private fields with getters and setters. RoomAreaHandler attaches these to areas and serializes
 * them with a default Gson, which writes the snake_case field names as the JSON keys. Renaming a
 * field therefore changes the reply format.
 */
package com.mitanor.smart_control_service;

public class RoomAreaLight {
	
	private long light_id;
	private String light_code;		
    private String light_name;
    /**
     * The setters enforce no range for on_off, is_active_brightness or brightness; any int is
     * stored as given and serialized unchanged.
     */
    private int on_off;
    private int is_active_brightness;
    private int brightness;  
      
	/**
	 * Grouping key: RoomAreaHandler.getRoomAreaLight attaches a light to the area whose id equals
	 * this value.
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
     * Only stored here; nothing in this class orders lights by it, and getRoomAreaLight keeps the
     * input order.
     */
    private int sort;
    
    public long getLightId() {
        return light_id;
    }
    public void setLightId(long _light_id) {
    	light_id = _light_id;
    }
    public String getLightCode() {
    	return light_code;
    }
    public void setLightCode(String _light_code) {
    	light_code = _light_code;
    }
    public String getLightName() {
    	return light_name;
    }
    public void setLightName(String _light_name) {
    	light_name = _light_name;
    }
    public int getOnOff() {
    	return on_off;
    }
    public void setOnOff(int _on_off) {
    	on_off = _on_off;
    }    
    public int getIsActiveBrightness() {
    	return is_active_brightness;
    }
    public void setIsActiveBrightness(int value) {
    	is_active_brightness = value;
    }
    public int getBrightness() {
    	return brightness;
    }
    public void setBrightness(int _brightness) {
    	brightness = _brightness;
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
    	room_name = value;
    }    
    public String getRoomTypeName() {
    	return room_type_name;
    }
    public void setRoomTypeId(long value) {
    	room_type_id = value;
    }    
    public long getRoomTypeId() {
    	return room_type_id;
    }
    public void setRoomTypeName(String value) {
    	room_type_name = value;
    }     
    public int getSort() {
    	return sort;
    }
    public void setSort(int value) {
    	sort = value;
    }    	    	  
}
