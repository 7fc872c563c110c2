/*
 * Holds one package line of an order: which package, its display name and logo path, the owning
 * order, the quantity, and a set of money fields that runs from unit price through discounts,
 * shipping and tax to the grand total. It has only getters and setters, so no total is computed or
 * checked here, and whatever fills an instance must keep the amounts consistent with each other.
 */
package com.mitanor.order_service;

public class OrderPackage
{
    private long order_package_id;
    private long package_id;
    private String package_name;
    private String logo_path;
    private long order_id;
    /**
     * A primitive double, so an unset quantity reads as 0.0 rather than null, unlike the boxed
     * money fields below.
     */
    private double qty_package;
    /**
     * Read and written only through getPackageAmount and setPackageAmount; no accessor carries the
     * package_price name.
     */
    private Double package_price;
    /**
     * This field and the later Double fields are boxed, so they stay null until set, and unboxing
     * an unset one into a double throws a NullPointerException.
     */
    private Double total_amount;
    /**
     * Free text with no allowed values enforced here; nothing in this class ties it to how
     * discount or discount_amount is read.
     */
    private String discount_type;
    /**
     * Kept apart from discount_amount and total_discount; the class stores all three independently
     * and derives none from another.
     */
    private Double discount;
    private Double discount_amount;
    private Double total_discount;
    private Double total_amount_after_discount;
    private Double total_shipping_fee;
    private Double total_tax_amount;
    private Double grand_total;

    public long getOrderPackageId()
    {
        return order_package_id;
    }

    public void setOrderPackageId(long _order_package_id)
    {
        this.order_package_id = _order_package_id;
    }

    public long getPackageId()
    {
        return package_id;
    }

    public void setPackageId(long _package_id)
    {
        this.package_id = _package_id;
    }

    public String getPackageName()
    {
        return package_name;
    }

    public void setPackageName(String _package_name)
    {
        this.package_name = _package_name;
    }

    public String getLogoPath()
    {
        return logo_path;
    }

    public void setLogoPath(String _logo_path)
    {
        this.logo_path = _logo_path;
    }

    public long getOrderId()
    {
        return order_id;
    }

    public void setOrderId(long _order_id)
    {
        this.order_id = _order_id;
    }

    public double getQtyPackage()
    {
        return qty_package;
    }

    public void setQtyPackage(double _qty_package)
    {
        this.qty_package = _qty_package;
    }

    public Double getPackageAmount()
    {
        return package_price;
    }

    public void setPackageAmount(Double _package_amount)
    {
        this.package_price = _package_amount;
    }

    public Double getTotalAmount()
    {
        return total_amount;
    }

    public void setTotalAmount(Double _total_amount)
    {
        this.total_amount = _total_amount;
    }

    public String getDiscountType() {

        return this.discount_type;
    }

    public void setDiscountType(String value) {

        this.discount_type = value;
    }

    public Double getDiscount() {

        return this.discount;
    }

    public void setDiscount(Double value) {

        this.discount = value;
    }

    public Double getDiscountAmount() {

        return this.discount_amount;
    }

    public void setDiscountAmount(Double value) {

        this.discount_amount = value;
    }

    public Double getTotalDiscount()
    {
        return total_discount;
    }

    public void setTotalDiscount(Double _total_discount)
    {
        this.total_discount = _total_discount;
    }

    public Double getTotalAmountAfterDiscount()
    {
        return total_amount_after_discount;
    }

    public void setTotalAmountAfterDiscount(Double _total_amount_after_discount)
    {
        this.total_amount_after_discount = _total_amount_after_discount;
    }

    public Double getTotalShippingFee()
    {
        return total_shipping_fee;
    }

    public void setTotalShippingFee(Double _total_shipping_fee)
    {
        this.total_shipping_fee = _total_shipping_fee;
    }

    public Double getTotalTaxAmount()
    {
        return total_tax_amount;
    }

    public void setTotalTaxAmount(Double _total_tax_amount)
    {
        this.total_tax_amount = _total_tax_amount;
    }

    public Double getGrandTotal()
    {
        return grand_total;
    }

    public void setGrandTotal(Double _grand_total)
    {
        this.grand_total = _grand_total;
    }
}
