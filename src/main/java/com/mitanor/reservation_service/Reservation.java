/*
 * Holds one reservation as a plain mutable bean: every private field has a public getter that
 * returns it and a public setter that replaces it, with no checks, derivations or links between
 * fields. Group and booking identifiers, room and stay details, price components, running totals,
 * customer, currency, payment, breakfast and flight values sit side by side, together with a list
 * of ReservationDetails. Nothing here computes nights, totals, discounts or tax, so whoever fills
 * the object must set every value and keep them consistent. Amounts mix primitive double, which
 * reads 0.0 until set, with boxed Double, which reads null until set.
 */
package com.mitanor.reservation_service;

import java.util.List;

/**
 * A new instance has every long, int and double field at 0 or 0.0, include_tax false, and every
 * String, Double and List field null.
 */
public class Reservation {
	/**
	 * The group ids and the plain reservation_id and booking_id are independent values, so setting
	 * one of them leaves the others unchanged.
	 */
	private long group_reservation_id;
	public long getGroupReservationId() {
		return this.group_reservation_id;
	}
	public void setGroupReservationId(long _group_reservation_id) {
		this.group_reservation_id = _group_reservation_id;
	}
	
	/**
	 * group_reservation_code is stored apart from the numeric group_reservation_id, and no code
	 * here keeps them in agreement.
	 */
	private String group_reservation_code;
	public String getGroupReservationCode() {
		return this.group_reservation_code;
	}
	public void setGroupReservationCode(String value) {
		this.group_reservation_code = value;
	}
	
	private long group_booking_id;
	public long getGroupBookingId() {
		return this.group_booking_id;
	}
	public void setGroupBookingId(long _group_booking_id) {
		this.group_booking_id = _group_booking_id;
	}

	private long reservation_id;
	public long getReservationId() {
		return this.reservation_id;
	}
	public void setReservationId(long _reservation_id) {
		this.reservation_id = _reservation_id;
	}
	
	private long booking_id;
	public long getBookingId() {
		return this.booking_id;
	}
	public void setBookingId(long _booking_id) {
		this.booking_id = _booking_id;
	}
	
	/**
	 * booking_code is a String held beside the long booking_id, and neither is derived from the
	 * other.
	 */
	private String booking_code;
	public String getBookingCode() {
		return this.booking_code;
	}
	public void setBookingCode(String _booking_code) {
		this.booking_code = _booking_code;
	}
	
	/**
	 * room_type_id is an int while room_id and the other ids are long, so it only holds values
	 * within int range.
	 */
	private int room_type_id;
	public int getRoomTypeId() {
		return this.room_type_id;
	}
	public void setRoomTypeId(int _room_type_id) {
		this.room_type_id = _room_type_id;
	}
	
	private String room_type_name;	
	public String getRoomTypeName() {
		return this.room_type_name;
	}
	public void setRoomTypeName(String _room_type_name) {
		this.room_type_name = _room_type_name;
	}
	
	/**
	 * price_rate and surcharge are primitive doubles: they can never be null and read 0.0 until
	 * set, unlike the boxed totals further down.
	 */
	private double price_rate;
	public double getPriceRate() {
		return this.price_rate;
	}
	public void setPriceRate(double value) {
		this.price_rate = value;
	}
	
	private double surcharge;
	public double getSurcharge() {
		return this.surcharge;
	}
	public void setSurcharge(double value) {
		this.surcharge = value;
	}
	
	private long room_id;
	public long getRoomId() {
		return this.room_id;
	}
	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	
	private String room_name;
	public String getRoomName() {
		return this.room_name;
	}
	public void setRoomName(String _room_name) {
		this.room_name = _room_name;
	}
	
	/**
	 * Dates are kept as unparsed Strings, so the class checks neither their format nor that
	 * departure comes after arrival.
	 */
	private String arrival_date;
	public String getArrivalDate() {
		return this.arrival_date;
	}
	public void setArrivalDate(String _arrival_date) {
		this.arrival_date = _arrival_date;
	}
	
	private String departure_date;
	public String getDepartureDate() {
		return this.departure_date;
	}
	public void setDepartureDate(String _departure_date) {
		this.departure_date = _departure_date;
	}
	
	/**
	 * night is not derived from arrival_date and departure_date. With arrival and departure two
	 * days apart, night still reads 0 until setNight(2) is called.
	 */
	private int night;
	public int getNight() {
		return this.night;
	}
	public void setNight(int _night) {
		this.night = _night;
	}
	
	/**
	 * Guest counts accept any int, including negatives, because the setters store the argument as
	 * given.
	 */
	private int adult;
	public int getAdult() {
		return this.adult;
	}
	public void setAdult(int _adult) {
		this.adult = _adult;
	}
	
	private int child;
	public int getChild() {
		return this.child;
	}
	public void setChild(int _child) {
		this.child = _child;
	}
	
	/**
	 * The extra-bed count and unit price are not multiplied anywhere here. Two beds at 150.0 give
	 * a total_extrabed_amount of 300.0 only if the caller stores that value.
	 */
	private int number_extrabed;
	public int getNumberExtrabed() {
		return this.number_extrabed;
	}
	public void setNumberExtrabed(int _number_extrabed) {
		this.number_extrabed = _number_extrabed;
	}
	
	private double extrabed_price;
	public double getExtrabedPrice() {
		return this.extrabed_price;
	}
	public void setExtrabedPrice(double _extrabed_price) {
		this.extrabed_price = _extrabed_price;
	}
	
	private double house_keeping;
	public double getHouseKeeping() {
		return this.house_keeping;
	}
	public void setHouseKeeping(double _house_keeping) {
		this.house_keeping = _house_keeping;
	}
	
	/**
	 * booking_status takes any int, and no allowed set of values is defined in this class.
	 */
	private int booking_status;
	public int getBookingStatus() {
		return this.booking_status;
	}
	public void setBookingStatus(int _booking_status) {
		this.booking_status = _booking_status;
	}
	
	/**
	 * check_in_date, check_out_date, cancel_date and created_date are also plain Strings that stay
	 * null until set.
	 */
	private String check_in_date;
	public String getCheckInDate() {
		return this.check_in_date;
	}
	public void setCheckInDate(String _check_in_date) {
		this.check_in_date = _check_in_date;
	}

	private String check_out_date;
	public String getCheckOutDate() {
		return this.check_out_date;
	}
	public void setCheckOutDate(String _check_out_date) {
		this.check_out_date = _check_out_date;
	}

	private String cancel_date;
	public String getCancelDate() {
		return this.cancel_date;
	}
	public void setCancelDate(String _cancel_date) {
		this.cancel_date = _cancel_date;
	}
	
	private String created_date;
	public String getCreatedDate() {
		return this.created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	private long room_price_id;
	public long getRoomPriceId() {
		return this.room_price_id;
	}
	public void setRoomPriceId(long _room_price_id) {
		this.room_price_id = _room_price_id;
	}

	/**
	 * The boxed Double totals start as null, so code that unboxes them into double arithmetic
	 * before they are set throws NullPointerException.
	 */
	private Double total_room_price;
	public Double getTotalRoomPrice() {
		return this.total_room_price;
	}
	public void setTotalRoomPrice(Double _total_room_price) {
		this.total_room_price = _total_room_price;
	}

	private Double total_surcharge;
	public Double getTotalSurcharge() {
		return this.total_surcharge;
	}
	public void setTotalSurcharge(Double _total_surcharge) {
		this.total_surcharge = _total_surcharge;
	}

	private Double total_extrabed_amount;
	public Double getTotalExtrabedAmount() {
		return this.total_extrabed_amount;
	}
	public void setTotalExtrabedAmount(Double _total_extrabed_amount) {
		this.total_extrabed_amount = _total_extrabed_amount;
	}
	
	private Double grand_total_extrabed;
	public Double getGrandTotalExtrabed() {
		return this.grand_total_extrabed;
	}
	public void setGrandTotalExtrabed(Double value) {
		this.grand_total_extrabed = value;
	}
	
	/**
	 * service_charge and tax are stored next to total_service_charge_amount and total_tax_amount,
	 * and no amount is computed from its rate here.
	 */
	private Double service_charge;
	public Double getServiceCharge() {
		return this.service_charge;
	}
	public void setServiceCharge(Double _service_charge) {
		this.service_charge = _service_charge;
	}
	
	private Double total_service_charge_amount;
	public Double getTotalServiceChargeAmount() {
		return this.total_service_charge_amount;
	}
	public void setTotalServiceChargeAmount(Double _total_service_charge_amount) {
		this.total_service_charge_amount = _total_service_charge_amount;
	}
	
	private Double tax;
	public Double getTax() {
		return this.tax;
	}
	public void setTax(Double _tax) {
		this.tax = _tax;
	}
	
	private Double total_tax_amount;
	public Double getTotalTaxAmount() {
		return this.total_tax_amount;
	}
	public void setTotalTaxAmount(Double _total_tax_amount) {
		this.total_tax_amount = _total_tax_amount;
	}
	
	/**
	 * discount_type, discount and discount_amount are stored as given. Nothing applies them to
	 * produce total_room_price_after_discount or total_amount_after_discount, which the caller
	 * must set.
	 */
	private String discount_type;
	public String getDiscountType() {
		return this.discount_type;
	}
	public void setDiscountType(String _value) {
		this.discount_type = _value;
	}
	
	private double discount;
	public double getDiscount() {
		return this.discount;
	}
	public void setDiscount(double _value) {
		this.discount = _value;
	}
	
	private double discount_amount;
	public double getDiscountAmount() {
		return this.discount_amount;
	}
	public void setDiscountAmount(double _value) {
		this.discount_amount = _value;
	}
	
	private double total_room_price_after_discount;
	public double getTotalRoomPriceAfterDiscount() {
		return this.total_room_price_after_discount;
	}
	public void setTotalRoomPriceAfterDiscount(double _value) {
		this.total_room_price_after_discount = _value;
	}
	
	private double total_amount;
	/**
	 * The field is a primitive double, so this getter autoboxes it and never returns null, unlike
	 * getGrandTotal. The setter takes a primitive, so null cannot be passed to it.
	 */
	public Double getTotalAmount() {
		return this.total_amount;
	}
	public void setTotalAmount(double _value) {
		this.total_amount = _value;
	}

	private double total_amount_after_discount;
	public double getTotalAmountAfterDiscount() {
		return this.total_amount_after_discount;
	}	
	public void setTotalAmountAfterDiscount(double _value) {
		this.total_amount_after_discount = _value;
	}
	
	/**
	 * grand_total is boxed and null until set, and it is not computed from the totals above.
	 */
	private Double grand_total;
	public Double getGrandTotal() {
		return this.grand_total;
	}
	public void setGrandTotal(Double _grand_total) {
		this.grand_total = _grand_total;
	}
	
	/**
	 * mitanor_customer_id and customer_id are separate fields with separate setters. Setting one
	 * leaves the other unchanged.
	 */
	private long mitanor_customer_id;
	public long getMitanorCustomerId() {
		return this.mitanor_customer_id;
	}
	public void setMitanorCustomerId(long _customer_id) {
		this.mitanor_customer_id = _customer_id;
	}
	
	private long customer_id;
	public long getCustomerId() {
		return this.customer_id;
	}
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}
	
	private String customer_name;
	public String getCustomerName() {
		return this.customer_name;
	}
	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}
	
	/**
	 * list_customer_id is a String separate from the long customer_id. Setting it neither parses
	 * it nor touches customer_id.
	 */
	private String list_customer_id;
	public String getListCustomerId() {
		return this.list_customer_id;
	}
	public void setListCustomerId(String _customer_id) {
		this.list_customer_id = _customer_id;
	}
	
	/**
	 * These reference ids are primitive longs, so unset values read 0 rather than null.
	 */
	private long reservation_by_id;
	public long getReservationById() {
		return this.reservation_by_id;
	}
	public void setReservationById(long _reservation_by_id) {
		this.reservation_by_id = _reservation_by_id;
	}
	
	private long company_id;
	public long getCompanyId() {
		return this.company_id;
	}
	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}
	
	private long source_id;
	public long getSourceId() {
		return this.source_id;
	}
	public void setSourceId(long _source_id) {
		this.source_id = _source_id;
	}
	
	private long marketing_id;
	public long getMarketingId() {
		return this.marketing_id;
	}
	public void setMarketingId(long _marketing_id) {
		this.marketing_id = _marketing_id;
	}
	
	private String note;
	public String getNote() {
		return this.note;
	}
	public void setNote(String _note) {
		this.note = _note;
	}
		
	private int booking_type;
	public int getBookingType() {
		return this.booking_type;
	}
	public void setBookingType(int _booking_type) {
		this.booking_type = _booking_type;
	}
	
	/**
	 * currency_code, customer_currency and exchange_rate are independent. No amount in this class
	 * is converted with the rate, and exchange_rate is null until set.
	 */
	private String currency_code;
	public String getCurrencyCode() {
		return this.currency_code;
	}
	public void setCurrencyCode(String _currency_code) {
		this.currency_code = _currency_code;
	}
	
	private String customer_currency;
	public String getCustomerCurrency() {
		return this.customer_currency;
	}
	public void setCustomerCurrency(String _customer_currency) {
		this.customer_currency = _customer_currency;
	}

	private Double exchange_rate;
	public Double getExchangeRate() {
		return this.exchange_rate;
	}
	public void setExchangeRate(Double _exchange_rate) {
		this.exchange_rate = _exchange_rate;
	}

	private String payment_method_id;
	public String getPaymentMethodId() {
		return this.payment_method_id;
	}
	public void setPaymentMethodId(String _payment_method_id) {
		this.payment_method_id = _payment_method_id;
	}
	
	/**
	 * Deposit, prepay and service amounts are boxed Doubles, null until set, and none of them
	 * feeds into grand_total here.
	 */
	private Double deposit_amount;
	public Double getDepositAmount() {
		return this.deposit_amount;
	}
	public void setDepositAmount(Double _deposit_amount) {
		this.deposit_amount = _deposit_amount;
	}
	
	private Double prepay_amount;
	public Double getPrepayAmount() {
		return this.prepay_amount;
	}
	public void setPrepayAmount(Double _prepay_amount) {
		this.prepay_amount = _prepay_amount;
	}
	
	private Double service_amount;
	public Double getServiceAmount() {
		return this.service_amount;
	}
	public void setServiceAmount(Double value) {
		this.service_amount = value;
	}

	private int payment_status;
	public int getPaymentStatus() {
		return this.payment_status;
	}
	public void setPaymentStatus(int _payment_status) {
		this.payment_status = _payment_status;
	}
	
	private boolean include_tax;
	/**
	 * The field is a primitive boolean behind Boolean accessors. The getter autoboxes and never
	 * returns null, while the setter unboxes, so setIncludeTax(null) throws NullPointerException
	 * before assigning and leaves the previous value in place.
	 */
	public Boolean getIncludeTax() {
		return this.include_tax;
	}
	public void setIncludeTax(Boolean include_tax) {
		this.include_tax = include_tax;
	}
		
	/**
	 * breakfast_type is a bare int, while the three quantity fields below are boxed Doubles that
	 * read null until set.
	 */
	private int breakfast_type;
	public int getBreakfastType() {
		return this.breakfast_type;
	}
	public void setBreakfastType(int value) {
		this.breakfast_type = value;
	}

	private Double breakfast_qty;
	public Double getBreakfastQty() {
		return this.breakfast_qty;
	}
	public void setBreakfastQty(Double _breakfast_qty) {
		this.breakfast_qty = _breakfast_qty;
	}

	private Double customer_breakfast;
	public Double getCustomerBreakfast() {
		return this.customer_breakfast;
	}
	public void setCustomerBreakfast(Double _customer_breakfast) {
		this.customer_breakfast = _customer_breakfast;
	}
	
	private Double owner_breakfast;
	public Double getOwnerBreakfast() {
		return this.owner_breakfast;
	}
	public void setOwnerBreakfast(Double _owner_breakfast) {
		this.owner_breakfast = _owner_breakfast;
	}
	
	/**
	 * The list starts as null, so callers must check before iterating. The getter returns the same
	 * reference the setter stored, so changes made through either reference are seen by this
	 * object.
	 */
	private List<ReservationDetails> reservation_details_list = null;
	public List<ReservationDetails> getReservationDetailsList(){
		return this.reservation_details_list;
	}
	public void setReservationDetailsList(List<ReservationDetails> value) {
		this.reservation_details_list = value;
	}
	
	/**
	 * flight_eta is an int kept apart from the String flight_eta_date, and the same split holds
	 * for flight_etd and flight_etd_date.
	 */
	private int flight_eta;
	public int getFlightEta() {
		return this.flight_eta;
	}
	public void setFlightEta(int value) {
		this.flight_eta = value;
	}
	
	private String flight_eta_date;
	public String getFlightEtaDate() {
		return this.flight_eta_date;
	}
	public void setFlightEtaDate(String value) {
		this.flight_eta_date = value;
	}
	
	private int flight_etd;
	public int getFlightEtd() {
		return this.flight_etd;
	}
	public void setFlightEtd(int value) {
		this.flight_etd = value;
	}
	
	private String flight_etd_date;
	public String getFlightEtdDate() {
		return this.flight_etd_date;
	}
	public void setFlightEtdDate(String value) {
		this.flight_etd_date = value;
	}
	
	/**
	 * is_confirm is an int rather than a boolean, so any int value is accepted.
	 */
	private int is_confirm;
	public int getIsConfirm() {
		return this.is_confirm;
	}
	public void setIsConfirm(int value) {
		this.is_confirm = value;
	}
}
