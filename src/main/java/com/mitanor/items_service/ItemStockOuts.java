/*
 * Mutable data holder for one stock-out record: warehouse, stock-out type, date, customer and
 * remark, keyed by item_stock_out_id. Gson fills and serializes it by field name, and
 * ItemStockOutsModelSQL reads and writes it through the getters and setters. The snake_case field
 * names therefore serve as the JSON keys and also match the result-set column labels.
 */
package com.mitanor.items_service;

public class ItemStockOuts {

    /**
     * Zero on a new object. Add sets it from the id that insert returns, and update sends it as
     * the key of the row to change.
     */
    private long item_stock_out_id;
    private int item_warehouse_id;
    private int item_stock_out_type_id;
    /**
     * Kept as text and bound with setString, so no date parsing or format check happens here.
     */
    private String stock_date;
    private long customer_id;
    private String customer_name;
    private String full_address;
    private String remark;

    public ItemStockOuts() {

    }

    public long getItemStockOutId() {
        return item_stock_out_id;
    }

    public void setItemStockOutId(long _item_stock_out_id) {
        this.item_stock_out_id = _item_stock_out_id;
    }

    public int getItemWarehouseId() {
        return item_warehouse_id;
    }

    public void setItemWarehouseId(int _item_warehouse_id) {
        this.item_warehouse_id = _item_warehouse_id;
    }

    public int getItemStockOutTypeId() {
        return item_stock_out_type_id;
    }

    public void setItemStockOutTypeId(int _item_stock_out_type_id) {
        this.item_stock_out_type_id = _item_stock_out_type_id;
    }

    public String getStockDate() {
        return stock_date;
    }

    public void setStockDate(String _stock_date) {
        this.stock_date = _stock_date;
    }

    public long getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(long _customer_id) {
        this.customer_id = _customer_id;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public void setCustomerName(String _customer_name) {
        this.customer_name = _customer_name;
    }

    public String getFullAddress() {
        return full_address;
    }

    public void setFullAddress(String _full_address) {
        this.full_address = _full_address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }
}
