/*
 * Carries one stock-out record between the handler, the model and JSON. The handler gets it from
 * the Gson-parsed request wrapper, checks its stocks_type, sets its id after an insert and
 * serializes it back into responses. Gson maps fields by their declared names, so these snake_case
 * names are the JSON keys, and renaming a field changes the request and response format.
 */
package com.mitanor.export_item_service;

public class ItemStockOuts {
	/**
	 * Stays 0 until the handler copies in the id returned by a successful insert.
	 */
	private long item_stock_out_id;
	private int item_warehouse_id;
	private long branch_id;
	private int item_stock_out_type_id;
	/**
	 * Dates are kept as strings, so nothing here checks or converts their format.
	 */
	private String stock_date;
	private String export_date;
	private String to_date;
	private long vendor_id;
	private String vendor_name;
	private String vendor_address;
	private String remark;
	private String invoice_code;
	private long created_by_id;
	private String created_by_name;
	private long employee_id;
	private String employee_name;
	/**
	 * Held as a string even though it is named as an id, unlike the numeric ids above.
	 */
	private String delivery_method_id;
	/**
	 * A Boolean wrapper, unlike the other flags, so it is null when the JSON leaves it out, and
	 * unboxing the getter's result would then throw.
	 */
	private Boolean exclude_shipping_cost;
	private double total_payment;
	private String discount_type;
	private double discount;
	private double discount_amount;
	private String discount_remark;
	private double paid_after_discount;
	/**
	 * Gson reads and writes this under the key is_colosing_inventory, not under the accessor's
	 * spelling; it stays false when the key is absent.
	 */
	private boolean is_colosing_inventory = false;
	/**
	 * The handler calls insert or update only when this is above 0, so a missing or zero value
	 * makes add and update return -1. Delete and valid_change pass it to the model as a string.
	 */
	private int stocks_type;
	/**
	 * The key the list_to_branch command reads from the item_stock_outs object to choose which
	 * records to list.
	 */
	private long to_branch_id;
	
	public long getItemStockOutId() {
		return item_stock_out_id;
	}

	public void setItemStockOutId(long _item_stock_out_id) {
		item_stock_out_id = _item_stock_out_id;
	}

	public int getItemWarehouseId() {
		return item_warehouse_id;
	}

	public void setItemWarehouseId(int _item_warehouse_id) {
		item_warehouse_id = _item_warehouse_id;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		branch_id = _branch_id;
	}

	public int getItemStockOutTypeId() {
		return item_stock_out_type_id;
	}

	public void setItemStockOutTypeId(int _item_stock_out_type_id) {
		item_stock_out_type_id = _item_stock_out_type_id;
	}

	public String getStockDate() {
		return stock_date;
	}

	public void setStockDate(String _stock_date) {
		stock_date = _stock_date;
	}
	
	public String getExportDate() {
		return export_date;
	}

	public void setExportDate(String _export_date) {
		export_date = _export_date;
	}
	
	public String getToDate() {
		return to_date;
	}

	public void setToDate(String _to_date) {
		to_date = _to_date;
	}

	public long getVendorId() {
		return vendor_id;
	}

	public void setVendorId(long _vendor_id) {
		vendor_id = _vendor_id;
	}
		
	public String getVendorName() {
		return vendor_name;
	}

	public void setVendorName(String _vendor_name) {
		vendor_name = _vendor_name;
	}

	public String getVendorAddress() {
		return vendor_address;
	}

	public void setVendorAddress(String _vendor_address) {
		vendor_address = _vendor_address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		remark = _remark;
	}

	public String getInvoiceCode() {
		return invoice_code;
	}

	public void setInvoiceCode(String _invoice_code) {
		invoice_code = _invoice_code;
	}

	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		created_by_id = _created_by_id;
	}
		
	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		created_by_name = _created_by_name;
	}

	public long getEmployeeId() {
		return employee_id;
	}

	public void setEmployeeId(long _employee_id) {
		employee_id = _employee_id;
	}

	public String getEmployeeName() {
		return employee_name;
	}

	public void setEmployeeName(String _employee_name) {
		employee_name = _employee_name;
	}

	public String getDeliveryMethodId() {
		return delivery_method_id;
	}

	public void setDeliveryMethodId(String _delivery_method_id) {
		delivery_method_id = _delivery_method_id;
	}

	public Boolean getExcludeShippingCost() {
		return exclude_shipping_cost;
	}

	public void setExcludeShippingCost(Boolean _exclude_shipping_cost) {
		exclude_shipping_cost = _exclude_shipping_cost;
	}

	public double getTotalPayment() {
		return total_payment;
	}

	public void setTotalPayment(double _total_payment) {
		total_payment = _total_payment;
	}

	public String getDiscountType() {
		return discount_type;
	}

	public void setDiscountType(String _discount_type) {
		discount_type = _discount_type;
	}
	
	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double _discount) {
		discount = _discount;
	}
	
	public double getDiscountAmount() {
		return discount_amount;
	}

	public void setDiscountAmount(double _discount_amount) {
		discount_amount = _discount_amount;
	}

	public String getDiscountRemark() {
		return discount_remark;
	}

	public void setDiscountRemark(String _discount_remark) {
		discount_remark = _discount_remark;
	}

	public double getPaidAfterDiscount() {
		return paid_after_discount;
	}

	public void setPaidAfterDiscount(double _paid_after_discount) {
		paid_after_discount = _paid_after_discount;
	}

	public boolean getIsClosingInventory() {
		return is_colosing_inventory;
	}

	public void setIsClosingInventory(boolean _is_colosing_inventory) {
		is_colosing_inventory = _is_colosing_inventory;
	}

	public int getStocksType() {
		return stocks_type;
	}

	public void setStocksType(int _stocks_type) {
		stocks_type = _stocks_type;
	}
	
	public long getToBranchId() {
		return to_branch_id;
	}

	public void setToBranchId(long _to_branch_id) {
		to_branch_id = _to_branch_id;
	}
}
