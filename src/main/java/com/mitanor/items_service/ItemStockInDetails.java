/*
 * Holds one stock-in detail line as a mutable bean. It carries its own id, the id of the stock-in
 * it belongs to, item and unit ids, quantity, price and amount as doubles, and a free-text remark.
 * The handler fills it from the item_stock_in_details member of request JSON through Gson, sets
 * the detail id after each insert attempt, and echoes it in replies.
 */
package com.mitanor.items_service;

public class ItemStockInDetails {

    private long item_stock_in_detail_id;
    private long item_stock_in_id;
    private long item_id;
    private int unit_id;
    private double quantity;
    private double price;
    /**
     * amount is stored as given; nothing here computes it from quantity and price.
     */
    private double amount;
    private String remark;

    public ItemStockInDetails() {
        
    }
    
    public long getItemStockInDetailId() {
        return item_stock_in_detail_id;
    }
    
    public void setItemStockInDetailId(long _item_stock_in_detail_id) {
        item_stock_in_detail_id = _item_stock_in_detail_id;
    }
    
    public long getItemStockInId() {
        return item_stock_in_id;
    }
    
    public void setItemStockInId(long _item_stock_in_id) {
        item_stock_in_id = _item_stock_in_id;
    }
    
    public long getItemId() {
        return item_id;
    }
    
    public void setItemId(long _item_id) {
        item_id = _item_id;
    }
    
    public int getUnitId() {
        return unit_id;
    }
    
    public void setUnitId(int _unit_id) {
        unit_id = _unit_id;
    }
    
    public double getQuantity() {
        return quantity;
    }
    
    public void setQuantity(double _quantity) {
        quantity = _quantity;
    }
    
    public double getPrice() {
        return price;
    }
    
    public void setPrice(double _price) {
        price = _price;
    }
    
    public double getAmount() {
        return amount;
    }
    
    public void setAmount(double _amount) {
        amount = _amount;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String _remark) {
        remark = _remark;
    }
    
}
