/*
 * Holds one sales invoice record as a plain mutable bean: ids, customer and order references,
 * money figures, matching shipping and payment address groups, and audit fields, each with a
 * getter and setter and no logic between them. Nothing is computed or checked here, so totals such
 * as grand_total or tax_amount hold only what a caller sets and are never derived from the other
 * amounts. Dates are kept as strings and never parsed. Primitive long and int fields start at 0
 * while Double fields start at null, so an unset amount and an unset id read back differently.
 */
package com.mitanor.sales_invoice;

/**
 * Has only the implicit no-argument constructor, so every field keeps its Java default until a
 * setter runs.
 */
public class SalesInvoice {

	/**
	 * As a primitive long this id cannot be null; before setSalesInvoiceId runs it reads as 0, the
	 * same as the other long ids here.
	 */
	private long				sales_invoice_id	;
	private long				branch_id	;
	private long				customer_id	;
	/**
	 * Kept as a String rather than a number, so any leading zeros or separators survive exactly as
	 * set.
	 */
	private String				customer_card_number	;
	private String			customer_name	;
	private long				order_id	;
	private String 				order_code ;
	/**
	 * order_date and the other date fields are plain text in whatever format the caller supplies;
	 * no comparison or parsing happens in this class.
	 */
	private String			order_date	;
	private String			increment_id	;
	private String				created_date	;
	private String			invoice_date	;
	private String 				currency_code ;
	/**
	 * Boxed Double, so an unset total reads as null; unboxing it into a double throws
	 * NullPointerException, and the same holds for every Double amount below.
	 */
	private Double 				total_amount ;
	/**
	 * Primitive, so an invoice with no promotion reads 0 here while the unset coupon_code beside
	 * it reads null.
	 */
	private long				promotion_id	;
	private String			coupon_code	;
	/**
	 * Reached only through getDiscountCode and setDiscountCode; no accessor carries this field's
	 * own name.
	 */
	private String			discount_type	;
	/**
	 * The amounts from total_amount to grand_total are independent fields: setting total_amount to
	 * 100 and discount_amount to 10 leaves total_amount_after_discount null until it is set too.
	 */
	private Double 				discount_amount ;
	private Double 				total_amount_after_discount ;
	/**
	 * Stored as given; nothing here fixes whether a rate is written as 10 or as 0.10, so readers
	 * must agree on the scale with whoever sets it.
	 */
	private Double 				tax_rate ;
	private Double 				tax_amount ;
	private Double 				total_amount_included_tax ;
	private Double 				shipping_fee ;
	private Double 				grand_total ;
	/**
	 * First field of the shipping group, which mirrors the payment group starting at
	 * payment_customer_name field for field; copying one group to the other has to be done setter
	 * by setter.
	 */
	private String			shipping_customer_name	;
	private String 			shipping_customer_email ;
	/**
	 * Method ids are Strings, unlike the long ids for branch, customer and order.
	 */
	private String			shipping_method_id	;
	private String			shipping_method_name	;
	private String			shipping_address	;
	private String			shipping_name_address	;
	private String			shipping_unit_address	;
	private String			shipping_country_id	;
	private String			shipping_state	;
	private String			shipping_city	;
	private String			shipping_district	;
	private String			payment_customer_name	;
	private String			payment_customer_email	;
	private String			payment_method_id	;
	private String			payment_method_name	;
	private String			payment_address	;
	private String			payment_name_address	;
	private String			payment_unit_address	;
	private String			payment_country_id	;
	private String			payment_state	;
	private String			payment_city	;
	private String			payment_district	;
	/**
	 * created_by and created_name are set separately and nothing keeps the name in step with the
	 * id.
	 */
	private long				created_by	;
	private String			created_name	;
	/**
	 * Primitive int that reads 0 until set; this class defines no meaning for particular values.
	 */
	private int				invoice_status	;
	/**
	 * bank_id is a String while the other entity ids in this class are long.
	 */
	private String 				bank_id ;
	private String 				bank_name ;
	private String 				shift_code ;

	public long getSalesInvoiceId() {
		return sales_invoice_id;
	}

	public void setSalesInvoiceId(long _sales_invoice_id) {
		this.sales_invoice_id = _sales_invoice_id;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}

	public long getCustomerId() {
		return customer_id;
	}

	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	/**
	 * @return the customer_card_number
	 */
	public String getCustomerCardNumber() {
		return customer_card_number;
	}

	/**
	 * @param value the customer_card_number to set
	 */
	public void setCustomerCardNumber(String value) {
		this.customer_card_number = value;
	}

	public String getCustomerName() {
		return customer_name;
	}

	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}

	public long getOrderId() {
		return order_id;
	}

	public void setOrderId(long _order_id) {
		this.order_id = _order_id;
	}

	public String getOrderCode() {
		return order_code;
	}

	public void setOrderCode(String _order_code) {
		this.order_code = _order_code;
	}

	public String getOrderDate() {
		return order_date;
	}

	public void setOrderDate(String _order_date) {
		this.order_date = _order_date;
	}

	public String getIncrementId() {
		return increment_id;
	}

	public void setIncrementId(String _increment_id) {
		this.increment_id = _increment_id;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getInvoiceDate() {
		return invoice_date;
	}

	public void setInvoiceDate(String _invoice_date) {
		this.invoice_date = _invoice_date;
	}

	public String getCurrencyCode() {
		return currency_code;
	}

	public void setCurrencyCode(String _currency_code) {
		this.currency_code = _currency_code;
	}

	public Double getTotalAmount() {
		return total_amount;
	}

	/**
	 * Accepts null, which clears the amount; no check ties it to the other totals.
	 */
	public void setTotalAmount(Double _total_amount) {
		this.total_amount = _total_amount;
	}

	public long getPromotionId() {
		return promotion_id;
	}

	public void setPromotionId(long _promotion_id) {
		this.promotion_id = _promotion_id;
	}

	public String getCouponCode() {
		return coupon_code;
	}

	public void setCouponCode(String _coupon_code) {
		this.coupon_code = _coupon_code;
	}

	/**
	 * Returns the discount_type field despite the method name.
	 */
	public String getDiscountCode() {
		return discount_type;
	}

	/**
	 * Writes the discount_type field; callers using this setter change what getDiscountCode reads.
	 */
	public void setDiscountCode(String _discount_code) {
		this.discount_type = _discount_code;
	}

	public Double getDiscountAmount() {
		return discount_amount;
	}

	public void setDiscountAmount(Double _discount_amount) {
		this.discount_amount = _discount_amount;
	}

	public Double getTotalAmountAfterDiscount() {
		return total_amount_after_discount;
	}

	public void setTotalAmountAfterDiscount(Double _total_amount_after_discount) {
		this.total_amount_after_discount = _total_amount_after_discount;
	}

	public Double getTaxRate() {
		return tax_rate;
	}

	public void setTaxRate(Double _tax_rate) {
		this.tax_rate = _tax_rate;
	}

	public Double getTaxAmount() {
		return tax_amount;
	}

	public void setTaxAmount(Double _tax_amount) {
		this.tax_amount = _tax_amount;
	}

	public Double getTotalAmountIncludedTax() {
		return total_amount_included_tax;
	}

	public void setTotalAmountIncludedTax(Double _total_amount_included_tax) {
		this.total_amount_included_tax = _total_amount_included_tax;
	}

	public Double getShippingFee() {
		return shipping_fee;
	}

	public void setShippingFee(Double _shipping_fee) {
		this.shipping_fee = _shipping_fee;
	}

	public Double getGrandTotal() {
		return grand_total;
	}

	/**
	 * Stores the value without checking it against the other amounts, so it can disagree with
	 * them.
	 */
	public void setGrandTotal(Double _grand_total) {
		this.grand_total = _grand_total;
	}

	public String getShippingCustomerName() {
		return shipping_customer_name;
	}

	public void setShippingCustomerName(String _shipping_customer_name) {
		this.shipping_customer_name = _shipping_customer_name;
	}

	public String getShippingCustomerEmail() {
		return shipping_customer_email;
	}

	public void setShippingCustomerEmail(String _shipping_customer_email) {
		this.shipping_customer_email = _shipping_customer_email;
	}

	public String getShippingMethodId() {
		return shipping_method_id;
	}

	public void setShippingMethodId(String _shipping_method_id) {
		this.shipping_method_id = _shipping_method_id;
	}

	public String getShippingMethodName() {
		return shipping_method_name;
	}

	public void setShippingMethodName(String _shipping_method_name) {
		this.shipping_method_name = _shipping_method_name;
	}

	public String getShippingAddress() {
		return shipping_address;
	}

	public void setShippingAddress(String _shipping_address) {
		this.shipping_address = _shipping_address;
	}

	public String getShippingNameAddress() {
		return shipping_name_address;
	}

	public void setShippingNameAddress(String _shipping_name_address) {
		this.shipping_name_address = _shipping_name_address;
	}

	public String getShippingUnitAddress() {
		return shipping_unit_address;
	}

	public void setShippingUnitAddress(String _shipping_unit_address) {
		this.shipping_unit_address = _shipping_unit_address;
	}

	public String getShippingCountryId() {
		return shipping_country_id;
	}

	public void setShippingCountryId(String _shipping_country_id) {
		this.shipping_country_id = _shipping_country_id;
	}

	public String getShippingState() {
		return shipping_state;
	}

	public void setShippingState(String _shipping_state) {
		this.shipping_state = _shipping_state;
	}

	public String getShippingCity() {
		return shipping_city;
	}

	public void setShippingCity(String _shipping_city) {
		this.shipping_city = _shipping_city;
	}

	public String getShippingDistrict() {
		return shipping_district;
	}

	public void setShippingDistrict(String _shipping_district) {
		this.shipping_district = _shipping_district;
	}

	public String getPaymentCustomerName() {
		return payment_customer_name;
	}

	public void setPaymentCustomerName(String _payment_customer_name) {
		this.payment_customer_name = _payment_customer_name;
	}

	public String getPaymentCustomerEmail() {
		return payment_customer_email;
	}

	public void setPaymentCustomerEmail(String _payment_customer_email) {
		this.payment_customer_email = _payment_customer_email;
	}

	public String getPaymentMethodId() {
		return payment_method_id;
	}

	public void setPaymentMethodId(String _payment_method_id) {
		this.payment_method_id = _payment_method_id;
	}

	public String getPaymentMethodName() {
		return payment_method_name;
	}

	public void setPaymentMethodName(String _payment_method_name) {
		this.payment_method_name = _payment_method_name;
	}

	public String getPaymentAddress() {
		return payment_address;
	}

	public void setPaymentAddress(String _payment_address) {
		this.payment_address = _payment_address;
	}

	public String getPaymentNameAddress() {
		return payment_name_address;
	}

	public void setPaymentNameAddress(String _payment_name_address) {
		this.payment_name_address = _payment_name_address;
	}

	public String getPaymentUnitAddress() {
		return payment_unit_address;
	}

	public void setPaymentUnitAddress(String _payment_unit_address) {
		this.payment_unit_address = _payment_unit_address;
	}

	public String getPaymentCountryId() {
		return payment_country_id;
	}

	public void setPaymentCountryId(String _payment_country_id) {
		this.payment_country_id = _payment_country_id;
	}

	public String getPaymentState() {
		return payment_state;
	}

	public void setPaymentState(String _payment_state) {
		this.payment_state = _payment_state;
	}

	public String getPaymentCity() {
		return payment_city;
	}

	public void setPaymentCity(String _payment_city) {
		this.payment_city = _payment_city;
	}

	public String getPaymentDistrict() {
		return payment_district;
	}

	public void setPaymentDistrict(String _payment_district) {
		this.payment_district = _payment_district;
	}

	public long getCreatedBy() {
		return created_by;
	}

	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}

	public String getCreatedName() {
		return created_name;
	}

	public void setCreatedName(String _created_name) {
		this.created_name = _created_name;
	}

	/**
	 * Reads 0 when no status was ever set.
	 */
	public int getInvoiceStatus() {
		return invoice_status;
	}

	public void setInvoiceStatus(int _invoice_status) {
		this.invoice_status = _invoice_status;
	}

	/**
	 * @return the bank_id
	 */
	public String getBankId() {
		return bank_id;
	}

	/**
	 * @param value the bank_id to set
	 */
	public void setBankId(String value) {
		this.bank_id = value;
	}

	/**
	 * @return the bank_name
	 */
	public String getBankName() {
		return bank_name;
	}

	/**
	 * @param value the bank_name to set
	 */
	public void setBankName(String value) {
		this.bank_name = value;
	}

	/**
	 * @return the shift_code
	 */
	public String getShiftCode() {
		return shift_code;
	}

	/**
	 * @param value the shift_code to set
	 */
	public void setShiftCode(String value) {
		this.shift_code = value;
	}

}
