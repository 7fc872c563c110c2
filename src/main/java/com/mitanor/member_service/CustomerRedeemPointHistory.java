/*
 * Mutable data holder for one redeem-point history record, with a getter and setter per field and
 * no validation or derived logic. The handler gets it from request JSON, passes it to the model to
 * insert, update or search, and has selectByID fill it. The handler's Gson uses default field
 * naming, so the snake_case field names below are the JSON keys read from requests and written to
 * replies.
 */
package com.mitanor.member_service;

public class CustomerRedeemPointHistory {
/**
 * Zero until set. The handler's add path sets it from the positive key returned by insert before
 * echoing the record back, so a create request does not need to supply it.
 */
public long getCustomerRedeemPointHistoryId() {
        return customer_redeem_point_history_id;
    }

    public void setCustomerRedeemPointHistoryId(long _customer_redeem_point_history_id) {
        this.customer_redeem_point_history_id = _customer_redeem_point_history_id;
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

    public String getRedeemCode() {
        return redeem_code;
    }

    public void setRedeemCode(String _redeem_code) {
        this.redeem_code = _redeem_code;
    }

    /**
     * Dates are kept as raw strings. No format is parsed or checked here, so the value given by
     * the request or the model comes back unchanged, and ordering or comparing them is left to
     * callers.
     */
    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }

    public String getExpiredDate() {
        return expired_date;
    }

    public void setExpiredDate(String _expired_date) {
        this.expired_date = _expired_date;
    }

    public String getCustomerCardNumber() {
        return customer_card_number;
    }

    public void setCustomerCardNumber(String _customer_card_number) {
        this.customer_card_number = _customer_card_number;
    }

    public int getCustomerCardTypeId() {
        return customer_card_type_id;
    }

    public void setCustomerCardTypeId(int _customer_card_type_id) {
        this.customer_card_type_id = _customer_card_type_id;
    }

    public double getCumulativeSales() {
        return cumulative_sales;
    }

    public void setCumulativeSales(double _cumulative_sales) {
        this.cumulative_sales = _cumulative_sales;
    }

    public long getRedeemPointFormulaId() {
        return redeem_point_formula_id;
    }

    public void setRedeemPointFormulaId(long _redeem_point_formula_id) {
        this.redeem_point_formula_id = _redeem_point_formula_id;
    }

    public double getRedeemPoint() {
        return redeem_point;
    }

    public void setRedeemPoint(double _redeem_point) {
        this.redeem_point = _redeem_point;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int _quantity) {
        this.quantity = _quantity;
    }

    /**
     * Stored independently of redeem_point and quantity. Nothing here computes the total, so
     * keeping, for example, 2 × 50 points equal to 100 is up to whoever sets these fields.
     */
    public double getRedeemPointTotal() {
        return redeem_point_total;
    }

    public void setRedeemPointTotal(double _redeem_point_total) {
        this.redeem_point_total = _redeem_point_total;
    }

    public double getPaymentValue() {
        return payment_value;
    }

    public void setPaymentValue(double _payment_value) {
        this.payment_value = _payment_value;
    }

    /**
     * Like the points total, this is not derived from payment_value; the stored value is whatever
     * was last set.
     */
    public double getPaymentValueTotal() {
        return payment_value_total;
    }

    public void setPaymentValueTotal(double _payment_value_total) {
        this.payment_value_total = _payment_value_total;
    }

    public int getQuantityUsed() {
        return quantity_used;
    }

    public void setQuantityUsed(int _quantity_used) {
        this.quantity_used = _quantity_used;
    }

    /**
     * Boxed Boolean, so a record can carry null as a third state besides true and false, for
     * example when the request JSON omits status.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean _status) {
        this.status = _status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public long getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(long _created_by) {
        this.created_by = _created_by;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    /**
     * Primitive fields default to 0 when a request omits them, so an absent id, quantity or point
     * value cannot be told apart from an explicit zero. The String fields and status default to
     * null instead.
     */
    private long customer_redeem_point_history_id;
    private long customer_id;
    private String customer_name;
    private String redeem_code;
    private String effective_date;
    private String expired_date;
    private String customer_card_number;
    private int customer_card_type_id;
    private double cumulative_sales;
    private long redeem_point_formula_id;
    private double redeem_point;
    private int quantity;
    private double redeem_point_total;
    private double payment_value;
    private double payment_value_total;
    private int quantity_used;
    private Boolean status;
    private String remark;
    private long created_by;
    private String created_date;

    /**
     * Declared apart from the main field block but read and written by Gson the same way, because
     * Gson takes fields by name whatever their position in the class.
     */
    public int getPaymentType() {
        return payment_type;
    }

    public void setPaymentType(int value) {
        this.payment_type = value;
    }

    private int payment_type;

    public String getPaymentGift() {
        return payment_gift;
    }

    public void setPaymentGift(String value) {
        this.payment_gift = value;
    }

    private String payment_gift;

}
