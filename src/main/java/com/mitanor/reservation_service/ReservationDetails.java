/*
 * Carries one reservation detail's values: ids tying it to a reservation, booking, room and bill,
 * guest counts, and price, discount, breakfast, tax and service-charge figures. Every field has a
 * plain getter and setter with no checks. Totals such as total_amount_after_discount, tax_amount
 * and grand_total are whatever a caller stored; nothing here derives them from the rates or
 * prices.
 */
package com.mitanor.reservation_service;

public class ReservationDetails {

    /**
     * The id fields are primitive longs, so an object that was never filled reports 0 rather than
     * null.
     */
    private long reservation_detail_id;
    private long reservation_id;
    private long booking_id;
    private long room_id;
    /**
     * Dates are kept as strings, and no format is enforced here.
     */
    private String booking_date;
    /**
     * These four pricing fields and discount_type are initialised explicitly. Unlike booking_date
     * and description, discount_type starts non-null.
     */
    private double room_price = 0;
    private String discount_type = "";
    private double discount = 0;
    private double discount_amount = 0;
    private double total_amount_after_discount = 0;
    /**
     * Guest and extra-bed counts are ints defaulting to 0; negative values are not rejected.
     */
    private int adult;
    private int child;
    private int number_extrabed;
    private double extrabed_price;
    private double surcharge;
    private double house_keeping;
    private int breakfast_type;
    private double customer_breakfast;
    /**
     * Held as a double, so fractional quantities are accepted.
     */
    private double breakfast_qty;
    private double owner_breakfast;
    private int booking_status;
    private String description;
    private long booking_bill_id;
    
    /**
     * The rate and amount fields below default to 0.0 until set. The rate fields and their
     * matching amount fields are stored independently.
     */
    private double service_charge;
    private double tax;
    private double tax_amount;
    private double service_charge_amount;
    private double total_amount;
    private double grand_total;
    /**
     * Defaults to 0.0, not 1, so a caller converting with it before setting it gets 0.
     */
    private double exchange_rate;
    
    public long getReservationDetailId() {
        return reservation_detail_id;
    }

    /**
     * The parameter's name differs from the others, but it sets reservation_detail_id.
     */
    public void setReservationDetailId(long _value_detail_id) {
        this.reservation_detail_id = _value_detail_id;
    }

    public long getReservationId() {
        return reservation_id;
    }

    public void setReservationId(long _reservation_id) {
        this.reservation_id = _reservation_id;
    }

    public long getBookingId() {
        return booking_id;
    }

    public void setBookingId(long _booking_id) {
        this.booking_id = _booking_id;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    public String getBookingDate() {
        return booking_date;
    }

    public void setBookingDate(String _booking_date) {
        this.booking_date = _booking_date;
    }

    public double getRoomPrice() {
        return room_price;
    }

    public void setRoomPrice(double _room_price) {
        this.room_price = _room_price;
    }
    
    public String getDiscountType() {
        return this.discount_type;
    }

    /**
     * Any string, including null, is stored; allowed discount types are not checked here.
     */
    public void setDiscountType(String value) {
        this.discount_type = value;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double value) {
        this.discount = value;
    }

    public double getDiscountAmount() {
        return discount_amount;
    }

    /**
     * Stored as given; it is not recomputed from discount or room_price.
     */
    public void setDiscountAmount(double value) {
        this.discount_amount = value;
    }

    public double getTotalAmountAfterDiscount() {
        return this.total_amount_after_discount;
    }

    public void setTotalAmountAfterDiscount(double value) {
        this.total_amount_after_discount = value;
    }
            
    public int getAdult() {
        return adult;
    }

    public void setAdult(int _adult) {
        this.adult = _adult;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int _child) {
        this.child = _child;
    }

    public int getNumberExtrabed() {
        return number_extrabed;
    }

    /**
     * Stored as given; it is not checked against adult or child.
     */
    public void setNumberExtrabed(int _number_extrabed) {
        this.number_extrabed = _number_extrabed;
    }

    public double getExtrabedPrice() {
        return extrabed_price;
    }

    public void setExtrabedPrice(double _extrabed_price) {
        this.extrabed_price = _extrabed_price;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(double _surcharge) {
        this.surcharge = _surcharge;
    }

    public double getHouseKeeping() {
        return house_keeping;
    }

    public void setHouseKeeping(double _house_keeping) {
        this.house_keeping = _house_keeping;
    }

    public int getBreakfastType() {
        return breakfast_type;
    }

    public void setBreakfastType(int _breakfast_type) {
        this.breakfast_type = _breakfast_type;
    }

    public double getCustomerBreakfast() {
        return customer_breakfast;
    }

    public void setCustomerBreakfast(double _customer_breakfast) {
        this.customer_breakfast = _customer_breakfast;
    }

    public double getBreakfastQty() {
        return breakfast_qty;
    }

    public void setBreakfastQty(double _breakfast_qty) {
        this.breakfast_qty = _breakfast_qty;
    }

    public double getOwnerBreakfast() {
        return owner_breakfast;
    }

    public void setOwnerBreakfast(double _owner_breakfast) {
        this.owner_breakfast = _owner_breakfast;
    }

    public int getBookingStatus() {
        return booking_status;
    }

    /**
     * Any int is accepted; status values are not validated here.
     */
    public void setBookingStatus(int _booking_status) {
        this.booking_status = _booking_status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }
    
    public long getBookingBillId() {
        return booking_bill_id;
    }

    /**
     * Links the detail to a bill id; 0 is what an unset detail reports.
     */
    public void setBookingBillId(long _booking_bill_id) {
        this.booking_bill_id = _booking_bill_id;
    }

    public double getServiceCharge() {
        return service_charge;
    }

    public void setServiceCharge(double _service_charge) {
        this.service_charge = _service_charge;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double _tax) {
        this.tax = _tax;
    }

    public double getTaxAmount() {
        return tax_amount;
    }

    public void setTaxAmount(double _tax_amount) {
        this.tax_amount = _tax_amount;
    }

    public double getServiceChargeAmount() {
        return service_charge_amount;
    }

    public void setServiceChargeAmount(double _service_charge_amount) {
        this.service_charge_amount = _service_charge_amount;
    }

    public double getTotalAmount() {
        return total_amount;
    }

    public void setTotalAmount(double _total_amount) {
        this.total_amount = _total_amount;
    }

    public double getGrandTotal() {
        return grand_total;
    }

    /**
     * Stored as given; it is not summed from total_amount, tax_amount and service_charge_amount.
     */
    public void setGrandTotal(double _grand_total) {
        this.grand_total = _grand_total;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }

    /**
     * Stored without checking for zero or negative rates.
     */
    public void setExchangeRate(double _exchange_rate) {
        this.exchange_rate = _exchange_rate;
    }
}
