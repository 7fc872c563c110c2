/*
 * Location record that can form a tree: each node keeps its parent's id and name and a list of
 * child locations, and may carry a list of room booking views. Other fields hold the code, sort
 * order, type, active flag, image path, creator and a master data id.
 */
package com.mitanor.setting_service;

import com.mitanor.setting_service.view.LocationsRoomBookings;

import java.util.ArrayList;
import java.util.List;

public class Locations {
	private int location_id;
	/**
	 * Code, creator name and master data id default to empty strings and creator id to 0, so an
	 * unset record still has non-null values for them.
	 */
	private String code = "";
	private String location_name = null;
	private Integer parent_id = null;
	private String parent_name = null;
	private Integer sort;
	private Integer types;
	private Boolean is_active;
	private String image_path;
	/**
	 * Starts as an empty list, so children can be added without a null check; setChildrenItems
	 * replaces the list itself.
	 */
	private List<Locations> children = new ArrayList<Locations>();
	/**
	 * Stays null until setApartmentList is called, unlike children, which starts empty.
	 */
	private List<LocationsRoomBookings> rooms_list = null;
	private long created_by_id = 0;
	private String created_by_name = "";
	private String master_data_id = "";
	
	public int getLocationId () {
		return this.location_id ;
	}

	public void setLocationId ( int _location_id) {
		this.location_id = _location_id;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String v) {
		this.code = v;
	}

	public String getName () {
		return this.location_name ;
	}

	public void setName ( String _name) {
		this.location_name = _name;
	}

	public int getParentId () {
		return this.parent_id ;
	}

	public void setParentId ( int _parent_id) {
		this.parent_id = _parent_id;
	}

	public String getParentName () {
		return this.parent_name ;
	}

	public void setParentName ( String _name) {
		this.parent_name = _name;
	}
	
	
	public int getSort () {
		return this.sort;
	}

	public void setSort ( int _sort) {
		this.sort = _sort;
	}
	
	public Integer getTypes() { return this.types; }
	public void setTypes(Integer value) { this.types = value; }
	
	/**
	 * Boxed Boolean, so it can be null when no value has been set.
	 */
	public Boolean getIsActive() { return this.is_active; }
	
	public void setIsActive(Boolean value) { this.is_active = value; }
	
	public List<LocationsRoomBookings> getApartmentList() {
		return rooms_list;
	}

	public void setApartmentList(List<LocationsRoomBookings> value) {
		this.rooms_list  = value;
	}
	
	public List<Locations> getChildrenItems() {
		return children;
	}

	public void setChildrenItems(List<Locations> childrenItems) {
		children = childrenItems;
	}

	public String getImagePath() {
		return image_path;
	}

	public void setImagePath(String value) {
		this.image_path = value;
	}

	public long getCreatedById() {
		return this.created_by_id;
	}
	
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}
	

	public String getCreatedByName() {
		return this.created_by_name;
	}
	
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	
	public String getMasterDataId() { return this.master_data_id; }

	public void setMasterDataId(String value) { this.master_data_id = value; }
}
