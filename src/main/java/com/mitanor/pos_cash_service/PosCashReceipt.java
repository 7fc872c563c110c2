/*
 * Mutable record of one point-of-sale cash receipt that the handler fills from request JSON with
 * Gson, passes to the model for storage, and serializes back into responses. It stores each value
 * exactly as given: no setter validates, converts or derives anything, so totals, amount text and
 * dates must already be consistent when they arrive.
 */
package com.mitanor.pos_cash_service;

/**
 * Gson reads and writes this class through its fields, so the JSON keys are the snake_case field
 * names such as cash_receipt_id, not the camelCase accessor names.
 */
public class PosCashReceipt {
    /**
     * Key that delete and detail read from the request path pos_cash_receipt.cash_receipt_id and
     * pass to the model as a string.
     */
    private String cash_receipt_id;
    private long voucher_id;
    private String voucher_code;
    private long branch_id;
    private int cash_type_id;
    /**
     * Kept as a double like exchange_rate and total_amount, so these values carry binary
     * floating-point rounding.
     */
    private double amount;
    private String currency_id;
    private  double exchange_rate;
    /**
     * Set independently of amount and exchange_rate; nothing here multiplies or checks them
     * against each other.
     */
    private double total_amount;
    /**
     * Text form of the total, stored as given with no link to total_amount.
     */
    private String total_amount_text;
    /**
     * Dates stay plain strings, so their format is whatever the caller and the model agree on, and
     * nothing here compares or checks them.
     */
    private String effective_date;
    private String to_date;
    private String receipt_by;
    private String receipt_from;
    private String remark;
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    /**
     * Held as a bare int; this class gives its values no meaning.
     */
    private int status;
    /**
     * Defaults to 0 like every other numeric field when the JSON omits it, so a missing value
     * cannot be told apart from a real 0.
     */
    private long client_id;
    private String bank_id;
    private String bank_name;
    private String reason_id;
    private String reason_name;

    public String getCashReceiptId() {
        return cash_receipt_id;
    }

    public void setCashReceiptId(String _cash_receipt_id) {
        this.cash_receipt_id = _cash_receipt_id;
    }

    public long getVoucherId() {
        return voucher_id;
    }

    public  void setVoucherId(long _voucher_id) {
        this.voucher_id = _voucher_id;
    }

    public String getVoucherCode() {
        return voucher_code;
    }

    public void setVoucherCode(String _voucher_code) {
        this.voucher_code = _voucher_code;
    }

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long _branch_id) {
        this.branch_id = _branch_id;
    }

    public  int getCashTypeId() {
        return cash_type_id;
    }

    public  void setCashTypeId(int _cash_type_id) {
        this.cash_type_id = _cash_type_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double _amount) {
        this.amount = _amount;
    }

    public String getCurrencyId() {
        return currency_id;
    }

    public  void setCurrencyId(String _currency_id) {
        this.currency_id = _currency_id;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }

    public  void setExchangeRate(double _exchange_rate) {
        this.exchange_rate = _exchange_rate;
    }

    public double getTotalAmount() {
        return total_amount;
    }

    public  void setTotalAmount(double _total_amount) {
        this.total_amount = _total_amount;
    }

    public String getTotalAmountText() {
        return total_amount_text;
    }

    public  void setTotalAmountText(String _total_amount_text) {
        this.total_amount_text = _total_amount_text;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    public String getReceiptBy() {
        return receipt_by;
    }

    public void setReceiptBy(String _receipt_by) {
        this.receipt_by = _receipt_by;
    }

    public String getReceiptFrom() {
        return receipt_from;
    }

    public void setReceiptFrom(String _receipt_from) {
        this.receipt_from = _receipt_from;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public long getCreatedById() {
        return created_by_id;
    }

    public  void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return created_by_name;
    }

    public  void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }

    public int getStatus() {
        return status;
    }

    public  void setStatus(int _status) {
        this.status = _status;
    }

    public  long getClientId() {
        return client_id;
    }

    public void setClientId(long _client_id) {
        this.client_id = _client_id;
    }

    public String getBankId() {
        return bank_id;
    }

    public void setBankId(String _bank_id) {
        this.bank_id = _bank_id;
    }

    public  String getBankName() {
        return bank_name;
    }

    public  void setBankName(String _bank_name) {
        this.bank_name = _bank_name;
    }

    public String getReasonId() {
        return reason_id;
    }

    public void setReasonId(String _reason_id) {
        this.reason_id = _reason_id;
    }

    public String getReasonName() {
        return reason_name;
    }

    public void setReasonName(String _reason_name) {
        this.reason_name = _reason_name;
    }
}
