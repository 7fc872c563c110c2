/*
 * Mutable data holder for one item stock record: the warehouse, item and unit it covers, a from/to
 * date range as text, and quantity and amount pairs labelled from, in, out and current. It only
 * stores values; nothing here computes one figure from another or checks them against each other.
 * Gson maps JSON keys to these field names, and ItemStocksHandler.addItemStocks writes the newly
 * created id back through setItemStockId.
 */
package com.mitanor.items_service;

public class ItemStocks {

    /**
     * Zero on a fresh object. Add fills it from the DAO's returned id, and detail and delete
     * requests name a record by the item_stock_id key.
     */
    private long item_stock_id;
    private int item_warehouse_id;
    private long item_id;
    private int unit_id;
    /**
     * Both dates are plain strings, with no parsing and no ordering check between from_date and
     * to_date.
     */
    private String from_date;
    private String to_date;
    /**
     * Each quantity has a matching amount field. All eight are doubles and stay 0.0 when absent
     * from the parsed JSON.
     */
    private double stock_quantity_from;
    private double stock_amount_from;
    private double stock_quantity_in;
    private double stock_amount_in;
    private double stock_quantity_out;
    private double stock_amount_out;
    /**
     * The current pair is stored as given, not derived from the from, in and out pairs.
     */
    private double stock_quantity_current;
    private double stock_amount_current;

    public ItemStocks() {

    }

    public long getItemStockId() {
        return item_stock_id;
    }

    public void setItemStockId(long _item_stock_id) {
        this.item_stock_id = _item_stock_id;
    }

    public int getItemWarehouseId() {
        return item_warehouse_id;
    }

    public void setItemWarehouseId(int _item_warehouse_id) {
        this.item_warehouse_id = _item_warehouse_id;
    }

    public long getItemId() {
        return item_id;
    }

    public void setItemId(long _item_id) {
        this.item_id = _item_id;
    }

    public int getUnitId() {
        return unit_id;
    }

    public void setUnitId(int _unit_id) {
        this.unit_id = _unit_id;
    }

    public String getFromDate() {
        return from_date;
    }

    public void setFromDate(String _from_date) {
        this.from_date = _from_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    public double getStockQuantityFrom() {
        return stock_quantity_from;
    }

    public void setStockQuantityFrom(double _stock_quantity_from) {
        this.stock_quantity_from = _stock_quantity_from;
    }

    public double getStockAmountFrom() {
        return stock_amount_from;
    }

    public void setStockAmountFrom(double _stock_amount_from) {
        this.stock_amount_from = _stock_amount_from;
    }

    public double getStockQuantityIn() {
        return stock_quantity_in;
    }

    public void setStockQuantityIn(double _stock_quantity_in) {
        this.stock_quantity_in = _stock_quantity_in;
    }

    public double getStockAmountIn() {
        return stock_amount_in;
    }

    public void setStockAmountIn(double _stock_amount_in) {
        this.stock_amount_in = _stock_amount_in;
    }

    public double getStockQuantityOut() {
        return stock_quantity_out;
    }

    public void setStockQuantityOut(double _stock_quantity_out) {
        this.stock_quantity_out = _stock_quantity_out;
    }

    public double getStockAmountOut() {
        return stock_amount_out;
    }

    public void setStockAmountOut(double _stock_amount_out) {
        this.stock_amount_out = _stock_amount_out;
    }

    public double getStockQuantityCurrent() {
        return stock_quantity_current;
    }

    public void setStockQuantityCurrent(double _stock_quantity_current) {
        this.stock_quantity_current = _stock_quantity_current;
    }

    public double getStockAmountCurrent() {
        return stock_amount_current;
    }

    public void setStockAmountCurrent(double _stock_amount_current) {
        this.stock_amount_current = _stock_amount_current;
    }
}
