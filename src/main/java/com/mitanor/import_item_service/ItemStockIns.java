/*
 * Holds one stock-in record's header data: warehouse, branch, type, dates, vendor, staff, payment
 * and discount figures, and inventory flags. Gson reads and writes it by field name, so the
 * snake_case field names, not the accessor names, are the JSON keys. Primitive fields take 0 or
 * false when their key is absent, while reference fields stay null.
 */
package com.mitanor.import_item_service;

public class ItemStockIns {
    private long item_stock_in_id ;
    private int item_warehouse_id ;
    private long branch_id ;
    /**
     * Declared int, matching the id type in ItemStockInTypes and like item_warehouse_id, while the
     * other numeric ids here are long.
     */
    private int item_stock_in_type_id ;
    /**
     * Dates are kept as text, and nothing in this class parses or checks them, so the format is
     * whatever the caller supplies.
     */
    private String stock_date ;
    private String import_date ;
    /**
     * The explicit null equals the default for a String field.
     */
    private String to_date = null;
    private long vendor_id ;
    private String vendor_name ;
    private String vendor_address ;
    private String remark ;
    private String invoice_code ;
    private long created_by_id ;
    private String created_by_name ;
    private long employee_id ;
    private String employee_name ;
    /**
     * Unlike the other ids, this one is a String.
     */
    private String delivery_method_id ;
    /**
     * Boxed, so it has three states: true, false, or null when the key was not given.
     */
    private Boolean exclude_shipping_cost ;
    /**
     * The amounts are binary doubles, so a value such as 0.1 is held only approximately.
     */
    private double total_payment ;
    private String discount_type ;
    private double discount ;
    private double discount_amount ;
    private String discount_remark ;
    private double paid_after_discount ;
    /**
     * The JSON key is this field's name as spelled, is_colosing_inventory, even though the
     * accessors say IsClosingInventory.
     */
    private boolean is_colosing_inventory = false ;
    private int stocks_type ;
    private long from_branch_id ;
    
    public long getItemStockInId() { return item_stock_in_id; }
    public void setItemStockInId(long _item_stock_in_id) {item_stock_in_id=_item_stock_in_id;}
    
    public int getItemWarehouseId() { return item_warehouse_id; }
    public void setItemWarehouseId(int _item_warehouse_id) {item_warehouse_id=_item_warehouse_id;}
    
    public long getBranchId() { return branch_id; }
    public void setBranchId(long _branch_id) {branch_id=_branch_id;}
    
    public int getItemStockInTypeId() { return item_stock_in_type_id; }
    public void setItemStockInTypeId(int _item_stock_in_type_id) {item_stock_in_type_id=_item_stock_in_type_id;}
    
    public String getStockDate() { return stock_date; }
    public void setStockDate(String _stock_date) {stock_date=_stock_date;}
    
    public String getImportDate() { return import_date; }
    public void setImportDate(String _import_date) {import_date=_import_date;}
    
    public String getToDate() { return to_date; }
    public void setToDate(String _to_date) {to_date=_to_date;}
    
    public long getVendorId() { return vendor_id; }
    public void setVendorId(long _vendor_id) {vendor_id=_vendor_id;}
    
    public String getVendorName() { return vendor_name; }
    public void setVendorName(String _vendor_name) {vendor_name=_vendor_name;}
    
    public String getVendorAddress() { return vendor_address; }
    public void setVendorAddress(String _vendor_address) {vendor_address=_vendor_address;}
    
    public String getRemark() { return remark; }
    public void setRemark(String _remark) {remark=_remark;}
    
    public String getInvoiceCode() { return invoice_code; }
    public void setInvoiceCode(String _invoice_code) {invoice_code=_invoice_code;}
    
    public long getCreatedById() { return created_by_id; }
    public void setCreatedById(long _created_by_id) {created_by_id=_created_by_id;}
    
    public String getCreatedByName() { return created_by_name; }
    public void setCreatedByName(String _created_by_name) {created_by_name=_created_by_name;}
    
    public long getEmployeeId() { return employee_id; }
    public void setEmployeeId(long _employee_id) {employee_id=_employee_id;}
    
    public String getEmployeeName() { return employee_name; }
    public void setEmployeeName(String _employee_name) {employee_name=_employee_name;}
    
    public String getDeliveryMethodId() { return delivery_method_id; }
    public void setDeliveryMethodId(String _delivery_method_id) {delivery_method_id=_delivery_method_id;}
    
    public Boolean getExcludeShippingCost() { return exclude_shipping_cost; }
    public void setExcludeShippingCost(Boolean _exclude_shipping_cost) {exclude_shipping_cost=_exclude_shipping_cost;}
    
    public double getTotalPayment() { return total_payment; }
    public void setTotalPayment(double _total_payment) {total_payment=_total_payment;}
    
    public String getDiscountType() { return discount_type; }
    public void setDiscountType(String _discount_type) {discount_type=_discount_type;}
    
    public double getDiscount() { return discount; }
    public void setDiscount(double _discount) {discount=_discount;}
    
    public double getDiscountAmount() { return discount_amount; }
    public void setDiscountAmount(double _discount_amount) {discount_amount=_discount_amount;}
    
    public String getDiscountRemark() { return discount_remark; }
    public void setDiscountRemark(String _discount_remark) {discount_remark=_discount_remark;}
    
    public double getPaidAfterDiscount() { return paid_after_discount; }
    public void setPaidAfterDiscount(double _paid_after_discount) {paid_after_discount=_paid_after_discount;}
    
    /**
     * Named getIs rather than is, so JavaBeans-based tools see a property called
     * isClosingInventory; Gson ignores accessors.
     */
    public boolean getIsClosingInventory() { return is_colosing_inventory; }
    public void setIsClosingInventory(boolean _is_colosing_inventory) {is_colosing_inventory=_is_colosing_inventory;}
    
    public int getStocksType() { return stocks_type; }
    public void setStocksType(int _stocks_type) {stocks_type=_stocks_type;}
    
    public long getFromBranchId() { return from_branch_id; }
    public void setFromBranchId(long _from_branch_id) {from_branch_id = _from_branch_id;}
    
    /**
     * Public, unlike the other fields, so it can be set directly as well as through its accessors;
     * Gson still maps it by name.
     */
    public long item_stock_out_id ;
    public long getItemStockOutId() { return item_stock_out_id; }
    public void setItemStockOutId(long _item_stock_out_id) {item_stock_out_id = _item_stock_out_id;}
    
}
