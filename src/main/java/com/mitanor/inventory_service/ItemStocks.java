/*
 * Plain data holder for one item stock record: its id, item, branch, warehouse, effective date,
 * inventory quantity and a first flag, each read and written only through a getter and setter.
 */
package com.mitanor.inventory_service;

public class ItemStocks {
    private long item_stocks_id;
    private long item_id;
    private long branch_id;
    private long warehouse_id;
    private String effective_date;
    /**
     * Kept as a double, so fractional stock quantities survive.
     */
    private double inventory;
    /**
     * A boxed Boolean, so unlike the numeric fields it starts as null and stays null when never
     * set.
     */
    private Boolean is_first;

    public long getItemStocksId() {
        return item_stocks_id;
    }

    public void setItemStocksId(long _item_stocks_id) {
        item_stocks_id = _item_stocks_id;
    }

    public long getItemId() {
        return item_id;
    }

    public void setItemId(long _item_id) {
        item_id = _item_id;
    }

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long value) {
        branch_id = value;
    }

    public long getWarehouseId() {
        return warehouse_id;
    }

    public void setWarehouseId(long _warehouse_id) {
        warehouse_id = _warehouse_id;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        effective_date = _effective_date;
    }

    public double getInventory() {
        return inventory;
    }

    public void setInventory(double _inventory) {
        inventory = _inventory;
    }

    public Boolean getIsFirst() {
        return is_first;
    }

    public void setIsFirst(Boolean _is_first) {
        is_first = _is_first;
    }
}
