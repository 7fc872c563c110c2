/*
 * Holds one package record as a plain bean with a getter and setter for each field.
 * PackagesHandler fills it from request JSON through Gson, which matches JSON keys to the
 * snake_case field names here, not to the accessor names. It then passes the object to
 * PackagesModel for insert, update or lookup, and serializes it back into responses.
 */
package com.mitanor.order_service;

public class Packages {
    private long package_id;
	private String package_name;
	private String description;
	/**
	 * The quantity limits and is_active are boxed and start as null, so a request that leaves them
	 * out can be told apart from one that sends 0 or false.
	 */
	private Double min_qty = null;
	private Double max_qty = null;
	private String category_id;
	private String logo_path;
	private int position;
	private String check_quantity_base_on;
	private Boolean is_active = null;
	private int unit_id;
	private String unit_name;
	
	/**
	 * After a successful insert the handler sets this id from the value the model returns.
	 */
	public long getPackageId() { return package_id; }
	public void setPackageId(long _package_id) { this.package_id = _package_id; }
	public String getPackageName() { return package_name; }
	public void setPackageName(String _package_name) { this.package_name = _package_name; }
	public String getDescription() { return description; }
	public void setDescription(String _description) { this.description = _description; }
	public Double getMinQty() { return min_qty; }
	public void setMinQty(Double _min_qty) { this.min_qty = _min_qty; }
	public Double getMaxQty() { return max_qty; }
	public void setMaxQty(Double _max_qty) { this.max_qty = _max_qty; }
	public String getCategoryId() { return category_id; }
	public void setCategoryId(String _category_id) { this.category_id = _category_id; }
	public String getLogoPath() { return logo_path; }
	public void setLogoPath(String _logo_path) { this.logo_path = _logo_path; }
	public int getPosition() { return position; }
	public void setPosition(int value) { this.position = value; }
	public String getCheckQuantityBaseOn() { return check_quantity_base_on; }
	public void setCheckQuantityBaseOn(String value) { this.check_quantity_base_on = value; }
	public Boolean getIsActive() { return is_active; }
	public void setIsActive(Boolean value) { this.is_active = value; }
	public int getUnitId() { return unit_id; }
	public void setUnitId(int value) { this.unit_id = value; }
	public String getUnitName() { return unit_name; }
	public void setUnitName(String value) { this.unit_name = value; }
	
}
