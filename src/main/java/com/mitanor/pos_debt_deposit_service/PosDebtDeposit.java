/*
 * Holds one debt-deposit record as a plain mutable bean whose fields match, by name, the columns
 * of the pos_debt_deposit table. The handler gets an instance from a Gson-parsed request. The SQL
 * model reads it through the getters when binding insert and update parameters, and fills it
 * through the setters when copying rows back. No method checks or derives anything, so every value
 * is stored and returned exactly as supplied.
 */
package com.mitanor.pos_debt_deposit_service;

public class PosDebtDeposit {
    /**
     * Database identity of the row. It is 0 until the handler copies the generated key in after an
     * insert, and updateByID uses it as the WHERE key.
     */
    private long pos_debt_deposit_id;
    private String cash_receipt_payment_code;
    private long voucher_id;
    private String voucher_code;
    private long branch_id;
    /**
     * Amount, exchange rate and total are independent doubles. Nothing in this service computes
     * total_amount from amount and exchange_rate, so callers must supply all three.
     */
    private double amount;
    private String currency_id;
    private double exchange_rate;
    private double total_amount;
    /**
     * Kept as text. The SQL model binds and reads it with setString/getString, so its format is
     * whatever the caller and the column accept.
     */
    private String effective_date;
    private long created_by_id;
    private String created_by_name;
    private long client_id;
    /**
     * Boxed Boolean rather than a primitive. The SQL model binds it with setBoolean, and reads it
     * back with getBoolean, which turns a SQL NULL into false.
     */
    private Boolean is_deposit;

    public long getPosDebtDepositId() {
        return pos_debt_deposit_id;
    }

    public void setPosDebtDepositId(long _pos_debt_deposit_id) {
        pos_debt_deposit_id = _pos_debt_deposit_id;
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

}
