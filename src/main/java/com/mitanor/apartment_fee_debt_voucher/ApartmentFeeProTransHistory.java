/*
 * Holds one record's room, fee category, unit, client contact, period dates and creator, along
 * with its quantity, amount, exchange, tax, evrm fee, promotion and total values. Each field has a
 * getter and a setter that return or store the value exactly as given; nothing is checked,
 * converted or derived between fields. Unset numeric fields read as zero, and unset Strings and
 * the Boolean read as null.
 */
package com.mitanor.apartment_fee_debt_voucher;

public class ApartmentFeeProTransHistory {


    /**
     * Stays 0 when never set; there is no separate flag for an unassigned id.
     */
    private long pro_trans_history_id;
    private long room_id;
    /**
     * Each name sits beside its id but is set separately, so changing room_id leaves room_name as
     * it was.
     */
    private String room_name;
    private long room_type_id;
    private String room_type_name;
    private long apartment_fee_category_id;
    private String apartment_fee_category_name;
    private long unit_id;
    private String unit_name;
    private long client_id;
    private String client_name;
    private String cell_phone;
    private String email_address;
    /**
     * Held as a String, unlike the other ids, which are long; compare it with equals, not ==.
     */
    private String relationship_id;
    private String relationship_name;
    /**
     * The dates from here to created_date are plain Strings; no format is parsed or enforced, and
     * nothing checks the order of effective_date and to_date.
     */
    private String old_period_date;
    private String effective_date;
    private String to_date;
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    /**
     * quantity and amount are doubles, so fractional quantities are allowed and the values carry
     * binary floating-point rounding.
     */
    private double quantity;
    private double amount;
    /**
     * A Boolean object rather than a boolean, so it has three states: null until set, then true or
     * false.
     */
    private Boolean is_progressive_formula;
    private String currency_code;
    /**
     * Defaults to 0.0 when never set, like every double here.
     */
    private double exchange_rate;
    /**
     * total_amount, tax_amount, evrm_fee_total and grand_total are stored independently; no setter
     * recomputes one when quantity, amount or a rate changes, so whoever fills the record must set
     * each one.
     */
    private double total_amount;
    private double tax_rate;
    private double tax_amount;
    private String evrm_fee_type;
    private double evrm_fee_amount;
    private double evrm_fee_total;
    private double grand_total;
    /**
     * The type code and its display name are separate fields, and this class does not keep them in
     * step.
     */
    private String promotion_type;
    private String promotion_type_name;
    /**
     * An int, unlike the long ids above, so the caller must narrow a long value before
     * setRateTypeId accepts it.
     */
    private int rate_type_id;

    public long getProTransHistoryId() {
        return pro_trans_history_id;
    }
    public void setProTransHistoryId(long _pro_trans_history_id) {
        this.pro_trans_history_id = _pro_trans_history_id;
    }
    public long getRoomId() {
        return room_id;
    }
    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    public long getRoomTypeId() {
        return room_type_id;
    }
    public void setRoomTypeId(long value) {
        this.room_type_id = value;
    }
    public String getRoomName() {
        return room_name;
    }
    public void setRoomName(String value) {
        this.room_name = value;
    }
    public String getRoomTypeName() {
        return room_type_name;
    }
    public void setRoomTypeName(String value) {
        this.room_type_name = value;
    }
    public long getApartmentFeeCategoryId() {
        return apartment_fee_category_id;
    }
    public void setApartmentFeeCategoryId(long value) {
        this.apartment_fee_category_id = value;
    }
    public String getApartmentFeeCategoryName() {
        return apartment_fee_category_name;
    }
    public void setApartmentFeeCategoryName(String value) {
        this.apartment_fee_category_name = value;
    }
    public long getUnitId() {
        return unit_id;
    }
    public void setUnitId(long value) {
        this.unit_id = value;
    }
    public String getUnitName() {
        return unit_name;
    }
    public void setUnitName(String value) {
        this.unit_name = value;
    }
    public long getClientId() {
        return client_id;
    }
    public void setClientId(long _client_id) {
        this.client_id = _client_id;
    }
    public String getClientName() {
        return client_name;
    }
    public void setClientName(String _client_name) {
        this.client_name = _client_name;
    }
    public String getCellPhone() {
        return cell_phone;
    }
    public void setCellPhone(String _cell_phone) {
        this.cell_phone = _cell_phone;
    }
    public String getEmailAddress() {
        return email_address;
    }
    public void setEmailAddress(String _email_address) {
        this.email_address = _email_address;
    }

    /**
     * Returns the String id as stored, or null when it was never set.
     */
    public String getRelationshipId() {
        return relationship_id;
    }
    public void setRelationshipId(String _relationship_id) {
        this.relationship_id = _relationship_id;
    }
    public String getRelationshipName() {
        return relationship_name;
    }
    public void setRelationshipName(String value) {
        this.relationship_name = value;
    }
    public String getOldPeriodDate() {
        return old_period_date;
    }
    public void setOldPeriodDate(String _old_period_date) {
        this.old_period_date = _old_period_date;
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
    public void setToDate(String value) {
        this.to_date = value;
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
    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return created_by_name;
    }
    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }
    /**
     * Returns 0.0 when never set, the same as an explicit zero quantity.
     */
    public double getQuantity() {
        return quantity;
    }
    public void setQuantity(double _quantity) {
        this.quantity = _quantity;
    }
    public double getAmount() {
        return amount;
    }
    public void setAmount(double _amount) {
        this.amount = _amount;
    }
    /**
     * Returns null when never set; assigning the result to a boolean unboxes it and throws
     * NullPointerException in that case.
     */
    public Boolean getIsProgressiveFormula() {
        return is_progressive_formula;
    }
    /**
     * Accepts null, which returns the flag to its unset state.
     */
    public void setIsProgressiveFormula(Boolean _is_progressive_formula) {
        this.is_progressive_formula = _is_progressive_formula;
    }
    public String getCurrencyCode() {
        return currency_code;
    }
    public void setCurrencyCode(String _currency_code) {
        this.currency_code = _currency_code;
    }
    public double getExchangeRate() {
        return exchange_rate;
    }
    public void setExchangeRate(double _exchange_rate) {
        this.exchange_rate = _exchange_rate;
    }
    public double getTotalAmount() {
        return total_amount;
    }
    public void setTotalAmount(double _total_amount) {
        this.total_amount = _total_amount;
    }
    public double getTaxRate() {
        return tax_rate;
    }
    public void setTaxRate(double _tax_rate) {
        this.tax_rate = _tax_rate;
    }
    public double getTaxAmount() {
        return tax_amount;
    }
    public void setTaxAmount(double _tax_amount) {
        this.tax_amount = _tax_amount;
    }
    public String getEvrmFeeType() {
        return evrm_fee_type;
    }
    public void setEvrmFeeType(String _evrm_fee_type) {
        this.evrm_fee_type = _evrm_fee_type;
    }
    public double getEvrmFeeAmount() {
        return evrm_fee_amount;
    }
    public void setEvrmFeeAmount(double _evrm_fee_amount) {
        this.evrm_fee_amount = _evrm_fee_amount;
    }
    public double getEvrmFeeTotal() {
        return evrm_fee_total;
    }
    public void setEvrmFeeTotal(double _evrm_fee_total) {
        this.evrm_fee_total = _evrm_fee_total;
    }
    /**
     * Returns the last value passed to setGrandTotal, never a sum of the other totals.
     */
    public double getGrandTotal() {
        return grand_total;
    }
    public void setGrandTotal(double _grand_total) {
        this.grand_total = _grand_total;
    }
    public String getPromotionType() {
        return promotion_type;
    }
    public void setPromotionType(String value) {
        this.promotion_type = value;
    }
    public String getPromotionTypeName() {
        return promotion_type_name;
    }
    public void setPromotionTypeName(String value) {
        this.promotion_type_name = value;
    }
    public int getRateTypeId() {
        return rate_type_id;
    }
    /**
     * Stores the value without any range check, so every int, including a negative one, is kept.
     */
    public void setRateTypeId(int value) {
        this.rate_type_id = value;
    }

}
