/*
 * Data holder for one stock-in type record. The handler's Gson fills it from request JSON keys,
 * and the SQL model fills it from result columns; both use the same snake_case names as the
 * fields.
 */
package com.mitanor.items_service;

public class ItemStockInTypes {

    private int item_stock_in_type_id;
    private String item_stock_in_type_name;
    /**
     * Dates are held as text because the SQL model reads them with getString. On insert and update
     * the model binds SQL NULL in their place and does not send these values.
     */
    private String created_date;
    private String last_modified_date;
    /**
     * created_by and last_modified_by go to the insert and update procedures as longs and are read
     * back with getLong.
     */
    private long created_by;
    private long last_modified_by;

    public ItemStockInTypes() {
    }

    public int getItemStockInTypeId() {
        return item_stock_in_type_id;
    }

    public void setItemStockInTypeId(int _item_stock_in_type_id) {
        this.item_stock_in_type_id = _item_stock_in_type_id;
    }

    public String getItemStockInTypeName() {
        return item_stock_in_type_name;
    }

    public void setItemStockInTypeName(String _item_stock_in_type_name) {
        this.item_stock_in_type_name = _item_stock_in_type_name;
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
