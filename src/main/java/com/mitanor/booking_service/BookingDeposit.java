/*
 * Plain mutable holder for one deposit record: its ids, an amount and total in the deposit
 * currency with an exchange rate, the matching customer-currency figures, and payment type and
 * bank references. The handler fills it from request JSON through Gson. By default Gson matches
 * JSON keys to these snake_case field names, not to the accessor names. The model layer fills or
 * reads it through the getters and setters.
 */
package com.mitanor.booking_service;

public class BookingDeposit {
   /**
    * Primitive long ids default to 0 when the JSON omits them; the handler sets this id only after
    * an insert returns a positive key.
    */
   private long   booking_deposit_id;
   private long   group_booking_id;
   private long   booking_id;
   /**
    * The date is kept as a String, and no format is checked here.
    */
   private String deposit_date;
   private String currency_code;
   /**
    * Amounts and the rate are boxed Double, so a value missing from the JSON stays null rather
    * than 0.0, and unboxing it would throw.
    */
   private Double deposit_amount;
   private Double deposit_total;
   private Double exchange_rate;
   /**
    * The JSON key is customer_currency, although the accessors below call it CustomerCurrencyCode.
    */
   private String customer_currency;
   private Double customer_deposit_amount;
   private Double customer_deposit_total;
   /**
    * Payment type and bank ids are Strings, unlike the long record ids above.
    */
   private String payment_type_id;
   private String payment_type_name;
   private String bank_id;
   private String bank_name;

   public BookingDeposit() {
   }

   public long getBookingDepositId() {
      return booking_deposit_id;
   }

   public void setBookingDepositId(long _booking_deposit_id) {
      this.booking_deposit_id = _booking_deposit_id;
   }

   public long getGroupBookingId() {
      return group_booking_id;
   }

   public void setGroupBookingId(long _group_booking_id) {
      this.group_booking_id = _group_booking_id;
   }

   public long getBookingId() {
      return booking_id;
   }

   public void setBookingId(long _booking_id) {
      this.booking_id = _booking_id;
   }

   public String getDepositDate() {
      return deposit_date;
   }

   public void setDepositDate(String _deposit_date) {
      this.deposit_date = _deposit_date;
   }

   public String getCurrencyCode() {
      return currency_code;
   }

   public void setCurrencyCode(String _currency_code) {
      this.currency_code = _currency_code;
   }

   public Double getDepositAmount() {
      return deposit_amount;
   }

   public void setDepositAmount(Double _deposit_amount) {
      this.deposit_amount = _deposit_amount;
   }

   public Double getDepositTotal() {
      return deposit_total;
   }

   public void setDepositTotal(Double _deposit_total) {
      this.deposit_total = _deposit_total;
   }

   public Double getExchangeRate() {
      return exchange_rate;
   }

   public void setExchangeRate(Double _exchange_rate) {
      this.exchange_rate = _exchange_rate;
   }

   /**
    * The accessor name differs from the field, so Java callers and JSON payloads use different
    * names for the same value.
    */
   public String getCustomerCurrencyCode() {
      return customer_currency;
   }

   public void setCustomerCurrencyCode(String _customer_currency) {
      this.customer_currency = _customer_currency;
   }

   public Double getCustomerDepositAmount() {
      return customer_deposit_amount;
   }

   public void setCustomerDepositAmount(Double _customer_deposit_amount) {
      this.customer_deposit_amount = _customer_deposit_amount;
   }

   public Double getCustomerDepositTotal() {
      return customer_deposit_total;
   }

   public void setCustomerDepositTotal(Double _customer_deposit_total) {
      this.customer_deposit_total = _customer_deposit_total;
   }

   public String getPaymentTypeId() {
      return payment_type_id;
   }

   public void setPaymentTypeId(String value) {
      payment_type_id = value;
   }

   public String getPaymentTypeName() {
      return payment_type_name;
   }

   public void setPaymentTypeName(String value) {
      payment_type_name = value;
   }

   public String getBankId() {
      return bank_id;
   }

   public void setBankId(String value) {
      bank_id = value;
   }

   public String getBankName() {
      return bank_name;
   }

   public void setBankName(String value) {
      bank_name = value;
   }
}
