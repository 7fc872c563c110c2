/*
 * Plain data holder for one closing-inventory record, which Gson maps to and from JSON in
 * ClosingInventoryHandler, so its snake_case field names are the JSON keys. On add the id is
 * filled from the insert result, and to_date is kept as an unparsed string.
 */
package com.mitanor.inventory_service;

public class ClosingInventory {
	// Chốt tồn
	private long closing_inventory_id;
	private long created_by_id;
	private String created_by_name;
	private String to_date; // ngày chốt
	private long branch_id; // id chi nhanh

	public long getClosingInventoryId() {
		return closing_inventory_id;
	}

	public void setClosingInventoryId(long _closing_inventory_id) {
		this.closing_inventory_id = _closing_inventory_id;
	}

	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}

	public String getToDate() {
		return to_date;
	}

	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
}
