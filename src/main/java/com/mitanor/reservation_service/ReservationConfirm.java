/*
 * Holds the data for one reservation confirmation as a plain mutable bean with private fields,
 * public accessors and no validation or derived values. It carries reservation and group
 * references, payment and guarantee strings, flight, remark and contact text, creator details, and
 * customer, source and room-type values. Most fields start at Java defaults of 0 or null, but
 * source_id and room_type_id start at -1, and source_name and room_type_name start as non-null
 * strings.
 */
package com.mitanor.reservation_service;

public class ReservationConfirm {
	private long reservation_confirm_id;
	public long getReservationConfirmId() {
		return this.reservation_confirm_id;
	}
	public void setReservationConfirmId(long _reservation_confirm_id) {
		this.reservation_confirm_id = _reservation_confirm_id;
	}
	
	/**
	 * reservation_id is stored as given, and nothing here loads or checks the matching
	 * Reservation.
	 */
	private long reservation_id;
	public long getReservationId() {
		return this.reservation_id;
	}
	public void setReservationId(long _reservation_id) {
		this.reservation_id = _reservation_id;
	}
	
	private String group_reservation_code;
	public String getGroupReservationCode() {
		return this.group_reservation_code;
	}
	public void setGroupReservationCode(String value) {
		this.group_reservation_code = value;
	}
	
	/**
	 * extra_charges is a primitive double, so it reads 0.0 until set and cannot be null.
	 */
	private double extra_charges;
	public double getExtraCharges() {
		return this.extra_charges;
	}
	public void setExtraCharges(double _extra_charges) {
		this.extra_charges = _extra_charges;
	}
	
	private String benefits_included;
	public String getBenefitsIncluded() {
		return this.benefits_included;
	}
	public void setBenefitsIncluded(String _benefits_included) {
		this.benefits_included = _benefits_included;
	}
	
	private String payment_method;
	public String getPaymentMethod() {
		return this.payment_method;
	}
	public void setPaymentMethod(String _payment_method) {
		this.payment_method = _payment_method;
	}
	
	private String credit_card_guaranteed;
	public String getCreditCardGuaranteed() {
		return this.credit_card_guaranteed;
	}
	public void setCreditCardGuaranteed(String _credit_card_guaranteed) {
		this.credit_card_guaranteed = _credit_card_guaranteed;
	}
	
	private String credit_card_guaranteed_exp;
	public String getCreditCardGuaranteedExp() {
		return this.credit_card_guaranteed_exp;
	}
	public void setCreditCardGuaranteedExp(String _credit_card_guaranteed_exp) {
		this.credit_card_guaranteed_exp = _credit_card_guaranteed_exp;
	}
	
	/**
	 * reservation_status is a String here, whereas Reservation keeps booking_status as an int, so
	 * copying between them needs an explicit conversion.
	 */
	private String reservation_status;
	public String getReservationStatus() {
		return this.reservation_status;
	}
	public void setReservationStatus(String _reservation_status) {
		this.reservation_status = _reservation_status;
	}
	
	private String additional_request;
	public String getAdditionalRequest() {
		return this.additional_request;
	}
	public void setAdditionalRequest(String _additional_request) {
		this.additional_request = _additional_request;
	}
	
	/**
	 * Flight arrival and departure are free-text Strings, unlike the int flight_eta and flight_etd
	 * fields in Reservation.
	 */
	private String flight_arrival;
	public String getFlightArrival() {
		return this.flight_arrival;
	}
	public void setFlightArrival(String _flight_arrival) {
		this.flight_arrival = _flight_arrival;
	}
	
	private String flight_departure;
	public String getFlightDeparture() {
		return this.flight_departure;
	}
	public void setFlightDeparture(String _flight_departure) {
		this.flight_departure = _flight_departure;
	}

	private String remark;
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	private String terms_conditions;
	public String getTermsConditions() {
		return this.terms_conditions;
	}
	public void setTermsConditions(String _terms_conditions) {
		this.terms_conditions = _terms_conditions;
	}
	
	private String reservation_phone;
	public String getReservationPhone() {
		return this.reservation_phone;
	}
	public void setReservationPhone(String _reservation_phone) {
		this.reservation_phone = _reservation_phone;
	}
	
	private String reservation_email;
	public String getReservationEmail() {
		return this.reservation_email;
	}
	public void setReservationEmail(String _reservation_email) {
		this.reservation_email = _reservation_email;
	}
	
	/**
	 * created_by_id and created_by_name are independent fields, and setting one leaves the other
	 * unchanged.
	 */
	private long created_by_id;
	public long getCreatedById() {
		return this.created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	private String created_by_name;
	public String getCreatedByName() {
		return this.created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}

	/**
	 * created_date and to_date are unparsed Strings that stay null until set.
	 */
	private String created_date;
	public String getCreatedDate() {
		return this.created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	private String to_date;
	public String getToDate() {
		return this.to_date;
	}
	public void setToDate(String value) {
		this.to_date = value;
	}
	
	/**
	 * customer_id and customer_name are separate values, and neither is filled from the other.
	 */
	private long customer_id;
	public long getCustomerId() {
		return this.customer_id;
	}	
	public void setCustomerId(long value) {
		this.customer_id = value;
	}
	
	private String customer_name;
	public String getCustomerName() {
		return this.customer_name;
	}
	public void setCustomerName(String value) {
		this.customer_name = value;
	}
	
	private String customer_phone;	
	public String getCustomerPhone() {
		return this.customer_phone;
	}
	public void getCustomerPhone(String value) {
		this.customer_phone = value;
	}
	
	/**
	 * source_id starts at -1 rather than 0, so a fresh object reports -1 until setSourceId is
	 * called.
	 */
	private long source_id = -1;
	public long getSourceId() {
		return this.source_id;
	}
	public void setSourceId(long source_id) {
		this.source_id = source_id;
	}
	
	/**
	 * source_name starts non-null, so getSourceName on a fresh object returns a String where most
	 * String getters here return null.
	 */
	private String source_name = "";	
	public String getSourceName() {
		return this.source_name;
	}
	public void setSourceName(String value) {
		this.source_name = value;
	}
	
	/**
	 * room_type_id is a long here but an int in Reservation, so passing it to
	 * Reservation.setRoomTypeId needs a narrowing cast, and values outside int range wrap.
	 */
	private long room_type_id = -1;
	public long getRoomTypeId() {
		return this.room_type_id;
	}
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}
	
	private String room_type_name = "";
	public String getRoomTypeName() {
		return this.room_type_name;
	}
	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
}
