/*
 * Carries one stock-in type record between the JSON request, the SQL table and the JSON response.
 * Gson fills and writes it by field name, so the snake_case field names double as the JSON keys,
 * and the SQL model binds and reads the same names as columns.
 */
package com.mitanor.import_item_service;

public class ItemStockInTypes {
    /**
     * The database generates this id on insert, and the handler copies the new id in here after a
     * successful add.
     */
    private int item_stock_in_type_id ;
    private String item_stock_in_type_name ;
    private String created_date ;
    private String last_modified_date ;
    private long created_by ;
    private long last_modified_by ;
    
    public int getItemStockInTypeId() { return item_stock_in_type_id; }
    public void setItemStockInTypeId(int _item_stock_in_type_id) {item_stock_in_type_id=_item_stock_in_type_id;}
    
    public String getItemStockInTypeName() { return item_stock_in_type_name; }
    public void setItemStockInTypeName(String _item_stock_in_type_name) {item_stock_in_type_name=_item_stock_in_type_name;}
    
    public String getCreatedDate() { return created_date; }
    public void setCreatedDate(String _created_date) {created_date=_created_date;}
    
    public String getLastModifiedDate() { return last_modified_date; }
    public void setLastModifiedDate(String _last_modified_date) {last_modified_date=_last_modified_date;}
    
    public long getCreatedBy() { return created_by; }
    public void setCreatedBy(long _created_by) {created_by=_created_by;}
    
    public long getLastModifiedBy() { return last_modified_by; }
    public void setLastModifiedBy(long _last_modified_by) {last_modified_by=_last_modified_by;}
    
}
