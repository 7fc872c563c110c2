/*
 * Data holder for one stock-out type: its int id, a name, creation and last-change dates kept as
 * strings, and the ids of who created and last changed it.
 */
package com.mitanor.export_item_service;

public class ItemStockOutTypes {

    /**
     * After a successful insert, addItemStockOutTypes in the handler overwrites this field with
     * the id the store returned.
     */
    private int item_stock_out_type_id;
    private String item_stock_out_type_name;
    /**
     * Dates are plain text with no format check here, so any string that is set comes back
     * unchanged.
     */
    private String created_date;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;

    /**
     * The empty constructor lets the handler create a blank object and have selectByID fill it
     * through the setters.
     */
    public ItemStockOutTypes() {
    }

    public int getItemStockOutTypeId() {
        return this.item_stock_out_type_id;
    }

    public void setItemStockOutTypeId(int _item_stock_out_type_id) {
        this.item_stock_out_type_id = _item_stock_out_type_id;
    }

    public String getItemStockOutTypeName() {
        return this.item_stock_out_type_name;
    }

    public void setItemStockOutTypeName(String _item_stock_out_type_name) {
        this.item_stock_out_type_name = _item_stock_out_type_name;
    }

    public String getCreatedDate() {
        return this.created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public String getLastModifiedDate() {
        return this.last_modified_date;
    }

    public void setLastModifiedDate(String _last_modified_date) {
        this.last_modified_date = _last_modified_date;
    }

    public long getCreatedBy() {
        return this.created_by;
    }

    public void setCreatedBy(long _created_by) {
        this.created_by = _created_by;
    }

    public long getLastModifiedBy() {
        return this.last_modified_by;
    }

    public void setLastModifiedBy(long _last_modified_by) {
        this.last_modified_by = _last_modified_by;
    }

}
