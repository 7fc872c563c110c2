/*
 * Holds one service category: its numeric id, display name and a check-in flag. The handler fills
 * it from request JSON, and the SQL model fills it from query rows.
 */
package com.mitanor.services_service;

public class ServiceCategories {
	private int service_category_id;
	private String service_category_name;
	/**
	 * Boxed, so unlike the primitive id it can be null.
	 */
	private Boolean show_check_in;

	public int getServiceCategoryId(){
		return service_category_id;
	}
	public void setServiceCategoryId(int _service_category_id){
		service_category_id = _service_category_id;
	}
	
	public String getServiceCategoryName(){
		return service_category_name;
	}
	public void setServiceCategoryName(String _service_category_name){
		service_category_name = _service_category_name;
	}
	
	public Boolean getShowCheckIn(){
		return show_check_in;
	}
	public void setShowCheckIn(Boolean _show_check_in){
		show_check_in = _show_check_in;
	}
}
