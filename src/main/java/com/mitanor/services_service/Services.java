/*
 * Holds one service with its price, unit, status, category, image path and tax setting. The
 * constructor sets all four strings to empty so they start non-null, while the numeric fields
 * start at zero or, for status and tax, at -1.
 */
package com.mitanor.services_service;

public class Services {
	private long service_id;
	private String service_name;
	/**
	 * Boxed, so it stays null until set, unlike the other numbers.
	 */
	private Double price;
	private int unit_id;
	private String unit_name;
	/**
	 * -1 until set, which marks a status that was never assigned, since 0 may be a real value.
	 */
	private int status = -1;
	private int service_category_id;
	private String service_category_name;
	private String image_path ;
	/**
	 * Same -1 default as status, so an unset tax choice can be told apart from an explicit 0.
	 */
	private int include_tax = -1;

	/**
	 * Empty strings here keep the getters from returning null unless a setter is given null.
	 */
	public Services() {
		service_name = "";
		unit_name = "";
		service_category_name = "";
		image_path = "";
	}

	public long getServiceId() {
		return service_id;
	}

	public void setServiceId(long _service_id) {
		service_id = _service_id;
	}

	public String getServiceName() {
		return service_name;
	}

	public void setServiceName(String _service_name) {
		service_name = _service_name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double _price) {
		price = _price;
	}

	public int getUnitId() {
		return unit_id;
	}

	public void setUnitId(int _unit_id) {
		unit_id = _unit_id;
	}

	public String getUnitName() {
		return unit_name;
	}

	public void setUnitName(String _unit_name) {
		unit_name = _unit_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		status = _status;
	}
	
	public int getServiceCategoryId(){
		return service_category_id;
	}
	public void setServiceCategoryId(int _service_category_id){
		service_category_id = _service_category_id;
	}
	
	public String getServiceCategoryName(){
		return service_category_name;
	}
	public void setServiceCategoryName(String value){
		service_category_name = value;
	}
	
	public String getImagePath() {
		return image_path;
	}

	public void setImagePath(String _image_path) {
		image_path = _image_path;
	}

	public int getIncludeTax() {
		return include_tax;
	}

	public void setIncludeTax(int value) {
		include_tax = value;
	}
}
