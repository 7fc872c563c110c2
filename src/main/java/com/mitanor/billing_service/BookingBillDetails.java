/*
 * Holds one line of a booking bill: the room and date, guest counts, the room price with its
 * discount, extra-bed, surcharge, housekeeping and breakfast charges, then the service charge,
 * tax, totals and exchange rate. It has no logic. Every getter returns its field and every setter
 * stores its argument, so no total is computed here and whoever fills the object must keep the
 * amounts in step. The handler creates empty lists of this type and passes them to the model's
 * insert and selectByID calls.
 */
package com.mitanor.billing_service;

public class BookingBillDetails {
	private long   booking_bill_detail_id;
	private long   booking_id;
	private long   room_id;
	private String booking_date;
	/**
	 * Boxed Boolean, so it reads null until set, unlike the primitive fields, which start at false
	 * or 0.
	 */
	private Boolean early_check_out;
	
	/**
	 * Boxed Double fields such as this one stay null until set, so code that adds them up must
	 * check for null first; the primitive double fields start at 0.0 instead.
	 */
	private Double room_price;	
	private String discount_type;
	/**
	 * The meaning of this number depends on discount_type: the same field holds either a
	 * percentage or a fixed amount, so it must not be used without checking the type.
	 */
	private double discount;  // % or amount
	/**
	 * The money figure that results from the discount, kept apart from the rate; nothing in this
	 * class recomputes it when discount or room_price changes.
	 */
	private double discount_amount;
	private double total_amount_after_discount;
	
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
	/**
	 * Same name and type as the bill id on BookingBills, which the handler reads from the
	 * request's booking_bills object.
	 */
	private long booking_bill_id;

	/**
	 * These seven amounts are primitive doubles, while their accessors take and return Double, so
	 * values are boxed and unboxed at every call.
	 */
	private double service_charge;
	private double service_charge_amount;	
	private double tax;
	private double tax_amount;
	private double total_amount;
	private double grand_total;
	private double exchange_rate;

    public long getBookingBillDetailId()
    {
    	return booking_bill_detail_id;
    }
    
    public void setBookingBillDetailId(long _booking_bill_detail_id)
    {
    	this.booking_bill_detail_id = _booking_bill_detail_id;
    }

    public long getBookingId()
    {
    	return booking_id;
    }
    
    public void setBookingId(long _booking_id)
    {
    	this.booking_id = _booking_id;
    }

    public long getRoomId()
    {
    	return room_id;
    }
    
    public void setRoomId(long _room_id)
    {
    	this.room_id = _room_id;
    }

    public String getBookingDate()
    {
    	return booking_date;
    }
    
    public void setBookingDate(String _booking_date)
    {
    	this.booking_date = _booking_date;
    }
	
	public Boolean getEarlyCheckOut() {
        return early_check_out;
    }

    public void setEarlyCheckOut(Boolean value) {
        this.early_check_out = value;
    }

    public Double getRoomPrice()
    {
    	return room_price;
    }
    
    public void setRoomPrice(Double _room_price)
    {
    	this.room_price = _room_price;
    }

    public String getDiscountType() {
        return discount_type;
    }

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

    public void setDiscountAmount(double value) {
        this.discount_amount = value;
    }
    
    public double getTotalAmountAfterDiscount() {
        return total_amount_after_discount;
    }

    public void setTotalAmountAfterDiscount(double value) {
        this.total_amount_after_discount = value;
    }

    public int getAdult()
    {
    	return adult;
    }
    
    public void setAdult(int _adult)
    {
    	this.adult = _adult;
    }

    public int getChild()
    {
    	return child;
    }
    
    public void setChild(int _child)
    {
    	this.child = _child;
    }
    
    public int getNumberExtrabed()
    {
    	return number_extrabed;
    }
    
    public void setNumberExtrabed(int _number_extrabed)
    {
    	this.number_extrabed = _number_extrabed;
    }

    public Double getExtrabedPrice()
    {
    	return extrabed_price;
    }
    
    public void setExtrabedPrice(Double _extrabed_price)
    {
    	extrabed_price = _extrabed_price;
    }

    public Double getSurcharge()
    {
    	return surcharge;
    }
    
    public void setSurcharge(Double _surcharge)
    {
    	this.surcharge = _surcharge;
    }

    public Double getHouseKeeping()
    {
    	return house_keeping;
    }
    
    public void setHouseKeeping(Double _house_keeping)
    {
    	this.house_keeping = _house_keeping;
    }

    public int getBreakfastType() {
        return breakfast_type;
    }

    public void setBreakfastType(int _breakfast_type) {
        breakfast_type = _breakfast_type;
    }

    public Double getCustomerBreakfast()
    {
    	return customer_breakfast;
    }
    
    public void setCustomerBreakfast(Double _customer_breakfast)
    {
    	this.customer_breakfast = _customer_breakfast;
    }

    public Double getBreakfastQty()
    {
    	return breakfast_qty;
    }
    
    public void setBreakfastQty(Double _breakfast_qty)
    {
    	this.breakfast_qty = _breakfast_qty;
    }

    public Double getOwnerBreakfast()
    {
    	return owner_breakfast;
    }
    
    public void setOwnerBreakfast(Double _owner_breakfast)
    {
    	this.owner_breakfast = _owner_breakfast;
    }

    public int getBookingStatus()
    {
    	return booking_status;
    }
    
    public void setBookingStatus(int _booking_status)
    {
    	this.booking_status = _booking_status;
    }
    
    public String getDescription()
    {
    	return description;
    }
    
    public void setDescription(String _description)
    {
    	this.description = _description;
    }

    public long getBookingBillId()
    {
    	return booking_bill_id;
    }

    public void setBookingBillId(long _booking_bill_id)
    {
    	this.booking_bill_id = _booking_bill_id;
    }

    /**
     * Autoboxes the primitive field, so it never returns null; a value that was never set reads as
     * 0.0. The same holds for each Double getter below.
     */
    public Double getServiceCharge() {
        return service_charge;
    }

    /**
     * Unboxes the argument into a primitive field, so passing null throws NullPointerException;
     * this holds for every Double setter from here to the end of the class.
     */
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

    public void setTotalAmount(Double total_amount) {
        this.total_amount = total_amount;
    }

    public Double getGrandTotal() {
        return grand_total;
    }

    public void setGrandTotal(Double grand_total) {
        this.grand_total = grand_total;
    }

    public Double getExchangeRate() {
        return exchange_rate;
    }

    public void setExchangeRate(Double exchange_rate) {
        this.exchange_rate = exchange_rate;
    }
}
