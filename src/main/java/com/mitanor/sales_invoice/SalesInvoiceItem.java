/*
 * Carries one sales invoice line as a plain mutable bean. Each getter returns its field unchanged
 * and each setter stores its argument as given, with no validation, rounding or derived values.
 * Instances are passed as the List<SalesInvoiceItem> argument to SalesInvoiceModel insert,
 * updateByID and selectByID. The id and link fields are primitive long and read 0 until set. Every
 * other numeric field is a boxed Double that stays null until set, so callers must set or
 * null-check it before doing arithmetic.
 */
package com.mitanor.sales_invoice;

public class SalesInvoiceItem {
	
	/* ------------------ Fields --------------------- */

	private long sales_invoice_item_id;
	/**
	 * Primitive long, so an unset value reads 0, not null; code reading this bean cannot tell an
	 * unset id from a stored 0.
	 */
	private long sales_invoice_id;
	private long order_item_id;
	private long item_id;
	private String item_name;
	private String description;
	private String sku;
	private String barcode;
	/**
	 * qty_item, qty_package and quantity are separate fields; setting one leaves the others
	 * untouched, so the caller must keep them consistent.
	 */
	private Double qty_item;
	private Double qty_package;
	/**
	 * The base_ fields form a second set of amounts beside price, row_total and the rest below; no
	 * setter copies or converts values between the two sets.
	 */
	private Double base_price;
	private Double base_price_incl_tax;
	/**
	 * Row totals are stored as given; nothing here computes them from price and quantity, so
	 * changing either leaves the stored total as it was.
	 */
	private Double base_row_total;
	private Double base_row_total_incl_tax;			
	private Double base_discount_amount;
	private Double base_total_after_discount;
	private Double base_shipping_fee_total;
	private Double base_tax_amount;
	private Double base_grand_total;
	private Double price;
	private Double price_incl_tax;
	private Double quantity;
	private Double row_total;
	private Double row_total_incl_tax;			
	/**
	 * discount and discount_type are set independently; the class never reads discount_type to
	 * decide how discount turns into discount_amount.
	 */
	private Double discount;
	private String discount_type;
	private Double promotion;
	private Double discount_amount;
	private Double row_total_after_discount;
	private Double shipping_fee;
	private Double total_shipping_fee;
	/**
	 * tax_rate and tax_amount are independent; setting the rate does not recompute the amount.
	 */
	private Double tax_rate;
	private Double tax_amount;
	private Double grand_total;
	/**
	 * package_id and sales_invoice_package_id are separate long links that both default to 0;
	 * nothing here checks that they refer to the same package.
	 */
	private long package_id;
	private long item_warehouse_id;
	private long sales_invoice_package_id;
	
	/* ------------------ Setter Getter --------------------- */
	
	public long getSalesInvoiceItemId() {
		return sales_invoice_item_id;
	}

	public void setSalesInvoiceItemId(long _sales_invoice_item_id) {
		sales_invoice_item_id = _sales_invoice_item_id;
	}

	public long getSalesInvoiceId() {
		return sales_invoice_id;
	}

	public void setSalesInvoiceId(long _sales_invoice_id) {
		sales_invoice_id = _sales_invoice_id;
	}

	public long getOrderItemId() {
		return order_item_id;
	}

	public void setOrderItemId(long _order_item_id) {
		order_item_id = _order_item_id;
	}

	public long getItemId() {
		return item_id;
	}

	public void setItemId(long _item_id) {
		item_id = _item_id;
	}

	public String getItemName() {
		return item_name;
	}

	public void setItemName(String _item_name) {
		item_name = _item_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		description = _description;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String _sku) {
		sku = _sku;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String _barcode) {
		barcode = _barcode;
	}

	/**
	 * Returns the boxed value, which is null when it was never set; unboxing it into a double then
	 * throws NullPointerException, as with every Double getter in this class.
	 */
	public Double getQtyItem() {
		return qty_item;
	}

	/**
	 * Accepts null, which puts the quantity back into its unset state.
	 */
	public void setQtyItem(Double _qty_item) {
		qty_item = _qty_item;
	}

	public Double getQtyPackage() {
		return qty_package;
	}

	public void setQtyPackage(Double _qty_package) {
		qty_package = _qty_package;
	}

	public Double getBasePrice() {
		return base_price;
	}

	public void setBasePrice(Double _base_price) {
		base_price = _base_price;
	}

	public Double getBasePriceInclTax() {
		return base_price_incl_tax;
	}

	public void setBasePriceInclTax(Double _base_price_incl_tax) {
		base_price_incl_tax = _base_price_incl_tax;
	}

	public Double getBaseRowTotal() {
		return base_row_total;
	}

	public void setBaseRowTotal(Double _base_row_total) {
		base_row_total = _base_row_total;
	}

	public Double getBaseRowTotalInclTax() {
		return base_row_total_incl_tax;
	}

	public void setBaseRowTotalInclTax(Double _base_row_total_incl_tax) {
		base_row_total_incl_tax = _base_row_total_incl_tax;
	}

	public Double getBaseDiscountAmount() {
		return base_discount_amount;
	}

	public void setBaseDiscountAmount(Double _base_discount_amount) {
		base_discount_amount = _base_discount_amount;
	}

	public Double getBaseTotalAfterDiscount() {
		return base_total_after_discount;
	}

	public void setBaseTotalAfterDiscount(Double _base_total_after_discount) {
		base_total_after_discount = _base_total_after_discount;
	}

	public Double getBaseShippingFeeTotal() {
		return base_shipping_fee_total;
	}

	public void setBaseShippingFeeTotal(Double _base_shipping_fee_total) {
		base_shipping_fee_total = _base_shipping_fee_total;
	}

	public Double getBaseTaxAmount() {
		return base_tax_amount;
	}

	public void setBaseTaxAmount(Double _base_tax_amount) {
		base_tax_amount = _base_tax_amount;
	}

	public Double getBaseGrandTotal() {
		return base_grand_total;
	}

	public void setBaseGrandTotal(Double _base_grand_total) {
		base_grand_total = _base_grand_total;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double _price) {
		price = _price;
	}

	public Double getPriceInclTax() {
		return price_incl_tax;
	}

	public void setPriceInclTax(Double _price_incl_tax) {
		price_incl_tax = _price_incl_tax;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double _quantity) {
		quantity = _quantity;
	}

	public Double getRowTotal() {
		return row_total;
	}

	public void setRowTotal(Double _row_total) {
		row_total = _row_total;
	}

	public Double getRowTotalInclTax() {
		return row_total_incl_tax;
	}

	public void setRowTotalInclTax(Double _row_total_incl_tax) {
		row_total_incl_tax = _row_total_incl_tax;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double _discount) {
		discount = _discount;
	}

	public String getDiscountType() {
		return discount_type;
	}

	public void setDiscountType(String _discount_type) {
		discount_type = _discount_type;
	}

	public Double getPromotion() {
		return promotion;
	}

	public void setPromotion(Double _promotion) {
		promotion = _promotion;
	}

	public Double getDiscountAmount() {
		return discount_amount;
	}

	public void setDiscountAmount(Double _discount_amount) {
		discount_amount = _discount_amount;
	}

	public Double getRowTotalAfterDiscount() {
		return row_total_after_discount;
	}

	public void setRowTotalAfterDiscount(Double _row_total_after_discount) {
		row_total_after_discount = _row_total_after_discount;
	}

	public Double getShippingFee() {
		return shipping_fee;
	}

	public void setShippingFee(Double _shipping_fee) {
		shipping_fee = _shipping_fee;
	}

	public Double getTotalShippingFee() {
		return total_shipping_fee;
	}

	public void setTotalShippingFee(Double _total_shipping_fee) {
		total_shipping_fee = _total_shipping_fee;
	}

	public Double getTaxRate() {
		return tax_rate;
	}

	public void setTaxRate(Double _tax_rate) {
		tax_rate = _tax_rate;
	}

	public Double getTaxAmount() {
		return tax_amount;
	}

	public void setTaxAmount(Double _tax_amount) {
		tax_amount = _tax_amount;
	}

	public Double getGrandTotal() {
		return grand_total;
	}

	public void setGrandTotal(Double _grand_total) {
		grand_total = _grand_total;
	}

	public long getPackageId() {
		return package_id;
	}

	public void setPackageId(long _package_id) {
		package_id = _package_id;
	}

	public long getSalesInvoicePackageId() {
		return sales_invoice_package_id;
	}

	public void setSalesInvoicePackageId(long _sales_invoice_package_id) {
		sales_invoice_package_id = _sales_invoice_package_id;
	}

	/**
	 * Like the other long getters, returns 0 when no warehouse id was ever set.
	 */
	public long getItemWarehouseId() {
		return item_warehouse_id;
	}

	public void setItemWarehouseId(long _item_warehouse_id) {
		item_warehouse_id = _item_warehouse_id;
	}	
}
