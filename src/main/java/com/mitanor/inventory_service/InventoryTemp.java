/*
 * Carries one temporary inventory record, filled from request JSON by Gson through its snake_case
 * field names and sent back as the response payload. Plain getters and setters expose each field,
 * with no checks on values.
 */
package com.mitanor.inventory_service;

public class InventoryTemp {
    /**
     * Set to the key that the data layer returns after an insert, so the response shows the new
     * record's id.
     */
    private long inventory_id;
    /**
     * Kept as text; nothing here parses or checks the date format.
     */
    private String effective_date;
    private long item_id;
    private String item_name;
    private String sku;
    private String barcode;
    private String generate_code;
    /**
     * Primitive, so it is 0 when the request omits it.
     */
    private int type_code;
    /**
     * A double, so fractional quantities pass through unchanged.
     */
    private double quantity;
    private long warehouse_id;
    private String warehouse_name;
    private long vendor_id;
    /**
     * Boxed Boolean, so it stays null when the JSON omits it, unlike the primitive fields, which
     * default to 0.
     */
    private Boolean is_closing;

    public long getInventoryId() {
        return inventory_id;
    }

    public void setInventoryId(long _inventory_id) {
        this.inventory_id = _inventory_id;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }

    public long getItemId() {
        return item_id;
    }

    public void setItemId(long _item_id) {
        this.item_id = _item_id;
    }
    
    public String getSku() {
        return sku;
    }

    public void setSku(String _sku) {
        this.sku = _sku;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String _barcode) {
        this.barcode = _barcode;
    }
    
    public String getGenerateCode() {
        return generate_code;
    }

    public void setGenerateCode(String _generate_code) {
        this.generate_code = _generate_code;
    }

    public int getTypeCode() {
        return type_code;
    }

    public void setTypeCode(int _type_code) {
        this.type_code = _type_code;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double _quantity) {
        this.quantity = _quantity;
    }
    
    public long getWarehouseId() {
        return warehouse_id;
    }

    public void setWarehouseId(long _warehouse_id) {
        this.warehouse_id = _warehouse_id;
    }

    public long getVendorId() {
        return vendor_id;
    }

    public void setVendorId(long _vendor_id) {
        this.vendor_id = _vendor_id;
    }
    
    public Boolean getIsClosing() {
        return is_closing;
    }

    public void setIsClosing(Boolean _is_closing) {
        this.is_closing = _is_closing;
    }
}
