/*
 * Plain holder for one item-type record: id, name, two integer time settings, and who created and
 * last modified it and when.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundItemType {
	/**
	 * Stays 0 until set; after a successful insert the handler sets it to the key that the insert
	 * returned.
	 */
	private long item_type_id;
	private String item_type_name;
	/**
	 * These two values are copied through unchanged; nothing here checks their range.
	 */
	private int time_to_find_item;
	private int time_to_find_guest;
	/**
	 * Created and modified dates are kept as unparsed strings.
	 */
	private String created_date;
	private long created_by;
	private String last_modified_date;
	private long last_modified_by;
	
	public long getItemTypeId() {
		return this.item_type_id;
	}
	
	public void setItemTypeId(long _item_type_id) {
		this.item_type_id = _item_type_id;
	}
	
	public String getItemTypeName() {
		return this.item_type_name;
	}
	
	public void setItemTypeName(String _item_type_name) {
		this.item_type_name = _item_type_name;
	}
	
	public int getTimeToFindItem() {
		return this.time_to_find_item;
	}
	
	public void setTimeToFindItem(int _time_to_find_item) {
		this.time_to_find_item = _time_to_find_item;
	}
	
	public int getTimeToFindGuest() {
		return this.time_to_find_guest;
	}
	
	public void setTimeToFindGuest(int _time_to_find_guest) {
		this.time_to_find_guest = _time_to_find_guest;
	}
	
	public String getCreatedDate() {
		return this.created_date;
	}
	
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	public long getCreatedBy() {
		return this.created_by;
	}
	
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	
	public String getLastModifiedDate() {
		return this.last_modified_date;
	}
	
	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}
	
	public long getLastModifiedBy() {
		return this.last_modified_by;
	}
	
	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
}
