/*
 * Plain data holder for one item type, with getters and setters and no logic; the handler fills it
 * from request json with Gson, which matches json keys to these snake_case field names.
 */
package com.mitanor.items_service;

/**
 * The class item_types
 */
public class ItemTypes {

	/**
	 * Set by the handler from the storage result after a successful insert, so any value in an add
	 * request is replaced.
	 */
	private int item_type_id;

	private String item_type_name;

	/**
	 * Dates are held as text and user ids as long.
	 */
	private String created_date;

	private String last_modified_date;

	private long created_by;

	private long last_modified_by;

	// item_typeId
	public int getItemTypeId() {
		return this.item_type_id;
	}

	public void setItemTypeId(int _item_type_id) {
		this.item_type_id = _item_type_id;
	}

	// item_type_name
	public String getItemTypeName() {
		return this.item_type_name;
	}

	public void setItemTypeName(String _item_type_name) {
		this.item_type_name = _item_type_name;
	}

	// created_date
	public String getCreatedDate() {
		return this.created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	// last_modified_date
	public String getLastModifiedDate() {
		return this.last_modified_date;
	}

	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}

	// created_by
	public long getCreatedBy() {
		return this.created_by;
	}

	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}

	// last_modified_by
	public long getLastModifiedBy() {
		return this.last_modified_by;
	}

	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}

}
