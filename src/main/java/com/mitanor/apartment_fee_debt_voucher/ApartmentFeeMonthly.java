/*
 * Mutable holder of fee values for a category, room, month and year, along with the related names,
 * amounts, tax and service charge figures, period dates and creator. Each setter stores its
 * argument as given. Nothing is validated, and no total is recomputed when the values it depends
 * on change. Numeric fields start at 0 and text fields at null until they are set.
 */
package com.mitanor.apartment_fee_debt_voucher;

public class ApartmentFeeMonthly {
    /**
     * Stays zero until set; nothing in this class assigns ids.
     */
    private long apartment_fee_monthly_id;
    private long apartment_fee_category_id;
    /**
     * Category, room and room type names are kept alongside their ids with no check that they
     * match.
     */
    private String apartment_fee_category_name;
    private long room_id;
    private long room_type_id;
    private String room_name;
    private String room_type_name;
    private long month;
    private long year;
    /**
     * Quantity, amount and the total fields are independent, so setting one leaves the others
     * unchanged and callers must keep them consistent.
     */
    private double quantity;
    private double amount;
    /**
     * Exchange rate and currency code are stored side by side, with no link between them enforced
     * here.
     */
    private double exchange_rate;
    private String currency_code;
    private double total_amount;
    /**
     * The tax rate is kept apart from the tax amount, so changing the rate does not update the
     * amount.
     */
    private double tax_rate;
    private double tax_amount;
    private double service_charge;
    /**
     * This field is an int, while the other counts and ids are long or double.
     */
    private int number_of_days;
    /**
     * The service charge amount sits apart from service_charge, and neither is derived from the
     * other.
     */
    private double service_charge_amount;
    /**
     * The evrm_fee_total field is stored as given, and nothing here adds it into grand_total.
     */
    private double evrm_fee_total;
    /**
     * The grand total is a plain stored value, not computed from the other amounts.
     */
    private double grand_total;
    /**
     * Dates are free-form strings, and no format is checked or parsed here.
     */
    private String created_date;
    /**
     * The old period date and period date are independent strings, and nothing here orders them.
     */
    private String old_period_date;
    private String period_date;
    /**
     * Creator id and name are set separately and may disagree.
     */
    private long created_by_id;
    private String created_by_name;
    
     //getter & setter for apartment_fee_monthly_id field
    public long getApartmentFeeMonthlyId() {
        return apartment_fee_monthly_id;
    }
    /**
     * Overwrites the id without checks, so a zero or negative value is kept.
     */
    public void setApartmentFeeMonthlyId(long _apartment_fee_monthly_id) {
        this.apartment_fee_monthly_id = _apartment_fee_monthly_id;
    }
    
    public long getApartmentFeeCategoryId() {
        return apartment_fee_category_id;
    }
    public void setApartmentFeeCategoryId(long _apartment_fee_category_id) {
        this.apartment_fee_category_id = _apartment_fee_category_id;
    }
    
    public String getApartmentFeeCategoryName()
    {
        return this.apartment_fee_category_name;
    }
    public void setApartmentFeeCategoryName(String value)
    {
        this.apartment_fee_category_name = value;
    }
    
    
    public long getRoomId()
    {
        return this.room_id;
    }
    public void setRoomId(long _room_id)
    {
        this.room_id = _room_id;
    }
    
    public long getRoomTypeId()
    {
        return this.room_type_id;
    }
    public void setRoomTypeId(long value)
    {
        this.room_type_id = value;
    }
    
    public String getRoomName()
    {
        return this.room_name;
    }
    
    public void setRoomName(String value)
    {
        this.room_name = value;
    }
    
    public String getRoomTypeName()
    {
        return this.room_type_name;
    }
    public void setRoomTypeName(String value)
    {
        this.room_type_name = value;
    }
    
    
    /**
     * Returns a Long boxed from the primitive field, so the result is never null. Compare two
     * results with equals, because == on Long compares references outside the small cached range.
     */
    public Long getMonth() {
        return month;
    }
    public void setMonth(long _month) {
        this.month = _month;
    }
    
    
    
    /**
     * Boxes the value the same way getMonth does.
     */
    public Long getYear() {
        return year;
    }
    public void setYear(long _year) {
        this.year = _year;
    }
    
    //getter & setter for quantity field
    public double getQuantity() {
        return quantity;
    }
    public void setQuantity(double _quantity) {
        this.quantity = _quantity;
    }
    
    //getter & setter for amount field
    public double getAmount() {
        return amount;
    }
    public void setAmount(double _amount) {
        this.amount = _amount;
    }
    //getter & setter for exchange_rate field
    public double getExchangeRate() {
        return exchange_rate;
    }
    public void setExchangeRate(double _exchange_rate) {
        this.exchange_rate = _exchange_rate;
    }
    
    
    //getter & setter for currency_code field
    public String getCurrencyCode() {
        return currency_code;
    }
    public void setCurrencyCode(String _currency_code) {
        this.currency_code = _currency_code;
    }
    
    //getter & setter for total_amount field
    public double getTotalAmount() {
        return total_amount;
    }
    public void setTotalAmount(double _total_amount) {
        this.total_amount = _total_amount;
    }
    //getter & setter for tax_rate field
    public double getTaxRate() {
        return tax_rate;
    }
    public void setTaxRate(double _tax_rate) {
        this.tax_rate = _tax_rate;
    }
    
    //getter & setter for tax_amount field
    public double getTaxAmount() {
        return tax_amount;
    }
    public void setTaxAmount(double _tax_amount) {
        this.tax_amount = _tax_amount;
    }
    
     //getter & setter for service_charge field
    public double getServiceCharge() {
        return service_charge;
    }
    public void setServiceCharge(double _service_charge) {
        this.service_charge = _service_charge;
    }
    
    
    
    //getter & setter for number_of_days field
    public int getNumberOfDays() {
        return number_of_days;
    }
    /**
     * Any int is stored, including zero or a negative value.
     */
    public void setNumberOfDays(int _number_of_days) {
        this.number_of_days = _number_of_days;
    }
    
    //getter & setter for service_charge_amount field
    public double getServiceChargeAmount() {
        return service_charge_amount;
    }
    public void setServiceChargeAmount(double _service_charge_amount) {
        this.service_charge_amount = _service_charge_amount;
    }
    //getter & setter for evrm_fee_total field
    public double getEvrmFeeTotal() {
        return evrm_fee_total;
    }
    public void setEvrmFeeTotal(double _evrm_fee_total) {
        this.evrm_fee_total = _evrm_fee_total;
    }
    
    //getter & setter for grand_total field
    public double getGrandTotal() {
        return grand_total;
    }
    public void setGrandTotal(double _grand_total) {
        this.grand_total = _grand_total;
    }
    
    //getter & setter for created_date field
    public String getCreatedDate() {
        return created_date;
    }
    /**
     * Any string, including null, is accepted as is.
     */
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }
    
    //getter & setter for old_period_date field
    public String getOldPeriodDate() {
        return old_period_date;
    }
    public void setOldPeriodDate(String _old_period_date) {
        this.old_period_date = _old_period_date;
    }
    
    
    //getter & setter for period_date field
    public String getPeriodDate() {
        return period_date;
    }
    public void setPeriodDate(String _period_date) {
        this.period_date = _period_date;
    }
    
    //getter & setter for created_by_id field
     public long getCreatedById()
    {
        return this.created_by_id;
    }
    public void setCreatedById(long _created_by_id)
    {
        this.created_by_id = _created_by_id;
    }
    
    //getter & setter for created_by_name field
    public String getCreatedByName()
    {
        return this.created_by_name; 
    }
    public void setCreatedByName(String _created_by_name)
    {
        this.created_by_name = _created_by_name;
    }
}
