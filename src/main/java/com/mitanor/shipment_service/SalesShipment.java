/*
 * Carries one sales shipment as a plain mutable bean: the order and branch it belongs to, quantity
 * and weight totals, the customer, a full shipping contact and address block, a parallel payment
 * block, and status, packages, label and timestamp text. Getters and setters only read and write
 * their own field, with no validation or derived values. Any agreement between fields, such as
 * totals matching packages, is up to whoever fills the object. Unset boxed fields read null and
 * unset primitive ones read zero.
 */
package com.mitanor.shipment_service;

public class SalesShipment {
	/**
	 * Primitive ids default to 0 when never set, which callers cannot tell apart from an explicit
	 * 0.
	 */
	private long sales_shipment_id;
	private long order_id;
	/**
	 * Kept as text alongside the numeric order_id; the class does not check that the two refer to
	 * the same order.
	 */
	private String order_code;
	private long branch_id;
	/**
	 * Weight and the three quantity totals are boxed Double and read null until set.
	 */
	private Double total_weight;
	private Double total_qty_item;
	private Double total_qty_package;
	/**
	 * Stored independently of total_qty_item and total_qty_package; the class does not keep it
	 * equal to their sum or to either one.
	 */
	private Double total_quantity;
	/**
	 * Boxed, so it has three states: null when never set, true and false.
	 */
	private Boolean email_send;
	private long customer_id;
	private String customer_name;
	/**
	 * Shipping fields from here to shipping_home_phone form one contact block; the payment block
	 * below has the same shape, so the two addresses can differ.
	 */
	private String shipping_customer_name;
	private String shipping_customer_email;
	/**
	 * Method id is text, unlike the numeric order, branch and customer ids.
	 */
	private String shipping_method_id;
	private String shipping_method_name;
	private String shipping_address;
	private String shipping_address2;
	private String shipping_state;
	private String shipping_city;
    private String shipping_district;
    private String shipping_unit_address;
	/**
	 * Country and zip code are text, so values with letters or leading zeros keep their exact
	 * form.
	 */
	private String shipping_country_id;
	private String shipping_zip_code;
	/**
	 * Phone numbers are text, so leading zeros, plus signs and spacing survive where a numeric
	 * type would lose them.
	 */
	private String shipping_cell_phone;
	private String shipping_home_phone;
	/**
	 * Payment block, field for field the counterpart of the shipping block; setting one block
	 * never copies into the other.
	 */
	private String payment_customer_name;
	private String payment_customer_email;
	private String payment_method_id;
	private String payment_method_name;
	private String payment_address;
	private String payment_address2;
	private String payment_state;
	private String payment_city;
    private String payment_district;
    private String payment_unit_address;
	private String payment_country_id;
	private String payment_zip_code;
	private String payment_cell_phone;
	private String payment_home_phone;
	/**
	 * Text identifier kept apart from sales_shipment_id; nothing here generates or increments it.
	 */
	private String increment_id;        
	/**
	 * Plain int with no range check; the class attaches no meaning to its values.
	 */
	private int shipment_status;
	/**
	 * All packages travel as one string; the class neither parses nor validates its content.
	 */
	private String packages;
	private String shipping_label;
	/**
	 * Dates are kept as text and never parsed here, so format checks and ordering are left to
	 * callers.
	 */
	private String shipment_date;
	private String created_date;
	private String last_modified_date;
	/**
	 * Declared int, while customer_id and the other ids are long.
	 */
	private int created_by;
	
    public long getSalesShipmentId()
    {
    	return sales_shipment_id;
    }
    
    public void setSalesShipmentId(long _sales_shipment_id)
    {
    	sales_shipment_id = _sales_shipment_id;
    }
    
    public long getOrderId()
    {
    	return order_id;
    }
    
    public void setOrderId(long _order_id)
    {
    	order_id = _order_id;
    }

    public String getOrderCode()
    {
    	return order_code;
    }
    
    public void setOrderCode(String _order_code)
    {
    	order_code = _order_code;
    }
    
    public long getBranchId()
    {
    	return branch_id;
    }
    
    public void setBranchId(long _branch_id)
    {
    	branch_id = _branch_id;
    }
    
    /**
     * May return null; unboxing that into a double throws NullPointerException.
     */
    public Double getTotalWeight()
    {
    	return total_weight;
    }
    
    public void setTotalWeight(Double _total_weight)
    {
    	total_weight = _total_weight;
    }
    
    public Double getTotalQtyItem()
    {
    	return total_qty_item;
    }
    
    /**
     * Accepts null, which returns the total to the unset state.
     */
    public void setTotalQtyItem(Double value)
    {
    	total_qty_item = value;
    }
    
    public Double getTotalQtyPackage()
    {
    	return total_qty_package;
    }
    
    public void setTotalQtyPackage(Double value)
    {
    	total_qty_package = value;
    }
    
    public Double getTotalQuantity()
    {
    	return total_quantity;
    }
    
    public void setTotalQuantity(Double value)
    {
    	total_quantity = value;
    }
    
    /**
     * Returns the boxed value; assigning a null result to a boolean, as in boolean b =
     * getEmailSend(), throws NullPointerException.
     */
    public Boolean getEmailSend()
    {
    	return email_send;
    }
    
    /**
     * Passing null here returns the flag to its unset state.
     */
    public void setEmailSend(Boolean _email_send)
    {
    	email_send = _email_send;
    }   
    
    public long getCustomerId()
    {
    	return customer_id;
    }
    
    public void setCustomerId(long _customer_id)
    {
    	customer_id = _customer_id;
    }

    public String getCustomerName()
    {
    	return customer_name;
    }
    
    public void setCustomerName(String value)
    {
    	customer_name = value;
    }
    
    public String getShippingCustomerName()
    {
    	return shipping_customer_name;
    }
    
    public void setShippingCustomerName(String _shipping_customer_name)
    {
    	shipping_customer_name = _shipping_customer_name;
    }
    
    public String getShippingCustomerEmail()
    {
    	return shipping_customer_email;
    }
    
    public void setShippingCustomerEmail(String _shipping_customer_email)
    {
    	shipping_customer_email = _shipping_customer_email;
    }   
    
    public String getShippingMethodId()
    {
    	return shipping_method_id;
    }
    
    public void setShippingMethodId(String _shipping_method_id)
    {
    	shipping_method_id = _shipping_method_id;
    }
    
    public String getShippingMethodName()
    {
    	return shipping_method_name;
    }
    
    public void setShippingMethodName(String _shipping_method_name)
    {
    	shipping_method_name = _shipping_method_name;
    }
    
    public String getShippingAddress()
    {
    	return shipping_address;
    }
    
    public void setShippingAddress(String _shipping_address)
    {
    	shipping_address = _shipping_address;
    }
    
    public String getShippingAddress2()
    {
    	return shipping_address2;
    }
    
    public void setShippingAddress2(String _shipping_address2)
    {
    	shipping_address2 = _shipping_address2;
    }    
    
	public String getShippingState()
    {
    	return shipping_state;
    }
    
    public void setShippingState(String _shipping_state)
    {
    	shipping_state = _shipping_state;
    }
    
    public String getShippingCity()
    {
    	return shipping_city;
    }
    
    public void setShippingCity(String _shipping_city)
    {
    	shipping_city = _shipping_city;
    }
    
    public String getShippingDistrict()
    {
    	return shipping_district;
    }
    
    public void setShippingDistrict(String value)
    {
    	shipping_district = value;
    }
    
    public String getShippingUnitAddress()
    {
    	return shipping_unit_address;
    }
    
    public void setShippingUnitAddress(String value)
    {
    	shipping_unit_address = value;
    }
    
    public String getShippingCountryId()
    {
    	return shipping_country_id;
    }
    
    public void setShippingCountryId(String _shipping_country_id)
    {
    	shipping_country_id = _shipping_country_id;
    }
    
    public String getShippingZipCode()
    {
    	return shipping_zip_code;
    }
    
    public void setShippingZipCode(String _shipping_zip_code)
    {
    	shipping_zip_code = _shipping_zip_code;
    }

    public String getShippingCellPhone()
    {
    	return shipping_cell_phone;
    }
    
    public void setShippingCellPhone(String _shipping_cell_phone)
    {
    	shipping_cell_phone = _shipping_cell_phone;
    }
    
    public String getShippingHomePhone()
    {
    	return shipping_home_phone;
    }
    
    public void setShippingHomePhone(String _shipping_home_phone)
    {
    	shipping_home_phone = _shipping_home_phone;
    }
    
    public String getPaymentCustomerName()
    {
    	return payment_customer_name;
    }
    
    public void setPaymentCustomerName(String _payment_customer_name)
    {
    	payment_customer_name = _payment_customer_name;
    }
    
    public String getPaymentCustomerEmail()
    {
    	return payment_customer_email;
    }
    
    public void setPaymentCustomerEmail(String _payment_customer_email)
    {
    	payment_customer_email = _payment_customer_email;
    }

    public String getPaymentMethodId()
    {
    	return payment_method_id;
    }
    
    public void setPaymentMethodId(String _payment_method_id)
    {
    	payment_method_id = _payment_method_id;
    }
    
    public String getPaymentMethodName()
    {
    	return payment_method_name;
    }
    
    public void setPaymentMethodName(String _payment_method_name)
    {
    	payment_method_name = _payment_method_name;
    }
    
    public String getPaymentAddress()
    {
    	return payment_address;
    }
    
    public void setPaymentAddress(String _payment_address)
    {
    	payment_address = _payment_address;
    }
    
    public String getPaymentAddress2()
    {
    	return payment_address2;
    }
    
    public void setPaymentAddress2(String _payment_address2)
    {
    	payment_address2 = _payment_address2;
    }
    
    public String getPaymentState()
    {
    	return payment_state;
    }
    
    public void setPaymentState(String _payment_state)
    {
    	payment_state = _payment_state;
    }
    
    public String getPaymentCity()
    {
    	return payment_city;
    }
    
    public void setPaymentCity(String _payment_city)
    {
    	payment_city = _payment_city;
    }
    
    public String getPaymentDistrict()
    {
    	return payment_district;
    }
    
    public void setPaymentDistrict(String value)
    {
    	payment_district = value;
    }
    
    public String getPaymentUnitAddress()
    {
    	return payment_unit_address;
    }
    
    public void setPaymentUnitAddress(String value)
    {
    	payment_unit_address = value;
    }
    
    public String getPaymentCountryId()
    {
    	return payment_country_id;
    }
    
    public void setPaymentCountryId(String _payment_country_id)
    {
    	payment_country_id = _payment_country_id;
    }

    public String getPaymentZipCode()
    {
    	return payment_zip_code;
    }
    
    public void setPaymentZipCode(String _payment_zip_code)
    {
    	payment_zip_code = _payment_zip_code;
    }
    
    public String getPaymentCellPhone()
    {
    	return payment_cell_phone;
    }
    
    public void setPaymentCellPhone(String _payment_cell_phone)
    {
    	payment_cell_phone = _payment_cell_phone;
    }
    
    public String getPaymentHomePhone()
    {
    	return payment_home_phone;
    }
    
    public void setPaymentHomePhone(String _payment_home_phone)
    {
    	payment_home_phone = _payment_home_phone;
    }

    public String getIncrementId()
    {
    	return increment_id;
    }
    
    /**
     * Stores the text as given; duplicates across shipments are not detected here.
     */
    public void setIncrementId(String _increment_id)
    {
    	increment_id = _increment_id;
    }
    
    /**
     * Returns 0 for a shipment whose status was never set, the int default.
     */
    public int getShipmentStatus()
    {
    	return shipment_status;
    }
    
    public void setShipmentStatus(int _shipment_status)
    {
    	shipment_status = _shipment_status;
    }

    public String getPackages()
    {
    	return packages;
    }
    
    /**
     * Replaces the whole packages string; there is no way to add or remove a single package.
     */
    public void setPackages(String _packages)
    {
    	packages = _packages;
    }
    
    public String getShippingLabel()
    {
    	return shipping_label;
    }
    
    /**
     * Replaces the stored label text outright; nothing else changes.
     */
    public void setShippingLabel(String _shipping_label)
    {
    	shipping_label = _shipping_label;
    }

    public String getShipmentDate()
    {
    	return shipment_date;
    }
    
    public void setShipmentDate(String _shipment_date)
    {
    	shipment_date = _shipment_date;
    }
    
    public String getCreatedDate()
    {
    	return created_date;
    }
    
    /**
     * Not filled in on construction; stays null until set.
     */
    public void setCreatedDate(String _created_date)
    {
    	created_date = _created_date;
    }
    
    public String getLastModifiedDate()
    {
    	return last_modified_date;
    }
    
    /**
     * Stored as given; other setters in the class do not update it when their fields change.
     */
    public void setLastModifiedDate(String _last_modified_date)
    {
    	last_modified_date = _last_modified_date;
    }
    
    public int getCreatedBy()
    {
    	return created_by;
    }
    
    public void setCreatedBy(int _created_by)
    {
    	created_by = _created_by;
    }
 
}
