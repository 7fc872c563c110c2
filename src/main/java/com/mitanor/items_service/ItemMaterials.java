/*
 * Carries one item material record, with its id, name and creation and last-change audit fields,
 * for request parsing and JSON responses.
 */
package com.mitanor.items_service;

public class ItemMaterials {

	/**
	 * Set by the add handler from the insert result; 0 until then.
	 */
	private int item_material_id;
    private String item_material_name;
	/**
	 * Dates are held as strings, so their format is whatever the source supplies.
	 */
	private String created_date;
	private String last_modified_date;
	/**
	 * Creator and last editor are held as long ids.
	 */
	private long created_by;
	private long last_modified_by;


    public int getItemMaterialId() {
        return item_material_id;
    }

    public void setItemMaterialId(int _item_material_id) {
        this.item_material_id = _item_material_id;
    }

    public String getItemMaterialName() { return item_material_name; }

    public void setItemMaterialName(String _item_material_name) {
        this.item_material_name = _item_material_name;
    }
	
	public String getCreatedDate() {
		return created_date;
	}
	
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	public String getLastModifiedDate() {
		return last_modified_date;
	}
	
	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}
	
	public long getCreatedBy() {
		return created_by;
	}
	
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	
	public long getLastModifiedBy() {
		return last_modified_by;
	}
	
	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
	

}
