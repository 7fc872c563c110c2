/*
 * Holds one room line of a booking as a mutable bean: links to the booking, room and bill, a date
 * string, occupancy and extra-bed counts, breakfast and status codes, and price, discount, service
 * charge, tax, exchange-rate and total figures. No method computes anything; every setter only
 * stores its argument. Any total, discount amount or tax amount must therefore be worked out by
 * the caller and kept consistent with the rates it belongs to.
 */
package com.mitanor.booking_service;

public class BookingDetails {

    /**
     * Besides this flag, a new instance keeps Java defaults: 0 for numeric primitives, false for
     * booleans, and null for the String and Double fields.
     */
    public BookingDetails() {
		early_check_out = false;
    }

    private long booking_detail_id;
    private long booking_id;
    private long room_id;
    private String room_name;
    private String booking_date;
	private boolean early_check_out;
    /**
     * The boxed Double fields, this one and extrabed_price through owner_breakfast below, stay
     * null until set, so their getters can return null and callers unboxing them must check first.
     */
    private Double room_price;
    private String discount_type;
	private double discount;
	private double discount_amount;
    private int adult;
    private int child;
    private int number_extrabed;
    private Double extrabed_price;
    private Double surcharge;
    private Double house_keeping;
    private int breakfast_type;
    private Double customer_breakfast;
    private Double breakfast_qty;
    private Double owner_breakfast;
    private int booking_status;
    private String description;
    private long booking_bill_id;
	/**
	 * These primitive doubles are read and written through Double accessors further down. Getters
	 * autobox, so they never return null. Setters unbox, so passing null throws
	 * NullPointerException.
	 */
	private double service_charge;
	private double service_charge_amount;
	private double total_amount;
	private double total_amount_after_discount;
	private double tax;
	private double tax_amount;
	private double exchange_rate;
    private double grand_total;

    /**
     * Plain stored counter with no rule attached in this class; it only changes through setTurn.
     */
    private int turn = 0;

    public long getBookingDetailId() {
        return booking_detail_id;
    }

    public void setBookingDetailId(long _booking_detail_id) {
        booking_detail_id = _booking_detail_id;
    }

    public long getBookingId() {
        return booking_id;
    }

    public void setBookingId(long _booking_id) {
        booking_id = _booking_id;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long _room_id) {
        room_id = _room_id;
    }

    public String getRoomName() {
        return room_name;
    }

    public void setRoomName(String _room_name) {
        room_name = _room_name;
    }

    public String getBookingDate() {
        return booking_date;
    }

    public void setBookingDate(String _booking_date) {
        booking_date = _booking_date;
    }

	/**
	 * Boxes the primitive flag, so the result is never null.
	 */
	public Boolean getEarlyCheckOut() {
        return early_check_out;
    }

    /**
     * Unboxes into a primitive boolean; a null argument throws NullPointerException instead of
     * clearing the flag.
     */
    public void setEarlyCheckOut(Boolean value) {
        early_check_out = value;
    }

    public Double getRoomPrice() {
        return room_price;
    }

    public void setRoomPrice(Double _room_price) {
        room_price = _room_price;
    }

    public String getDiscountType() {
        return discount_type;
    }

	public void setDiscountType(String  value) {
        discount_type = value;
    }

	public double getDiscount() {
        return discount;
    }

	public void setDiscount(double  value) {
        discount = value;
    }

	public double getDiscountAmount() {
        return discount_amount;
    }

	public void setDiscountAmount(double  value) {
        discount_amount = value;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int _adult) {
        adult = _adult;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int _child) {
        child = _child;
    }

    public int getNumberExtrabed() {
        return number_extrabed;
    }

    public void setNumberExtrabed(int _number_extrabed) {
        number_extrabed = _number_extrabed;
    }

    public Double getExtrabedPrice() {
        return extrabed_price;
    }

    public void setExtrabedPrice(Double _extrabed_price) {
        extrabed_price = _extrabed_price;
    }

    public Double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(Double _surcharge) {
        surcharge = _surcharge;
    }

    public Double getHouseKeeping() {
        return house_keeping;
    }

    public void setHouseKeeping(Double _house_keeping) {
        house_keeping = _house_keeping;
    }

    public int getBreakfastType() {
        return breakfast_type;
    }

    public void setBreakfastType(int _breakfast_type) {
        breakfast_type = _breakfast_type;
    }

    public Double getCustomerBreakfast() {
        return customer_breakfast;
    }

    public void setCustomerBreakfast(Double _customer_breakfast) {
        customer_breakfast = _customer_breakfast;
    }

    public Double getBreakfastQty() {
        return breakfast_qty;
    }

    public void setBreakfastQty(Double _breakfast_qty) {
        breakfast_qty = _breakfast_qty;
    }

    public Double getOwnerBreakfast() {
        return owner_breakfast;
    }

    public void setOwnerBreakfast(Double _owner_breakfast) {
        owner_breakfast = _owner_breakfast;
    }

    public int getBookingStatus() {
        return booking_status;
    }

    public void setBookingStatus(int _booking_status) {
        booking_status = _booking_status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public long getBookingBillId() {
        return booking_bill_id;
    }

    public void setBookingBillId(long _booking_bill_id) {
        booking_bill_id = _booking_bill_id;
    }
	
	/**
	 * For example, setServiceCharge(10.0) leaves service_charge_amount unchanged at whatever it
	 * was, 0 on a new instance, until setServiceChargeAmount is also called.
	 */
	public Double getServiceCharge() {
        return service_charge;
    }

    public void setServiceCharge(Double service_charge) {
        this.service_charge = service_charge;
    }

	public Double getServiceChargeAmount() {
        return service_charge_amount;
    }

    public void setServiceChargeAmount(Double service_charge_amount) {
        this.service_charge_amount = service_charge_amount;
    }
	
	public Double getTax() {
        return tax;
    }

    /**
     * Changing the tax rate does not recompute tax_amount or grand_total.
     */
    public void setTax(Double tax) {
        this.tax = tax;
    }

	public Double getTaxAmount() {
        return tax_amount;
    }

	public void setTaxAmount(Double tax_amount) {
        this.tax_amount = tax_amount;
    }


	public Double getTotalAmount() {
        return total_amount;
    }

	/**
	 * Unboxes like the other Double setters. total_amount_after_discount is a separate field, so
	 * both must be set to keep them in step.
	 */
	public void setTotalAmount(Double total_amount) {
        this.total_amount = total_amount;
    }

	/**
	 * Returns a primitive double, unlike getTotalAmount, so callers of the two accessors handle
	 * different types.
	 */
	public double getTotalAmountAfterDiscount() {
        return total_amount_after_discount;
    }

	public void setTotalAmountAfterDiscount(double  value) {
        total_amount_after_discount = value;
    }

    /**
     * grand_total is only what was last stored. It is not summed from total, service charge and
     * tax.
     */
    public Double getGrandTotal() {
        return grand_total;
    }

    public void setGrandTotal(Double grand_total) {
        this.grand_total = grand_total;
    }

	/**
	 * Boxed read of a primitive field, defaulting to 0.0 rather than null. The setter throws
	 * NullPointerException on null.
	 */
	public Double getExchangeRate() { return exchange_rate; }

	public void setExchangeRate(Double _exchange_rate) { exchange_rate = _exchange_rate; }


    public int getTurn() {
        return turn;
    }

    public void setTurn(int value) {
        turn = value;
    }

}
