/*
 * Carries one booking service line, from ids and names through quantity, price, discount, tax,
 * service charge and grand total, as plain fields with getters and setters. Gson in
 * BookingServicesHandler builds it from request JSON, and it is passed to BookingServicesModel
 * calls. Nothing here computes or checks a value.
 */
package com.mitanor.booking_service;

public class BookingServices {
	/**
	 * With the default Gson used by BookingServicesHandler, field names double as JSON keys, so
	 * renaming a field changes the key it reads and writes.
	 */
	private long booking_service_id;
	private long booking_id;
	/**
	 * customer_id is an int while the other ids are long.
	 */
	private int customer_id;
	private String customer_name;
	private long service_id;
	private String service_name;
	/**
	 * effective_date and created_date are kept as strings with no parsing or format check.
	 */
	private String effective_date;
	private double quantity;
	/**
	 * price is a primitive double starting at 0, but its accessors use Double: setPrice unboxes,
	 * so a null argument throws NullPointerException, and getPrice never returns null.
	 */
	private double price = 0;
	private int include_tax;
	/**
	 * total_amount is a Double object, unlike the other amounts, so it stays null until set and
	 * getTotalAmount can return null.
	 */
	private Double total_amount;
	/**
	 * No method derives discount_amount, total_amount_after_discount, tax_amount,
	 * service_charge_amount or grand_total from the others, so whoever sets them must keep them
	 * consistent.
	 */
	private String discount_type;
	private double discount;
	private double discount_amount;
	private double total_amount_after_discount;
	private double tax;
	private double tax_amount;
	private double service_charge;
	private double service_charge_amount;
	private double grand_total;
	private String created_date;
	private String image_path;
	private long created_by;
	private long booking_bill_id;
	
	
	/**
	 * Gson calls this no-arg constructor when deserializing; it sets quantity to 0, the same as
	 * the field default.
	 */
	public BookingServices(){
		this.quantity = 0;
	}

	public long getBookingServiceId() { return booking_service_id; }
	public void setBookingServiceId(long _booking_service_id) { booking_service_id = _booking_service_id; }

    public long getBookingId() { return booking_id; }
    public void setBookingId(long _booking_id) { booking_id = _booking_id; }

    public int getCustomerId() { return customer_id; }
    public void setCustomerId(int _customer_id) { customer_id = _customer_id; }
    
    public String getCustomerName() { return customer_name; }
    public void setCustomerName(String _customer_name) { customer_name = _customer_name; }

    public long getServiceId() { return service_id; }
    public void setServiceId(long _service_id) { service_id = _service_id; }

    public String getServiceName() { return service_name; }
    public void setServiceName(String _service_name) { service_name = _service_name; }
    
    public String getEffectiveDate() { return effective_date; }
    public void setEffectiveDate(String value) { effective_date = value; }
    
    public double getQuantity() { return quantity; }
    public void setQuantity(double _quantity) { quantity = _quantity; }

    public Double getPrice() { return price; }
    public void setPrice(Double _price) { price = _price; }
    
    public int getIncludeTax() { return include_tax; }
    public void setIncludeTax(int value) { include_tax = value; }
    
    public Double getTotalAmount() { return total_amount; }
    public void setTotalAmount(Double value) { total_amount = value; }
    
    public String getDiscountType(){return discount_type;}
    public void setDiscountType(String value){discount_type = value;}
    
    public void setDiscount(double value){discount=value;}
    public double getDiscount(){return discount;}
    
    public void setDiscountAmount(double  value){discount_amount=value;}
    public double getDiscountAmount(){return discount_amount;}
    
    public void setTotalAmountAfterDiscount(double  value){total_amount_after_discount=value;}
    public double getTotalAmountAfterDiscount(){return total_amount_after_discount;}
    
    public void setTax(double value){tax=value;}
    public double getTax(){return tax;}
    
    public void setTaxAmount(double value){tax_amount = value;}
    public double getTaxAmount(){return tax_amount;}
    
    public void setServiceCharge(double value){service_charge=value;}
    public double getServiceCharge(){return service_charge;}
    
    public void setServiceChargeAmount(double value){service_charge_amount=value;}
    public double getServiceChargeAmount(){return service_charge_amount;}
    
    
    public void setGrandTotal(double value){grand_total=value;}
    public double getGrandTotal(){return grand_total;}
    
    public String getCreatedDate() { return created_date; }
    public void setCreatedDate(String _created_date) { created_date = _created_date; }
    
    public String getImagePath() { return image_path; }
    public void setImagePath(String _image_path) { image_path = _image_path; }
    
    public long getCreatedBy(){return created_by;}
    public void setCreatedBy(long _created_by){	created_by = _created_by; }
    
    public long getBookingBillId(){ return booking_bill_id;}
    public void setBookingBillId(long _booking_bill_id){booking_bill_id = _booking_bill_id;}
}
