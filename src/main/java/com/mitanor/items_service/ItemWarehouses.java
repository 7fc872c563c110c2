/*
 * Holds one item warehouse record: branch id, warehouse id, name, two date strings and two user
 * ids, each with a getter and setter. The handler fills it from request JSON through Gson, or
 * passes it to the model to be filled, and copies the new id into it after an insert.
 */
package com.mitanor.items_service;

public class ItemWarehouses {
	private long branch_id;
	/**
	 * Zero until set. After a successful add, the handler stores the id returned by insert here.
	 */
	private int item_warehouse_id;
	private String item_warehouse_name;
	/**
	 * Both dates are plain strings; no parsing or format check happens in this class.
	 */
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;
	
	public int getItemWarehouseId(){
		return(item_warehouse_id);
	}
	
	public void setBranchId(long value){
		branch_id=value;
	}
	
	public long getBranchId(){
		return(branch_id);
	}
	
	public void setItemWarehouseId(int _item_warehouse_id){
		item_warehouse_id=_item_warehouse_id;
	}
	
	public String getItemWarehouseName(){
		return(item_warehouse_name);
	}
	
	public void setItemWarehouseName(String _item_warehouse_name){
		item_warehouse_name=_item_warehouse_name;
	}
	
	public String getCreatedDate(){
		return(created_date);
	}
	
	public void setCreatedDate(String _created_date){
		created_date=_created_date;
	}
	
	public String getLastModifiedDate(){
		return(last_modified_date);
	}
	
	public void setLastModifiedDate(String _last_modified_date){
		last_modified_date=_last_modified_date;
	}
	
	public long getCreatedBy(){
		return(created_by);
	}
	
	public void setCreatedBy(long _created_by){
		created_by=_created_by;
	}
	
	public long getLastModifiedBy(){
		return(last_modified_by);
	}
	
	public void setLastModifiedBy(long _last_modified_by){
		last_modified_by=_last_modified_by;
	}
}
