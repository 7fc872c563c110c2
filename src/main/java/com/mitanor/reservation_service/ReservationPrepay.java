/*
 * Holds one prepayment of a reservation as plain mutable state, read and written only through
 * get/set pairs with no checks. ReservationPrepayHandler fills it from request JSON, stores it
 * through ReservationPrepayModel and sends it back in responses; when Gson fills it, JSON keys
 * match the field names, not the accessor names.
 */
package com.mitanor.reservation_service;

public class ReservationPrepay {

    /**
     * After a successful insert, addReservationPrepay overwrites reservation_prepay_id with the
     * value insert returned; reservation_id links the prepayment to its reservation.
     */
    private long    reservation_prepay_id;
    private long    reservation_id;

    private String  prepay_date;

    /**
     * The plain and customer_ amount pairs sit beside two currency strings and exchange_rate, but
     * no method here derives one set from another, so each value must be set by the caller.
     */
    private String  currency_code;
    private double  prepay_amount;
    private double  prepay_total;

    private double  exchange_rate;

    /**
     * The field is customer_currency while its accessors say CustomerCurrencyCode, so in JSON read
     * by Gson the key is customer_currency.
     */
    private String  customer_currency;
    private double  customer_prepay_amount;
    private double  customer_prepay_total;

    /**
     * Payment type and bank ids are strings, unlike the long ids above, and each name beside them
     * is not looked up from its id here.
     */
    private String  payment_type_id;
    private String  payment_type_name;

    private String  bank_id;
    private String  bank_name;

    public long getReservationPrepayId() {
        return reservation_prepay_id;
    }
    public void setReservationPrepayId(long _reservation_prepay_id) {
        this.reservation_prepay_id = _reservation_prepay_id;
    }

    public long getReservationId() {
        return reservation_id;
    }
    public void setReservationId(long value) {
        this.reservation_id = value;
    }

    public String getPrepayDate() {
        return prepay_date;
    }
    public void setPrepayDate(String _prepay_date) {
        this.prepay_date = _prepay_date;
    }

    public String getCurrencyCode() {
        return currency_code;
    }
    public void setCurrencyCode(String _currency_code) {
        this.currency_code = _currency_code;
    }

    public double getPrepayAmount() {
        return prepay_amount;
    }
    public void setPrepayAmount(double _prepay_amount) {
        this.prepay_amount = _prepay_amount;
    }

    public double getPrepayTotal() {
        return prepay_total;
    }
    public void setPrepayTotal(double _prepay_total) {
        this.prepay_total = _prepay_total;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }
    public void setExchangeRate(double _exchange_rate) {
        this.exchange_rate = _exchange_rate;
    }

    public String getCustomerCurrencyCode() {
        return customer_currency;
    }
    public void setCustomerCurrencyCode(String _customer_currency) {
        this.customer_currency = _customer_currency;
    }

    public double getCustomerPrepayAmount() {
        return customer_prepay_amount;
    }
    public void setCustomerPrepayAmount(double _customer_prepay_amount) {
        this.customer_prepay_amount = _customer_prepay_amount;
    }

    public double getCustomerPrepayTotal() {
        return customer_prepay_total;
    }
    public void setCustomerPrepayTotal(double _customer_prepay_total) {
        this.customer_prepay_total = _customer_prepay_total;
    }

    public String getPaymentTypeId() {
        return payment_type_id;
    }
    public void setPaymentTypeId(String value) {
        this.payment_type_id = value;
    }

    public String getPaymentTypeName() {
        return payment_type_name;
    }
    public void setPaymentTypeName(String value) {
        this.payment_type_name = value;
    }

    public String getBankId() {
        return bank_id;
    }
    public void setBankId(String value) {
        this.bank_id = value;
    }

    public String getBankName() {
        return bank_name;
    }
    public void setBankName(String value) {
        this.bank_name = value;
    }
}
