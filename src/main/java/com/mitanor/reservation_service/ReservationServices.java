/*
 * Holds one service line booked on a reservation: who it is for, which service, when it applies,
 * and its money figures, running from quantity and price through discount, tax and service charge
 * to a grand total. The class does no arithmetic, and each setter stores its value as given.
 * Keeping the amounts and totals consistent is left to the code that fills them. Numeric fields
 * start at 0 and text fields at null until set.
 */
package com.mitanor.reservation_service;

public class ReservationServices {
	/**
	 * Stays 0 until assigned, since long fields default to 0.
	 */
	private long reservation_service_id;
	private long reservation_id;
	private long customer_id;
	/**
	 * Kept apart from customer_id; setting one never updates the other.
	 */
	private String customer_name;
	private long service_id;
	private String service_name;
	/**
	 * Kept as a String; no date format is checked here.
	 */
	private String effective_date;
	private double quantity;
	private double price;
	/**
	 * An int rather than a boolean, so any int value is accepted.
	 */
	private int  include_tax;
	private double total_amount;
	/**
	 * Free text, with no check of allowed values.
	 */
	private String discount_type;
	private double discount;
	private double discount_amount;
	/**
	 * Not computed from total_amount and discount_amount; it holds only what its setter is given.
	 */
	private double total_amount_after_discount;
	private double tax;
	private double tax_amount;
	private double service_charge;
	private double service_charge_amount;
	/**
	 * Likewise only stored, never summed from the amounts above.
	 */
	private double grand_total;
	private String created_date;
	private String image_path;
	private long  created_by;
	/**
	 * Stays 0 when no bill id has been set.
	 */
	private long  booking_bill_id;

	
	public long getReservationServiceId() {
		return reservation_service_id;
	}
	public void setReservationServiceId(long _reservation_service_id) {
		reservation_service_id = _reservation_service_id;
	}
	public long getReservationId() {
		return reservation_id;
	}
	public void setReservationId(long _reservation_id) {
		reservation_id = _reservation_id;
	}
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		customer_id = _customer_id;
	}
	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String _customer_name) {
		customer_name = _customer_name;
	}
	public long getServiceId() {
		return service_id;
	}
	public void setServiceId(long _service_id) {
		service_id = _service_id;
	}
	public String getServiceName() {
		return service_name;
	}
	public void setServiceName(String _service_name) {
		service_name = _service_name;
	}
	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String value) {
		effective_date = value;
	}
	public double getQuantity() {
		return quantity;
	}
	public void setQuantity(double _quantity) {
		quantity = _quantity;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double _price) {
		price = _price;
	}
	public int getIncludeTax() {
		return include_tax;
	}
	public void setIncludeTax(int value) {
		include_tax = value;
	}
	public double getTotalAmount() {
		return total_amount;
	}
	/**
	 * The parameter name differs from the field, but this sets total_amount.
	 */
	public void setTotalAmount(double _amount) {
		total_amount = _amount;
	}
	public String getDiscountType() {
		return discount_type;
	}
	public void setDiscountType(String value) {
		discount_type = value;
	}
	public void setDiscount(double value) {
		discount = value;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscountAmount(double value) {
		discount_amount = value;
	}
	public double getDiscountAmount() {
		return discount_amount;
	}
	public void setTotalAmountAfterDiscount(double value) {
		total_amount_after_discount = value;
	}
	public double getTotalAmountAfterDiscount() {
		return total_amount_after_discount;
	}
	public void setTax(double value) {
		tax = value;
	}
	public double getTax() {
		return tax;
	}
	public void setTaxAmount(double value) {
		tax_amount = value;
	}
	public double getTaxAmount() {
		return tax_amount;
	}
	public void setServiceCharge(double value) {
		service_charge = value;
	}
	public double getServiceCharge() {
		return service_charge;
	}
	public void setServiceChargeAmount(double value) {
		service_charge_amount = value;
	}
	public double getServiceChargeAmount() {
		return service_charge_amount;
	}
	public void setGrandTotal(double value) {
		grand_total = value;
	}
	public double getGrandTotal() {
		return grand_total;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	public String getImagePath() {
		return image_path;
	}
	public void setImagePath(String _image_path) {
		image_path = _image_path;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		created_by = _created_by;
	}
	public long getBookingBillId() {
		return booking_bill_id;
	}
	public void setBookingBillId(long _booking_bill_id) {
		booking_bill_id = _booking_bill_id;
	}
}
