/*
 * Mutable bean holding one category record: its id, name, status, description, parent category id,
 * created and modified dates and user ids, logo path and sort order. Each value has a plain getter
 * and setter with no checks. The handler fills it from request JSON with Gson and serializes it
 * back into responses.
 */
package com.mitanor.items_service;

public class Categories{
	/**
	 * Gson binds by field name, not through the accessors, so these snake_case names are the JSON
	 * keys read from requests and written to responses; renaming a field changes the wire format.
	 */
	private int category_id;
	private String category_name;
	private int status;
	private String description;
	/**
	 * An int, so a request that omits it leaves 0, the Java default.
	 */
	private int parent_category_id;
	/**
	 * Both dates are kept as strings exactly as supplied or loaded; nothing here parses or
	 * validates them.
	 */
	private String created_date;
	private String last_modified_date;
	/**
	 * Audit user ids are long, unlike the int category ids, and default to 0 when not set.
	 */
	private long created_by;
	private long last_modified_by;
	private String logo_path;
	private int sort;
	
	public int getCategoryId() {
		return category_id;
	}
	public void setCategoryId(int _category_id) {
		category_id = _category_id;
	}
	
	public String getCategoryName() {
		return category_name;
	}
	public void setCategoryName(String _category_name) {
		category_name = _category_name;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int _status) {
		status = _status;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		description = _description;
	}
	
	public int getParentCategoryId() {
		return parent_category_id;
	}
	public void setParentCategoryId(int _parent_category_id) {
		parent_category_id = _parent_category_id;
	}
	
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	
	public String getLastModifiedDate() {
		return last_modified_date;
	}
	public void setLastModifiedDate(String _last_modified_date) {
		last_modified_date = _last_modified_date;
	}
	
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		created_by = _created_by;
	}
	
	public long getLastModifiedBy() {
		return last_modified_by;
	}
	public void setLastModifiedBy(long _last_modified_by) {
		last_modified_by = _last_modified_by;
	}
	
	public String getLogoPath() {
		return logo_path;
	}
	public void setLogoPath(String _logo_path) {
		logo_path = _logo_path;
	}
	
	public int getSort() {
		return sort;
	}
	public void setSort(int value) {
		this.sort = value;
	}

}
