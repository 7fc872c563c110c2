/*
 * Holds one item color record as a mutable bean: an int id, a name, creation and last-modified
 * dates kept as strings, and the ids of the users who created and last changed it. The handler
 * fills it from request JSON through Gson and echoes it in replies. The SQL model fills it from
 * result columns named like the fields.
 */
package com.mitanor.items_service;

public class ItemColors {

    private int item_color_id;
    private String item_color_name;
    /**
     * The dates stay strings because the SQL model reads them with getString, and insert and
     * update bind null in their place rather than these values.
     */
    private String created_date;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;

    public ItemColors() {
        
    }
    
    public int getItemColorId() {
        return item_color_id;
    }
    
    public void setItemColorId(int _item_color_id) {
        item_color_id = _item_color_id;
    }
    
    public String getItemColorName() {
        return item_color_name;
    }
    
    public void setItemColorName(String _item_color_name) {
        item_color_name = _item_color_name;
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
    
}
