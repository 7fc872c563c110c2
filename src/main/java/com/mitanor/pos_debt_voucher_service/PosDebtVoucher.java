/*
 * Plain mutable data holder for one debt voucher, with no logic beyond getters and setters. The
 * handler takes it from the Gson-parsed request, passes it to the model for insert, update, lookup
 * and listing, and serializes it back into responses. In list responses built with Gson, the
 * snake_case field names become the JSON keys.
 */
package com.mitanor.pos_debt_voucher_service;

public class PosDebtVoucher
{
    /**
     * Zero until set. After a successful insert, the handler copies the positive value returned by
     * the model into this field before echoing the object back.
     */
    private long pos_debt_voucher_id;

    private long voucher_id;

    /**
     * Initialised non-null, unlike the other String fields, so reading it on a freshly created
     * object does not give null.
     */
    private String voucher_code = "";

    public long getPosDebtVoucherId() {
        return pos_debt_voucher_id;
    }

    public void setPosDebtVoucherId(long _pos_debt_voucher_id) {
        this.pos_debt_voucher_id = _pos_debt_voucher_id;
    }

    public long getVoucherId() {
        return voucher_id;
    }

    public void setVoucherId(long _voucher_id) {
        this.voucher_id = _voucher_id;
    }

    public String getVoucherCode() {
        return this.voucher_code;
    }

    public void setVoucherCode(String _voucher_code) {
        this.voucher_code = _voucher_code;
    }


    /**
     * For list requests the handler overwrites this with the branch id from the request envelope,
     * so a value sent inside the voucher object has no effect there.
     */
    private long branch_id;

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long _branch_id) {
        this.branch_id = _branch_id;
    }

    /**
     * Amount, exchange rate and total amount are stored independently; nothing in this class
     * derives one from the others.
     */
    private double amount;

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double _amount)
    {
        this.amount = _amount;
    }

    private String currency_id;

    public String getCurrencyId()
    {
        return currency_id;
    }

    public void setCurrencyId(String _currency_id)
    {
        this.currency_id = _currency_id;
    }

    private double exchange_rate;
    public double getExchangeRate()
    {
        return exchange_rate;
    }

    public void setExchangeRate(double _exchange_rate)
    {
        this.exchange_rate = _exchange_rate;
    }

    private double total_amount;
    public double getTotalAmount()
    {
        return total_amount;
    }

    public void setTotalAmount(double _total_amount)
    {
        this.total_amount = _total_amount;
    }

    /**
     * Dates are kept as plain strings; no format is checked or parsed here.
     */
    private String effective_date;

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }

    private String to_date;

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    private long created_by_id;

    public long getCreatedById() {
        return created_by_id;
    }

    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    private String created_by_name;

    public String getCreatedByName() {
        return created_by_name;
    }

    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }
    /**
     * Status and debt type are int codes whose meanings are not defined in this class; both
     * default to 0.
     */
    private int status;
    public int getStatus()
    {
        return status;
    }

    public void setStatus(int _status)
    {
        this.status = _status;
    }
    /**
     * A Boolean wrapper rather than boolean, so it stays null when the JSON omits it, and Gson by
     * default leaves null fields out when serializing.
     */
    private Boolean is_first;

    public Boolean getIsFirst()
    {
        return this.is_first;
    }

    public void setIsFirst(Boolean _is_first)
    {
        this.is_first = _is_first;
    }

    private String remark;

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String _remark)
    {
        this.remark = _remark;
    }

    private int debt_type;

    public int getDebtType()
    {
        return debt_type;
    }

    public void setDebtType(int _debt_type)
    {
        this.debt_type = _debt_type;
    }

    private long client_id;

    public long getClientId() {
        return client_id;
    }

    public void setClientId(long value) {
        this.client_id = value;
    }

    private String client_name;

    public String getClientName() {
        return client_name;
    }

    public void setClientName(String value) {
        this.client_name = value;
    }

    private int client_type_id = 0;

    public int getClientTypeId() {
        return client_type_id;
    }

    public void setClientTypeId(int value) {
        this.client_type_id = value;
    }
}
