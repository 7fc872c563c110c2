/*
 * Holds one booking as plain mutable state: room and stay data, billing totals, customer and
 * payment links, breakfast and flight details, and an attached list of BookingDetails. Each getter
 * and setter reads or writes one field directly, with no checks and no derived values, so every
 * total must be computed elsewhere and stored here. Primitive fields start at zero or false, while
 * the boxed Integer, Double and Long fields start null. Several accessors convert between the two
 * kinds, and that conversion sets the rules noted on them.
 */
package com.mitanor.booking_service;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its default
 * until a setter runs. Nothing here enforces a format on the date strings.
 */
public class Bookings {
	private long booking_id;
	private String booking_code;
	private int room_type_id;
	private String room_type_name;
	private double price_rate;
	/**
	 * These three are boxed and start null, unlike the primitive fields around them. They stay
	 * null until their setters run, and their getters return primitives, so they cannot report
	 * that null state.
	 */
	private Integer number_extrabed = null;
	private Double extrabed_price = null;
	private Double house_keeping = null;
	private double surcharge;
	private long room_id;
	private String room_name;
	private long group_booking_id;
	private String group_booking_code;
	/**
	 * Arrival, departure, check-in, check-out, cancel and created dates are plain strings that
	 * nothing here parses or compares. night is stored on its own, not derived from the arrival
	 * and departure dates.
	 */
	private String arrival_date;
	private String departure_date;
	private int night;
	private int adult;
	private int child;
	private int booking_status;
	private String check_in_date;
	private String check_out_date;
	private String cancel_date;
	private String created_date;
	/**
	 * Primitive, so it reads false until set; its accessors box and unbox it as Boolean.
	 */
	private boolean early_check_out;
	
	//billing
	private long room_price_id;
	/**
	 * The boxed billing totals stay null until set, so code that sums them must handle null. The
	 * primitive discount fields beside them read 0.0 instead. Nothing here recomputes one value
	 * from another: setting discount to 10 leaves discount_amount and both after-discount totals
	 * unchanged.
	 */
	private Double total_room_price;
	private Double total_surcharge;
	private Double total_extrabed_amount;
	private Double grand_total_extrabed;
	private Double service_charge;
	private Double total_service_charge_amount;
	private Double tax;
	private Double total_tax_amount;
	private String discount_type;
	private double discount;
	private double discount_amount;
	private double total_room_price_after_discount;
	/**
	 * A primitive, even though getTotalAmount returns a Double; see that getter.
	 */
	private double total_amount;
	private double total_amount_after_discount;
	private Double grand_total;
	
	//relation
	private long reservation_by_id;
	private long mitanor_customer_id;
	private long customer_id;
	private String customer_name;
	/**
	 * A single string rather than a list of ids; nothing here splits or checks it.
	 */
	private String list_customer_id;
	private long company_id;
	private long source_id;
	private long marketing_id;
	private String note;
	private int booking_type;
	private String currency_code;
	private String customer_currency;
	/**
	 * Null until set, and nothing in this class applies it to any amount.
	 */
	private Double exchange_rate;
	private String payment_method_id;
	private Double deposit_amount;
	private Double prepay_amount;
	private Double service_amount;
	private int payment_status;
	private boolean include_tax;
	/**
	 * Boxed, so it can be null when unset, unlike the long ids above, which read 0.
	 */
	private Long reservation_id;
	
	//breakfast
	private int breakfast_type;
	private Double breakfast_qty;
	private Double customer_breakfast;
	private Double owner_breakfast;
	
	//flight
	private int flight_eta;
	private String flight_eta_date;
	private int flight_etd;
	private String flight_etd_date;
	
	/**
	 * Starts null rather than empty; see the accessors for how the list reference is shared.
	 */
	private List<BookingDetails> booking_details_list = null;

	public long getGroupBookingId() {
		return this.group_booking_id;
	}
	
	public void setGroupBookingId(long _group_booking_id) {
		this.group_booking_id = _group_booking_id;
	}
	
	public String getGroupBookingCode() {
		return this.group_booking_code;
	}
	
	public void setGroupBookingCode(String value) {
		this.group_booking_code = value;
	}
	
	public long getBookingId() {
		return this.booking_id;
	}
	
	public void setBookingId(long _booking_id) {
		this.booking_id = _booking_id;
	}
	
	public String getBookingCode() {
		return this.booking_code;
	}
	
	public void setBookingCode(String _booking_code) {
		this.booking_code = _booking_code;
	}
	
	public int getRoomTypeId() {
		return this.room_type_id;
	}
	
	public void setRoomTypeId(int _room_type_id) {
		this.room_type_id = _room_type_id;
	}
	
	public String getRoomTypeName() {
		return this.room_type_name;
	}
	
	public void setRoomTypeName(String _room_type_name) {
		this.room_type_name = _room_type_name;
	}
	
	public double getPriceRate() {
		return this.price_rate;
	}
	
	public void setPriceRate(double value) {
		this.price_rate = value;
	}
	
	/**
	 * Unboxes number_extrabed, so calling this before setNumberExtrabed throws
	 * NullPointerException. The setter autoboxes its int, so once set, the field can no longer
	 * become null through this class.
	 */
	public int getNumberExtrabed() {
		return this.number_extrabed;
	}
	
	public void setNumberExtrabed(int _number_extrabed) {
		this.number_extrabed = _number_extrabed;
	}
	
	/**
	 * Same rule as getNumberExtrabed: extrabed_price starts null, so this throws
	 * NullPointerException until setExtrabedPrice has run.
	 */
	public double getExtrabedPrice() {
		return this.extrabed_price;
	}
	
	public void setExtrabedPrice(double _extrabed_price) {
		this.extrabed_price = _extrabed_price;
	}
	
	/**
	 * house_keeping also starts null, so this throws NullPointerException until setHouseKeeping
	 * has been called.
	 */
	public double getHouseKeeping() {
		return this.house_keeping;
	}
	
	public void setHouseKeeping(double _house_keeping) {
		this.house_keeping = _house_keeping;
	}
	
	public double getSurcharge() {
		return this.surcharge;
	}
	
	public void setSurcharge(double value) {
		this.surcharge = value;
	}
	
	public long getRoomId() {
		return this.room_id;
	}
	
	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	
	public String getRoomName() {
		return this.room_name;
	}
	
	public void setRoomName(String _room_name) {
		this.room_name = _room_name;
	}
	
	public String getArrivalDate() {
		return this.arrival_date;
	}
	
	public void setArrivalDate(String _arrival_date) {
		this.arrival_date = _arrival_date;
	}
	
	public String getDepartureDate() {
		return this.departure_date;
	}
	
	public void setDepartureDate(String _departure_date) {
		this.departure_date = _departure_date;
	}
	
	public int getNight() {
		return this.night;
	}
	
	public void setNight(int _night) {
		this.night = _night;
	}
	
	public int getAdult() {
		return this.adult;
	}
	
	public void setAdult(int _adult) {
		this.adult = _adult;
	}
	
	public int getChild() {
		return this.child;
	}
	
	public void setChild(int _child) {
		this.child = _child;
	}
	
	/**
	 * Status is a bare int; this class defines no constants and no range check for it.
	 */
	public int getBookingStatus(){
		return this.booking_status;
	}
	public void setBookingStatus(int _booking_status){
		this.booking_status = _booking_status;
	}
	
	public String getCheckInDate(){
		return this.check_in_date;
	}
	
	public void setCheckInDate(String _check_in_date){
		this.check_in_date = _check_in_date;
	}
	
	public String getCheckOutDate(){
		return this.check_out_date;
	}
	
	public void setCheckOutDate(String _check_out_date){
		this.check_out_date = _check_out_date;
	}
	
	public String getCancelDate(){
		return this.cancel_date;
	}
	
	public void setCancelDate(String _cancel_date){
		this.cancel_date = _cancel_date;
	}
	
	public String getCreatedDate() {
		return this.created_date;
	}
	
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	/**
	 * Boxes the primitive field, so it never returns null and returns false when unset.
	 */
	public Boolean getEarlyCheckOut() {
		return this.early_check_out;
	}
	
	/**
	 * Unboxes its argument, so passing null throws NullPointerException and leaves the field
	 * unchanged.
	 */
	public void setEarlyCheckOut(Boolean value) {
		this.early_check_out = value;
	}
	
	//billing
	public long getRoomPriceId() {
		return this.room_price_id;
	}
	
	public void setRoomPriceId(long _room_price_id) {
		this.room_price_id = _room_price_id;
	}
	
	/**
	 * Returns null when unset, unlike the primitive discount getters below it.
	 */
	public Double getTotalRoomPrice() {
		return this.total_room_price;
	}
	
	public void setTotalRoomPrice(Double _total_room_price) {
		this.total_room_price = _total_room_price;
	}
	
	public Double getTotalSurcharge() {
		return this.total_surcharge;
	}
	
	public void setTotalSurcharge(Double _total_surcharge) {
		this.total_surcharge = _total_surcharge;
	}
	
	public Double getTotalExtrabedAmount() {
		return this.total_extrabed_amount;
	}
	
	public void setTotalExtrabedAmount(Double _total_extrabed_amount) {
		this.total_extrabed_amount = _total_extrabed_amount;
	}
	
	public Double getGrandTotalExtrabed() {
		return this.grand_total_extrabed;
	}
	
	public void setGrandTotalExtrabed(Double value) {
		this.grand_total_extrabed = value;
	}
	
	
	public Double getServiceCharge() {
		return this.service_charge;
	}
	
	public void setServiceCharge(Double _service_charge) {
		this.service_charge = _service_charge;
	}

	public Double getTotalServiceChargeAmount() {
		return this.total_service_charge_amount;
	}
	
	public void setTotalServiceChargeAmount(Double _total_service_charge_amount) {
		this.total_service_charge_amount = _total_service_charge_amount;
	}
	
	public Double getTax() {
		return this.tax;
	}
	
	public void setTax(Double _tax) {
		this.tax = _tax;
	}

	public Double getTotalTaxAmount() {
		return this.total_tax_amount;
	}
	
	public void setTotalTaxAmount(Double _total_tax_amount) {
		this.total_tax_amount = _total_tax_amount;
	}

	public String getDiscountType() {
		return this.discount_type;
	}
	
	public void setDiscountType(String _value) {
		this.discount_type = _value;
	}
	
	public double getDiscount() {
		return this.discount;
	}
	
	public void setDiscount(double _value) {
		this.discount = _value;
	}
	
	public double getDiscountAmount() {
		return this.discount_amount;
	}
	
	public void setDiscountAmount(double _value) {
		this.discount_amount = _value;
	}
	
	public double getTotalRoomPriceAfterDiscount() {
		return this.total_room_price_after_discount;
	}
	
	public void setTotalRoomPriceAfterDiscount(double _value) {
		this.total_room_price_after_discount = _value;
	}

	/**
	 * Boxes the primitive total_amount, so unlike the other Double billing getters it never
	 * returns null; it returns 0.0 when unset.
	 */
	public Double getTotalAmount() {
		return this.total_amount;
	}
	
	public void setTotalAmount(double _value) {
		this.total_amount = _value;
	}
	
	public double getTotalAmountAfterDiscount() {
		return this.total_amount_after_discount;
	}
	
	public void setTotalAmountAfterDiscount(double _value) {
		this.total_amount_after_discount = _value;
	}
	
	public Double getGrandTotal() {
		return this.grand_total;
	}
	
	public void setGrandTotal(Double _grand_total) {
		this.grand_total = _grand_total;
	}
	
	//relations
	public long getMitanorCustomerId() {
		return this.mitanor_customer_id;
	}
	
	public void setMitanorCustomerId(long _customer_id) {
		this.mitanor_customer_id = _customer_id;
	}

	public long getCustomerId() {
		return this.customer_id;
	}
	
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	public String getCustomerName() {
		return this.customer_name;
	}
	
	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}

	public String getListCustomerId() {
		return this.list_customer_id;
	}
	
	public void setListCustomerId(String _customer_id) {
		this.list_customer_id = _customer_id;
	}
	
	public long getReservationById() {
		return this.reservation_by_id;
	}
	
	public void setReservationById(long _reservation_by_id) {
		this.reservation_by_id = _reservation_by_id;
	}
	
	public long getCompanyId() {
		return this.company_id;
	}
	
	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}
	
	public long getSourceId() {
		return this.source_id;
	}
	
	public void setSourceId(long _source_id) {
		this.source_id = _source_id;
	}
	
	public long getMarketingId() {
		return this.marketing_id;
	}
	
	public void setMarketingId(long _marketing_id) {
		this.marketing_id = _marketing_id;
	}
	
	public String getNote() {
		return this.note;
	}
	
	public void setNote(String _note) {
		this.note = _note;
	}
	
	public int getBookingType() {
		return this.booking_type;
	}
	
	public void setBookingType(int _booking_type) {
		this.booking_type = _booking_type;
	}
	
	public String getCurrencyCode() {
		return this.currency_code;
	}
	
	public void setCurrencyCode(String _currency_code) {
		this.currency_code = _currency_code;
	}
	
	public String getCustomerCurrency() {
		return this.customer_currency;
	}
	
	public void setCustomerCurrency(String _customer_currency) {
		this.customer_currency = _customer_currency;
	}
	
	public Double getExchangeRate() {
		return this.exchange_rate;
	}
	
	public void setExchangeRate(Double _exchange_rate) {
		this.exchange_rate = _exchange_rate;
	}
	
	public String getPaymentMethodId() {	
		return this.payment_method_id;
	}
	
	public void setPaymentMethodId(String _payment_method_id) {
		this.payment_method_id = _payment_method_id;
	}

	public Double getDepositAmount() {
		return this.deposit_amount;
	}
	
	public void setDepositAmount(Double _deposit_amount) {
		this.deposit_amount =_deposit_amount;
	}
	
	public Double getPrepayAmount() {
		return this.prepay_amount;
	}
	
	public void setPrepayAmount(Double _prepay_amount) {
		this.prepay_amount = _prepay_amount;
	}
	
	public Double getServiceAmount() {
		return this.service_amount;
	}
	
	public void setServiceAmount(Double value) {
		this.service_amount = value;
	}

	public int getPaymentStatus() {
		return this.payment_status;
	}
	
	public void setPaymentStatus(int _payment_status) {
		this.payment_status = _payment_status;
	}
	
	/**
	 * Boxes the primitive include_tax, so it is never null; it returns false when unset.
	 */
	public Boolean getIncludeTax() {
		return this.include_tax;
	}
	
	/**
	 * Unboxing the argument means null throws NullPointerException here.
	 */
	public void setIncludeTax(Boolean include_tax) {
		this.include_tax = include_tax;	
	}

	/**
	 * Can return null, since reservation_id is a boxed Long that starts unset.
	 */
	public Long getReservationId() {
		return this.reservation_id;
	}
	
	public void setReservationId(Long _reservation_id) {
		this.reservation_id = _reservation_id;	
	}
	
	public int getBreakfastType() {
		return this.breakfast_type;
	}
	
	public void setBreakfastType(int value) {
		this.breakfast_type = value;
	}
	
	public Double getBreakfastQty() {
		return this.breakfast_qty;
	}
	
	public void setBreakfastQty(Double _breakfast_qty) {
		this.breakfast_qty = _breakfast_qty;
	}
	
	public Double getCustomerBreakfast() {
		return this.customer_breakfast;
	}
	
	public void setCustomerBreakfast(Double _customer_breakfast) {
		this.customer_breakfast = _customer_breakfast;
	}
	
	public Double getOwnerBreakfast() {
		return this.owner_breakfast;
	}
	
	public void setOwnerBreakfast(Double _owner_breakfast) {
		this.owner_breakfast = _owner_breakfast;
	}
	
	/**
	 * Returns the stored reference itself, or null if none was set, so a caller's changes to the
	 * list show through this object.
	 */
	public List<BookingDetails> getBookingsDetailsList() {
		return this.booking_details_list;
	}
	
	/**
	 * Keeps the caller's list without copying, so later changes the caller makes to that list are
	 * visible here.
	 */
	public void setBookingsDetailsList(List<BookingDetails> value) {
		this.booking_details_list = value;
	}
	
	//flight
	public int getFlightEta() {
		return this.flight_eta;
	}
	
	public void setFlightEta(int value) {
		this.flight_eta = value;
	}
	
	public String getFlightEtaDate() {
		return this.flight_eta_date;
	}
	
	public void setFlightEtaDate(String value) {
		this.flight_eta_date = value;
	}
	
	public int getFlightEtd() {
		return this.flight_etd;
	}
	
	public void setFlightEtd(int value) {
		this.flight_etd = value;
	}
	
	public String getFlightEtdDate() {
		return this.flight_etd_date;
	}
	
	public void setFlightEtdDate(String value) {
		this.flight_etd_date = value;
	}
	
}
