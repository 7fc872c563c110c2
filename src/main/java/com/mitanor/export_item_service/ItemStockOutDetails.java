/*
 * Carries one stock-out detail line: item identity and labels, unit, quantity, price, shipping and
 * discount figures, a remark and a warehouse id. The handler fills it from request JSON with Gson
 * and sends it back in responses. Gson maps fields by their declared names, so the JSON keys are
 * the snake_case field names rather than the getter names. No value is computed or validated here,
 * and every setter stores what it is given.
 */
package com.mitanor.export_item_service;

public class ItemStockOutDetails {
    /**
     * Starts at 0, and after a successful insert the handler overwrites it with the id the model
     * returns.
     */
    private long item_stock_out_detail_id = 0;
    private long item_stock_out_id = 0;
    private String invoice_code;
    private long item_id = 0;
    private String item_name;
    /**
     * Exposed as getItemThumb and setItemThumb, but its JSON key is "thumb" because Gson reads the
     * field name.
     */
    private String thumb;
    private String unit_name;
    private String barcode;
    private String sku;
    private String serial_no;
    /**
     * Kept as int, unlike the long item ids, so values outside the int range cannot be held here;
     * the same holds for item_warehouse_id.
     */
    private int unit_id = 0;
    /**
     * Stored as a double, so fractional quantities such as 2.5 are accepted.
     */
    private double quantity = 0;
    private double item_price = 0;
    private double shipping_fee = 0;
    /**
     * The total, discount amount, total shipping fee and paid-after-discount figures are stored as
     * given. Nothing here derives them from price, quantity or discount, so changing quantity from
     * 2 to 3 leaves total_amount as it was.
     */
    private double total_amount = 0;
    /**
     * A free string, and this class checks it against no set of allowed values.
     */
    private String discount_type;
    private double discount = 0;
    private double discount_amount = 0;
    private double total_shipping_fee = 0;
    private double paid_after_discount = 0;
    private String remark;
    private int item_warehouse_id = 0;


    public long getItemStockOutDetailId() {
        return item_stock_out_detail_id;
    }

    public void setItemStockOutDetailId(long value) {
        this.item_stock_out_detail_id = value;
    }

    public long getItemStockOutId() {
        return item_stock_out_id;
    }

    public void setItemStockOutId(long value) {
        this.item_stock_out_id = value;
    }

    public String getInvoiceCode() {
        return invoice_code;
    }

    public void setInvoiceCode(String _invoice_code) {
        this.invoice_code = _invoice_code;
    }

    public long getItemId() {
        return item_id;
    }

    public void setItemId(long _item_id) {
        this.item_id = _item_id;
    }

    public String getItemName() {
        return item_name;
    }

    public void setItemName(String value) {
        this.item_name = value;
    }

    public String getItemThumb() {
        return thumb;
    }

    public void setItemThumb(String value) {
        this.thumb = value;
    }

    public String getUnitName() {
        return unit_name;
    }

    public void setUnitName(String value) {
        this.unit_name = value;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String _barcode) {
        this.barcode = _barcode;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String value) {
        this.sku = value;
    }

    public String getSerialNo() {
        return serial_no;
    }

    public void setSerialNo(String value) {
        this.serial_no = value;
    }

    public int getUnitId() {
        return unit_id;
    }

    public void setUnitId(int _unit_id) {
        this.unit_id = _unit_id;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double _quantity) {
        this.quantity = _quantity;
    }

    public double getItemPrice() {
        return item_price;
    }

    public void setItemPrice(double _item_price) {
        this.item_price = _item_price;
    }

    public double getShippingFee() {
        return shipping_fee;
    }

    public void setShippingFee(double _shipping_fee) {
        this.shipping_fee = _shipping_fee;
    }

    public double getTotalAmount() {
        return total_amount;
    }

    public void setTotalAmount(double _total_amount) {
        this.total_amount = _total_amount;
    }

    public String getDiscountType() {
        return discount_type;
    }

    public void setDiscountType(String _discount_type) {
        this.discount_type = _discount_type;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double _discount) {
        this.discount = _discount;
    }

    public double getDiscountAmount() {
        return discount_amount;
    }

    public void setDiscountAmount(double _discount_amount) {
        this.discount_amount = _discount_amount;
    }

    public double getTotalShippingFee() {
        return total_shipping_fee;
    }

    public void setTotalShippingFee(double _total_shipping_fee) {
        this.total_shipping_fee = _total_shipping_fee;
    }

    public double getPaidAfterDiscount() {
        return paid_after_discount;
    }

    public void setPaidAfterDiscount(double _paid_after_discount) {
        this.paid_after_discount = _paid_after_discount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public int getItemWarehouseId() {
        return item_warehouse_id;
    }

    public void setItemWarehouseId(int _item_warehouse_id) {
        this.item_warehouse_id = _item_warehouse_id;
    }
}
