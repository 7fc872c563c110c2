/*
 * Carries one order between Gson-parsed requests, the order database code and JSON responses:
 * identity and status, who created and confirmed it, the money amounts, a shipping and a payment
 * contact with address, and delivery timing. All state is plain fields with accessors, and nothing
 * is computed or checked here. A few fields have only a setter or only a getter, so code can write
 * but not read them, or read but not write them, while Gson still reads and writes every field.
 */
package com.mitanor.order_service;

import com.mitanor.common.UtilityConvert;

/**
 * One row of orders. Gson maps JSON keys to these field names, so renaming a field changes the
 * request and response format. The columns status and state are read and written through
 * OrderStatus and OrderState; discount_type, discount and the *_name_address fields go into the
 * discount_code, discount_percentage and *_address2 columns (see OrdersModelSQL).
 */
public class Orders {

	/**
	 * Primitive, so a request without order_id leaves it 0 after parsing; code cannot tell 0 from
	 * an absent key.
	 */
	private long order_id;
	private String order_code;
	/**
	 * The JSON key is status even though the accessors speak of OrderStatus.
	 */
	private String status;
	private String state;
	/**
	 * status_label and status_name have setters only; nothing here reads them, so they leave the
	 * object only through serialization.
	 */
	private String status_label;
	private String status_name;
	/**
	 * Setter only, so code cannot read the company back from this object.
	 */
	private long company_id;
	private long company_branch_id;
	private String company_branch_name;
	/**
	 * Kept as text; no format is parsed or checked here.
	 */
	private String order_date;
	private long customer_id;
	private String customer_name;
	/**
	 * Getter only: Gson can fill it from a request, but code building an order cannot set it.
	 */
	private int customer_type_id;
	/**
	 * order_amount, discount_amount, order_amount_after_discount, tax_amount and
	 * order_amount_included_tax are independent fields; none is derived from another here, so
	 * callers must set them consistently.
	 */
	private double order_amount;
	/**
	 * Boxed so that an order without a promotion can hold null; a primitive would turn an absent
	 * key into 0.
	 */
	private Long promotion_id;
	private String coupon_code;
	private String discount_type;
	private double discount;
	private double discount_amount;
	private double order_amount_after_discount;
	private double tax_rate;
	private double tax_amount;
	private double order_amount_included_tax;
	/**
	 * Numeric ids defaulting to 0; the matching display names live in created_by_name and
	 * confirmed_by_name and are not looked up here.
	 */
	private long created_by;
	private long confirmed_by;
	private String created_by_name;
	private String confirmed_by_name;
	/**
	 * The shipping fields from here to shipping_home_phone mirror the payment fields field for
	 * field.
	 */
	private String customer_shipping;
	private String customer_shipping_email;
	/**
	 * Held as text, unlike the long ids above.
	 */
	private String shipping_method_id;
	private String shipping_method_name;
	private String shipping_address;
	private String shipping_name_address;
	private String shipping_unit_address;
	/**
	 * shipping_state, shipping_city and shipping_country_id each have a *_name companion that has
	 * a setter but no getter.
	 */
	private String shipping_state;
	private String shipping_state_name;
	private String shipping_city;
	private String shipping_city_name;
	private String shipping_district;
	private String shipping_country_id;
	private String shipping_country_name;
	private String shipping_zip_code;
	private String shipping_cell_phone;
	private String shipping_home_phone;
	/**
	 * The payment fields mirror the shipping block, including setter-only *_name companions for
	 * state, city and country.
	 */
	private String customer_payment;
	private String customer_payment_email;
	private String payment_method_id;
	private String payment_method_name;
	private String payment_address;
	private String payment_name_address;
	private String payment_unit_address;
	private String payment_state;
	private String payment_state_name;
	private String payment_city;
	private String payment_city_name;
	private String payment_district;
	private String payment_country_id;
	private String payment_country_name;
	private String payment_zip_code;
	private String payment_cell_phone;
	private String payment_home_phone;
	/**
	 * Set as given; grand_total is not computed from shipping_fee or the amounts above.
	 */
	private double shipping_fee;
	private double grand_total;
	/**
	 * Text, separate from the numeric created_by; neither is derived from the other.
	 */
	private String user_id;
	/**
	 * Primitive int, so an absent key reads as 0.
	 */
	private int source;
	private long store_id;
	private String delivery_method_key;
	/**
	 * The delivery date and the from and to times are plain text; no range or order between them
	 * is checked.
	 */
	private String delivery_date;
	private String delivery_from_time;
	private String delivery_to_time;

	public long getOrderId() { return order_id; }
	public void setOrderId(long _order_id) { this.order_id = _order_id; }

	public String getOrderCode() { return order_code; }
	public void setOrderCode(String _order_code) { this.order_code = _order_code; }

	/**
	 * Gson reads and writes the fields directly, so renaming an accessor leaves the JSON
	 * unchanged, while renaming a field changes it.
	 */
	public String getOrderStatus() { return status; }
	public void setOrderStatus(String _status) { this.status = _status; }

	public String getOrderState() { return state; }
	public void setOrderState(String _state) { this.state = _state; }

	public void setOrderStatusLabel(String _status_label) { this.status_label = _status_label; }

	public void setOrderStatusName(String _status_name) { this.status_name = _status_name; }

	public void setCompanyId(long _company_id) { this.company_id = _company_id; }

	public long getCompanyBranchId() { return company_branch_id; }
	public void setCompanyBranchId(long _company_branch_id) { this.company_branch_id = _company_branch_id; }

	public String getCompanyBranchName() { return company_branch_name; }
	public void setCompanyBranchName(String _company_branch_name) { this.company_branch_name = _company_branch_name; }

	public String getOrderDate() { return order_date; }
	public void setOrderDate(String _order_date) { this.order_date = _order_date; }

	public long getCustomerId() { return customer_id; }
	public void setCustomerId(long _customer_id) { this.customer_id = _customer_id; }

	public String getCustomerName() { return customer_name; }
	public void setCustomerName(String _customer_name) { this.customer_name = _customer_name; }

	/**
	 * Getter only; see customer_type_id.
	 */
	public int getCustomerTypeId() { return customer_type_id; }

	public double getOrderAmount() { return order_amount; }
	public void setOrderAmount(double _order_amount) { this.order_amount = _order_amount; }

	public Long getPromotionId() { return promotion_id; }
	public void setPromotionId(Long _promotion_id) { this.promotion_id = _promotion_id; }

	public String getCouponCode() { return coupon_code; }
	public void setCouponCode(String _coupon_code) { this.coupon_code = _coupon_code; }

	public String getDiscountType() { return discount_type; }
	public void setDiscountType(String _discount_type) { this.discount_type = _discount_type; }

	public double getDiscount() { return discount; }
	/**
	 * Accepts a boxed Double and passes it through UtilityConvert.ConvertDouble, so callers may
	 * pass null; what null becomes depends on that method.
	 */
	public void setDiscount(Double _discount) { this.discount = UtilityConvert.ConvertDouble(_discount); }

	public double getDiscountAmount() { return discount_amount; }
	public void setDiscountAmount(double _discount_amount) { this.discount_amount = _discount_amount; }

	public double getOrderAmountAfterDiscount() { return order_amount_after_discount; }
	public void setOrderAmountAfterDiscount(double _order_amount_after_discount) { this.order_amount_after_discount = _order_amount_after_discount; }

	public double getTaxRate() { return tax_rate; }
	public void setTaxRate(double _tax_rate) { this.tax_rate = _tax_rate; }

	public double getTaxAmount() { return tax_amount; }
	public void setTaxAmount(double _tax_amount) { this.tax_amount = _tax_amount; }

	public double getOrderAmountIncludedTax() { return order_amount_included_tax; }
	public void setOrderAmountIncludedTax(double _order_amount_included_tax) { this.order_amount_included_tax = _order_amount_included_tax; }

	public long getCreatedBy() { return created_by; }
	public void setCreatedBy(long _created_by) { this.created_by = _created_by; }

	public long getConfirmedBy() { return confirmed_by; }
	public void setConfirmedBy(long _confirmed_by) { this.confirmed_by = _confirmed_by; }

	public String getCreatedByName() { return created_by_name; }
	public void setCreatedByName(String _created_by_name) { this.created_by_name = _created_by_name; }

	public String getConfirmedByName() { return confirmed_by_name; }
	public void setConfirmedByName(String _confirmed_by_name) { this.confirmed_by_name = _confirmed_by_name; }

	public String getCustomerShipping() { return customer_shipping; }
	public void setCustomerShipping(String _customer_shipping) { this.customer_shipping = _customer_shipping; }

	public String getCustomerShippingEmail() { return customer_shipping_email; }
	public void setCustomerShippingEmail(String _customer_shipping_email) { this.customer_shipping_email = _customer_shipping_email; }

	public String getShippingMethodId() { return shipping_method_id; }
	public void setShippingMethodId(String _shipping_method_id) { this.shipping_method_id = _shipping_method_id; }

	public String getShippingMethodName() { return shipping_method_name; }
	public void setShippingMethodName(String _shipping_method_name) { this.shipping_method_name = _shipping_method_name; }

	public String getShippingAddress() { return shipping_address; }
	public void setShippingAddress(String _shipping_address) { this.shipping_address = _shipping_address; }

	public String getShippingNameAddress() { return shipping_name_address; }
	public void setShippingNameAddress(String _shipping_name_address) { this.shipping_name_address = _shipping_name_address; }

	public String getShippingUnitAddress() { return shipping_unit_address; }
	public void setShippingUnitAddress(String _shipping_unit_address) { this.shipping_unit_address = _shipping_unit_address; }

	public String getShippingState() { return shipping_state; }
	public void setShippingState(String _shipping_state) { this.shipping_state = _shipping_state; }

	public void setShippingStateName(String _shipping_state_name) { this.shipping_state_name = _shipping_state_name; }

	public String getShippingCity() { return shipping_city; }
	public void setShippingCity(String _shipping_city) { this.shipping_city = _shipping_city; }

	public void setShippingCityName(String _shipping_city_name) { this.shipping_city_name = _shipping_city_name; }

	public String getShippingDistrict() { return shipping_district; }
	public void setShippingDistrict(String _shipping_district) { this.shipping_district = _shipping_district; }

	public String getShippingCountryId() { return shipping_country_id; }
	public void setShippingCountryId(String _shipping_country_id) { this.shipping_country_id = _shipping_country_id; }

	public void setShippingCountryName(String _shipping_country_name) { this.shipping_country_name = _shipping_country_name; }

	public String getShippingZipCode() { return shipping_zip_code; }
	public void setShippingZipCode(String _shipping_zip_code) { this.shipping_zip_code = _shipping_zip_code; }

	public String getShippingCellPhone() { return shipping_cell_phone; }
	public void setShippingCellPhone(String _shipping_cell_phone) { this.shipping_cell_phone = _shipping_cell_phone; }

	public String getShippingHomePhone() { return shipping_home_phone; }
	public void setShippingHomePhone(String _shipping_home_phone) { this.shipping_home_phone = _shipping_home_phone; }

	public String getCustomerPayment() { return customer_payment; }
	public void setCustomerPayment(String _customer_payment) { this.customer_payment = _customer_payment; }

	public String getCustomerPaymentEmail() { return customer_payment_email; }
	public void setCustomerPaymentEmail(String _customer_payment_email) { this.customer_payment_email = _customer_payment_email; }

	public String getPaymentMethodId() { return payment_method_id; }
	public void setPaymentMethodId(String _payment_method_id) { this.payment_method_id = _payment_method_id; }

	public String getPaymentMethodName() { return payment_method_name; }
	public void setPaymentMethodName(String _payment_method_name) { this.payment_method_name = _payment_method_name; }

	public String getPaymentAddress() { return payment_address; }
	public void setPaymentAddress(String _payment_address) { this.payment_address = _payment_address; }

	public String getPaymentNameAddress() { return payment_name_address; }
	public void setPaymentNameAddress(String _payment_name_address) { this.payment_name_address = _payment_name_address; }

	public String getPaymentUnitAddress() { return payment_unit_address; }
	public void setPaymentUnitAddress(String _payment_unit_address) { this.payment_unit_address = _payment_unit_address; }

	public String getPaymentState() { return payment_state; }
	public void setPaymentState(String _payment_state) { this.payment_state = _payment_state; }

	public void setPaymentStateName(String _payment_state_name) { this.payment_state_name = _payment_state_name; }

	public String getPaymentCity() { return payment_city; }
	public void setPaymentCity(String _payment_city) { this.payment_city = _payment_city; }

	public void setPaymentCityName(String _payment_city_name) { this.payment_city_name = _payment_city_name; }

	public String getPaymentDistrict() { return payment_district; }
	public void setPaymentDistrict(String _payment_district) { this.payment_district = _payment_district; }

	public String getPaymentCountryId() { return payment_country_id; }
	public void setPaymentCountryId(String _payment_country_id) { this.payment_country_id = _payment_country_id; }

	public void setPaymentCountryName(String _payment_country_name) { this.payment_country_name = _payment_country_name; }

	public String getPaymentZipCode() { return payment_zip_code; }
	public void setPaymentZipCode(String _payment_zip_code) { this.payment_zip_code = _payment_zip_code; }

	public String getPaymentCellPhone() { return payment_cell_phone; }
	public void setPaymentCellPhone(String _payment_cell_phone) { this.payment_cell_phone = _payment_cell_phone; }

	public String getPaymentHomePhone() { return payment_home_phone; }
	public void setPaymentHomePhone(String _payment_home_phone) { this.payment_home_phone = _payment_home_phone; }

	public double getShippingFee() { return shipping_fee; }
	public void setShippingFee(double _shipping_fee) { this.shipping_fee = _shipping_fee; }

	public double getGrandTotal() { return grand_total; }
	public void setGrandTotal(double _grand_total) { this.grand_total = _grand_total; }

	public String getUserId() { return user_id; }
	public void setUserId(String _user_id) { this.user_id = _user_id; }

	public int getSource() { return source; }
	public void setSource(int _source) { this.source = _source; }

	public long getStoreId() { return store_id; }
	public void setStoreId(long _store_id) { this.store_id = _store_id; }

	public String getDeliveryMethodKey() { return delivery_method_key; }
	public void setDeliveryMethodKey(String _delivery_method_key) { this.delivery_method_key = _delivery_method_key; }

	public String getDeliveryDate() { return delivery_date; }
	public void setDeliveryDate(String _delivery_date) { this.delivery_date = _delivery_date; }

	public String getDeliveryFromTime() { return delivery_from_time; }
	public void setDeliveryFromTime(String _delivery_from_time) { this.delivery_from_time = _delivery_from_time; }

	public String getDeliveryToTime() { return delivery_to_time; }
	public void setDeliveryToTime(String _delivery_to_time) { this.delivery_to_time = _delivery_to_time; }

}
