/*
 * Plain holder for one cumulative-point history entry for a customer card, with a getter and
 * setter per field. Gson reads and writes it by field name, so the snake_case field names are the
 * JSON keys.
 */
package com.mitanor.member_service;

public class CustomerCumulativePointHistory {

    /**
     * Filled in by the handler from the insert result, so a request for a new entry leaves it
     * unset.
     */
    private long customer_cumulative_point_history_id;
    private long customer_id;
    private String customer_name;
    private String invoice_id;
    /**
     * Invoice and creation dates are kept as strings; nothing here parses or checks their format.
     */
    private String invoice_date;
    private String cumulative_type;
    private String reason;
    private String customer_card_number;
    /**
     * An int, matching the int id that CustomerCardTypeModelSQL returns for card types.
     */
    private int customer_card_type_id;
    /**
     * Sales and point amounts are doubles; nothing here checks their sign or range.
     */
    private double cumulative_sales;
    private double saving_point;
    /**
     * Kept separate from saving_point.
     */
    private double adjust_point;
    private long created_by;
    private String created_date;

    public long getCustomerCumulativePointHistoryId() {
        return customer_cumulative_point_history_id;
    }
    public void setCustomerCumulativePointHistoryId(long _customer_cumulative_point_history_id) {
        customer_cumulative_point_history_id = _customer_cumulative_point_history_id;
    }

    public long getCustomerId() {
        return customer_id;
    }
    public void setCustomerId(long _customer_id) {
        customer_id = _customer_id;
    }

    public String getCustomerName() {
        return customer_name;
    }
    public void setCustomerName(String _customer_name) {
        customer_name = _customer_name;
    }

    public String getInvoiceId() {
        return invoice_id;
    }
    public void setInvoiceId(String _invoice_id) {
        invoice_id = _invoice_id;
    }

    public String getInvoiceDate() {
        return invoice_date;
    }
    public void setInvoiceDate(String _invoice_date) {
        invoice_date = _invoice_date;
    }

    public String getCumulativeType() {
        return cumulative_type;
    }
    public void setCumulativeType(String _cumulative_type) {
        cumulative_type = _cumulative_type;
    }

    public String getReason() {
        return reason;
    }
    public void setReason(String _reason) {
        reason = _reason;
    }

    public String getCustomerCardNumber() {
        return customer_card_number;
    }
    public void setCustomerCardNumber(String _customer_card_number) {
        customer_card_number = _customer_card_number;
    }

    public int getCustomerCardTypeId() {
        return customer_card_type_id;
    }
    public void setCustomerCardTypeId(int _customer_card_type_id) {
        customer_card_type_id = _customer_card_type_id;
    }

    public double getCumulativeSales() {
        return cumulative_sales;
    }
    public void setCumulativeSales(double _cumulative_sales) {
        cumulative_sales = _cumulative_sales;
    }

    public double getSavingPoint() {
        return saving_point;
    }
    public void setSavingPoint(double _saving_point) {
        saving_point = _saving_point;
    }

    public double getAdjustPoint() {
        return adjust_point;
    }
    public void setAdjustPoint(double _adjust_point) {
        adjust_point = _adjust_point;
    }

    public long getCreatedBy() {
        return created_by;
    }
    public void setCreatedBy(long _created_by) {
        created_by = _created_by;
    }

    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }

    
}
