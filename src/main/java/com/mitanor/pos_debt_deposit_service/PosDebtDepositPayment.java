/*
 * Carries the fields of a debt deposit, keyed by a payment id instead of a deposit id, plus a
 * cash_receipt_payment_old value. It is a plain mutable bean: each getter returns its field, and
 * each setter overwrites it without checks. Any consistency between amount, exchange_rate and
 * total_amount, or between the code fields and ids, is left to whoever fills it. Its field names
 * use the same snake_case spelling as PosDebtDeposit, so both map the same way wherever fields are
 * matched by name.
 */
package com.mitanor.pos_debt_deposit_service;

public class PosDebtDepositPayment {
    /**
     * Identity of the payment record. As a primitive long it reads 0 until set.
     */
    private long pos_debt_deposit_payment_id;
    private String cash_receipt_payment_code;
    private long voucher_id;
    private String voucher_code;
    private long branch_id;
    private double amount;
    private String currency_id;
    private double exchange_rate;
    /**
     * Stored as given; nothing here derives it from amount and exchange_rate.
     */
    private double total_amount;
    /**
     * Kept as text, so no date parsing or format check happens in this class.
     */
    private String effective_date;
    private long created_by_id;
    private String created_by_name;
    private long client_id;
    /**
     * Boxed Boolean, so unlike the primitive fields it can be null when never set.
     */
    private Boolean is_deposit;
    /**
     * A long, unlike cash_receipt_payment_code, which is a String. It stays 0 until
     * setCashReceiptPaymentOld is called.
     */
    private long cash_receipt_payment_old = 0;

    public long getPosDebtDepositPaymentId() {
        return pos_debt_deposit_payment_id;
    }

    public void setPosDebtDepositPaymentId(long _pos_debt_deposit_payment_id) {
        pos_debt_deposit_payment_id = _pos_debt_deposit_payment_id;
    }

    public String getCashReceiptPaymentCode() {
        return cash_receipt_payment_code;
    }

    public void setCashReceiptPaymentCode(String _cash_receipt_payment_code) {
        cash_receipt_payment_code = _cash_receipt_payment_code;
    }

    public long getVoucherId() {
        return voucher_id;
    }

    public void setVoucherId(long _voucher_id) {
        voucher_id = _voucher_id;
    }

    public String getVoucherCode() {
        return voucher_code;
    }

    public void setVoucherCode(String _voucher_code) {
        voucher_code = _voucher_code;
    }

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long _branch_id) {
        branch_id = _branch_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double _amount) {
        amount = _amount;
    }

    public String getCurrencyId() {
        return currency_id;
    }

    public void setCurrencyId(String _currency_id) {
        currency_id = _currency_id;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }

    public void setExchangeRate(double _exchange_rate) {
        exchange_rate = _exchange_rate;
    }

    public double getTotalAmount() {
        return total_amount;
    }

    public void setTotalAmount(double _total_amount) {
        total_amount = _total_amount;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        effective_date = _effective_date;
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

    public long getClientId() {
        return client_id;
    }

    public void setClientId(long _client_id) {
        client_id = _client_id;
    }

    public Boolean getIsDeposit() {
        return is_deposit;
    }

    public void setIsDeposit(Boolean _is_deposit) {
        is_deposit = _is_deposit;
    }

    public long getCashReceiptPaymentOld(){ return cash_receipt_payment_old; }
    public void setCashReceiptPaymentOld(long _cash_receipt_payment_old){ cash_receipt_payment_old = _cash_receipt_payment_old; }
}
