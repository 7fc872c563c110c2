/*
 * Holds one booking bill as a flat record: booking and room identity, stay dates and night count,
 * guest counts and status, room-price and surcharge totals, discount and grand totals, customer,
 * payment and currency data, breakfast amounts, and flight arrival and departure fields. It has no
 * behaviour beyond getters and setters, so every total is whatever the caller stored. The handler
 * fills it from request JSON through Gson and passes it to the model for insert and list queries.
 * It also gets it back filled from selectByID and serializes it into responses. Because Gson works
 * on fields, the JSON keys are the snake_case field names, not the accessor names.
 */
package com.mitanor.billing_service;

public class BookingBills {
	/**
	 * Left at 0 in the request for a new bill; addBookingBills and addBookingServiceBills copy the
	 * id returned by the model into this field before the object is written into the response.
	 */
	private long booking_bill_id;
	private long booking_id;
	private String booking_code;
	private int room_type_id;
	/**
	 * price_rate and surcharge are primitive, so they read 0.0 when absent from the JSON, while
	 * the total_* amounts declared further down are boxed and stay null.
	 */
	private double price_rate;
	private double surcharge;
    private long room_id;
    private String room_name;
    /**
     * Primitive like the other ids, so a bill without a group carries 0 here rather than null.
     */
    private long group_booking_id;
    private String group_booking_code;
    /**
     * Every date in this class is a plain string; no format is checked or parsed here.
     */
    private String created_date;
    private String arrival_date;
    private String departure_date;
    /**
     * Stored as given, not derived from arrival_date and departure_date; nothing here checks that
     * the count and the dates agree.
     */
    private int night;
    private String cancel_date;
    private int adult;
    private int child;
    private int booking_status;
    private String check_in_date;
    private String check_out_date;
    /**
     * Primitive boolean, while its accessors use Boolean; see getEarlyCheckOut and
     * setEarlyCheckOut.
     */
    private boolean early_check_out;
    private long room_price_id;

    public long getBookingBillId()
    {
    	return booking_bill_id;
    }
    
    public void setBookingBillId(long _booking_bill_id)
    {
    	this.booking_bill_id = _booking_bill_id;
    }

    public long getBookingId()
    {
    	return booking_id;
    }
    
    public void setBookingId(long _booking_id)
    {
    	this.booking_id = _booking_id;
    }
    
    public String getBookingCode()
    {
    	return booking_code;
    }
    
    public void setBookingCode(String _booking_code)
    {
        this.booking_code = _booking_code;
    }

    public int getRoomTypeId()
    {
    	return room_type_id;
    }
    
    public void setRoomTypeId(int _room_type_id)
    {
        this.room_type_id = _room_type_id;
    }

    public double getPriceRate()
    {
    	return price_rate;
    }
    
    public void setPriceRate(double value)
    {
    	this.price_rate = value;
    }

    public double getSurcharge()
    {
    	return surcharge;
    }
    
    public void setSurcharge(double value)
    {
    	this.surcharge = value;
    }

    public long getRoomId()
    {
    	return room_id;
    }
    
    public void setRoomId(long _room_id)
    {
        this.room_id = _room_id;
    }

    public String getRoomName()
    {
    	return room_name;
    }
    
    public void setRoomName(String _room_name)
    {
        this.room_name = _room_name;
    }
    
    public long getGroupBookingId()
    {
    	return group_booking_id;
    }
    
    public void setGroupBookingId(long _group_booking_id)
    {
        this.group_booking_id = _group_booking_id;
    }
    
    public String getGroupBookingCode() {
        return group_booking_code;
    }

    public void setGroupBookingCode(String value) {
        group_booking_code = value;
    }

    public String getCreatedDate()
    {
    	return created_date;
    }
    
    public void setCreatedDate(String _created_date)
    {
        this.created_date = _created_date;
    }

    public String getArrivalDate()
    {
    	return arrival_date;
    }
    
    public void setArrivalDate(String _arrival_date)
    {
        this.arrival_date = _arrival_date;
    }

    public String getDepartureDate()
    {
    	return departure_date;
    }
    
    public void setDepartureDate(String _departure_date)
    {
        this.departure_date = _departure_date;
    }

    public int getNight()
    {
    	return night;
    }
    
    public void setNight(int _night)
    {
        this.night = _night;
    }    
    
    public String getCancelDate()
    {
    	return cancel_date;
    }
    
    public void setCancelDate(String _cancel_date)
    {
        this.cancel_date = _cancel_date;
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
 
    public int getBookingStatus() {
        return booking_status;
    }

    public void setBookingStatus(int _booking_status) {
        booking_status = _booking_status;
    }

    public String getCheckInDate()
    {
    	return check_in_date;
    }
    
    public void setCheckInDate(String _check_in_date)
    {
        this.check_in_date = _check_in_date;
    }

    public String getCheckOutDate()
    {
    	return check_out_date;
    }
    
    public void setCheckOutDate(String _check_out_date)
    {
        this.check_out_date = _check_out_date;
    }

    /**
     * Autoboxes the primitive field, so this never returns null; an unset flag reads as false.
     */
    public Boolean getEarlyCheckOut() {
        return early_check_out;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setEarlyCheckOut(Boolean value) {
        this.early_check_out = value;
    }

    public long getRoomPriceId()
    {
    	return room_price_id;
    }
    
    public void setRoomPriceId(long _room_price_id)
    {
        this.room_price_id = _room_price_id;
    }

    /**
     * Bill-wide totals, all boxed, so each stays null until set; a caller summing them must check
     * for null first.
     */
    private Double total_room_price;
    private Double total_surcharge;
    private Double total_extrabed_amount;
    private Double grand_total_extrabed;
    private Double service_charge;
    private Double total_service_charge_amount;	
    private Double tax;
    private Double total_tax_amount;

    public Double getTotalRoomPrice()
    {
    	return total_room_price;
    }
    
    public void setTotalRoomPrice(Double _total_room_price)
    {
    	this.total_room_price = _total_room_price;
    }

    public Double getTotalSurcharge()
    {
    	return total_surcharge;
    }
    
    public void setTotalSurcharge(Double _total_surcharge)
    {
    	this.total_surcharge = _total_surcharge;
    }

    public Double getTotalExtrabedAmount()
    {
    	return total_extrabed_amount;
    }
    
    public void setTotalExtrabedAmount(Double _total_extrabed_amount)
    {
    	this.total_extrabed_amount = _total_extrabed_amount;
    }
    
    public Double getGrandTotalExtrabed() {
        return grand_total_extrabed;
    }

    public void setGrandTotalExtrabed(Double value) {
        this.grand_total_extrabed = value;
    }

    public Double getServiceCharge() {
        return service_charge;
    }

    public void setServiceCharge(Double _service_charge) {
        this.service_charge = _service_charge;
    }

    public Double getTotalServiceChargeAmount() {
        return total_service_charge_amount;
    }

    public void setTotalServiceChargeAmount(Double _total_service_charge_amount) {
        this.total_service_charge_amount = _total_service_charge_amount;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double _tax) {
        this.tax = _tax;
    }

    public Double getTotalTaxAmount() {
        return total_tax_amount;
    }

    public void setTotalTaxAmount(Double _total_tax_amount) {
        this.total_tax_amount = _total_tax_amount;
    }

    
    /**
     * discount is either a percentage or a fixed amount depending on discount_type, so
     * discount_amount holds the resulting money figure separately. All of these are stored as
     * given and never recomputed from one another.
     */
    private String discount_type;
    private double discount;	// percent or amount
    private double discount_amount;
    private double total_room_price_after_discount;
    private double total_amount;
    private double total_amount_after_discount;
    /**
     * Boxed, unlike total_amount and total_amount_after_discount, so it can be null while those
     * read 0.0.
     */
    private Double grand_total;

    public String getDiscountType() {
        return discount_type;
    }

    public void setDiscountType(String _value) {
        discount_type = _value;
    }
    
    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double _value) {
        this.discount = _value;
    }

    public double getDiscountAmount() {
        return discount_amount;
    }

    public void setDiscountAmount(double _value) {
        this.discount_amount = _value;
    }

    public double getTotalRoomPriceAfterDiscount() {
        return total_room_price_after_discount;
    }

    public void setTotalRoomPriceAfterDiscount(double _value) {
        this.total_room_price_after_discount = _value;
    }

    /**
     * Returns the primitive total_amount boxed, so the result is 0.0 rather than null when unset.
     * Its setter takes a primitive double, unlike the other total setters, which take Double.
     */
    public Double getTotalAmount() {
        return total_amount;
    }

    public void setTotalAmount(double _value) {
        this.total_amount = _value;
    }

    public double getTotalAmountAfterDiscount() {
        return total_amount_after_discount;
    }

    public void setTotalAmountAfterDiscount(double _value) {
        this.total_amount_after_discount = _value;
    }

    public Double getGrandTotal()
    {
    	return grand_total;
    }
    
    public void setGrandTotal(Double _grand_total)
    {
    	this.grand_total = _grand_total;
    }

    /**
     * mitanor_customer_id and customer_id are two separate ids, each defaulting to 0.
     * list_customer_id is a String and is stored unparsed.
     */
    private long mitanor_customer_id;
    private long customer_id;
    private String customer_name;
    private String list_customer_id;
    private long company_id;
    private long source_id;
    private long marketing_id;
    private String note;
    private  int booking_type;
    /**
     * Both currency strings are kept next to exchange_rate; no conversion is applied in this
     * class, and exchange_rate is boxed, so it may be null.
     */
    private String currency_code;
    private String customer_currency;
    private Double exchange_rate;
    /**
     * A String, unlike the numeric ids above, so it is stored and returned as given with no
     * parsing.
     */
    private String payment_method_id;
    /**
     * Boxed payment amounts that stay null when the request omits them.
     */
    private Double deposit_amount;
    private Double prepay_amount;
    private Double service_amount;
    private int payment_status;
    /**
     * Defaults to false; no amount in this class is adjusted according to this flag.
     */
    private boolean include_tax;
    private long reservation_id;
    
    public long getMitanorCustomerId()
    {
    	return mitanor_customer_id;
    }
    
    public void setMitanorCustomerId(long _value)
    {
    	this.mitanor_customer_id = _value;
    }

    public long getCustomerId()
    {
    	return customer_id;
    }
    
    public void setCustomerId(long _customer_id)
    {
        this.customer_id = _customer_id;
    }
    
    public String getCustomerName()
    {
    	return customer_name;
    }
    
    public void setCustomerName(String _value)
    {
        this.customer_name = _value;
    }

    public String getListCustomerId() {
        return list_customer_id;
    }

    public void setListCustomerId(String value) {
        list_customer_id = value;
    }

    public long getCompanyId()
    {
    	return company_id;
    }
    
    public void setCompanyId(long _company_id)
    {
        this.company_id = _company_id;
    }

    public long getSourceId()
    {
    	return source_id;
    }
    
    public void setSourceId(long _source_id)
    {
        this.source_id = _source_id;
    }
    
    public long getMarketingId()
    {
    	return marketing_id;
    }
    
    public void setMarketingId(long _marketing_id)
    {
        this.marketing_id = _marketing_id;
    }

    public String getNote()
    {
    	return note;
    }
    
    public void setNote(String _note)
    {
        this.note = _note;
    }

    public int getBookingType()
    {
    	return booking_type;
    }
    
    public void setBookingType(int _booking_type)
    {
        this.booking_type = _booking_type;
    }
    
    public String getCurrencyCode() {
        return currency_code;
    }

    public void setCurrencyCode(String _currency_code) {
        currency_code = _currency_code;
    }

    public String getCustomerCurrency() {
        return customer_currency;
    }

    public void setCustomerCurrency(String _customer_currency) {
        customer_currency = _customer_currency;
    }

    public Double getExchangeRate() {
        return exchange_rate;
    }

    public void setExchangeRate(Double _exchange_rate) {
        exchange_rate = _exchange_rate;
    }

    public String getPaymentMethodId() {
        return payment_method_id;
    }

    public void setPaymentMethodId(String _payment_method_id) {
        payment_method_id = _payment_method_id;
    }
    
    public Double getDepositAmount()
    {
    	return deposit_amount;
    }
    
    public void setDepositAmount(Double _deposit_amount)
    {
    	this.deposit_amount = _deposit_amount;
    }

    public Double getPrepayAmount()
    {
    	return prepay_amount;
    }
    
    public void setPrepayAmount(Double _prepay_amount)
    {
    	this.prepay_amount = _prepay_amount;
    }

    public Double getServiceAmount() {
        return service_amount;
    }

    public void setServiceAmount(Double value) {
        this.service_amount = value;
    }

    public int getPaymentStatus() {
        return payment_status;
    }

    public void setPaymentStatus(int _payment_status) {
        payment_status = _payment_status;
    }
    
    public boolean getIncludeTax() {
        return include_tax;
    }

    public void setIncludeTax(boolean value) {
        this.include_tax = value;
    }
    
    public long getReservationId() {
        return reservation_id;
    }

    public void setReservationId(long value) {
        this.reservation_id = value;
    }
    
    /**
     * Boxed like the other amounts. breakfast_qty is a Double rather than an int, so quantities
     * are not forced to whole numbers.
     */
    private Double customer_breakfast;
    private Double breakfast_qty;
    private Double owner_breakfast;
    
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
    
    /**
     * Each flight value pairs an int with a separate date string; the two are set and read
     * independently, and nothing here combines or checks them.
     */
    private int flight_eta;
    private String flight_eta_date;
    private int flight_etd;
    private String flight_etd_date;
    
    public int getFlightEta() {
        return flight_eta;
    }

    public void setFlightEta(int value) {
        flight_eta = value;
    }

    public String getFlightEtaDate() {
        return flight_eta_date;
    }

    public void setFlightEtaDate(String value) {
        flight_eta_date = value;
    }

    public int getFlightEtd() {
        return flight_etd;
    }

    public void setFlightEtd(int value) {
        flight_etd = value;
    }

    public String getFlightEtdDate() {
        return flight_etd_date;
    }

    public void setFlightEtdDate(String value) {
        flight_etd_date = value;
    }
    
    /**
     * Explicitly 0, the same value an int field would get anyway. Because Gson builds objects
     * through the implicit no-argument constructor, this initializer also runs on deserialized
     * requests, so a request without bill_type yields 0.
     */
    private int bill_type = 0;
    
    public int getBillType() {
        return bill_type;
    }

    public void setBillType(int value) {
        bill_type = value;
    }
}
