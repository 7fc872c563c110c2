/*
 * Holds the data of one apartment sales contract as a mutable bean: parties, unit, contract text
 * sections, article 3 price and payment figures, commission, commitment, totals and staff
 * references. Each field has one getter/setter pair that reads or writes it directly, with no
 * validation, formatting or derivation, so any order of setter calls gives the same result. Two
 * lists, one of ApartmentSalesPrepay and one of ApartmentSalesPaymentPeriod, are held by reference
 * alongside the scalar fields. Numeric amounts are stored independently; nothing here keeps totals
 * consistent with their parts.
 */
package com.mitanor.apartment_sales;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with the field
 * initializers below: some strings start as "" and others as null, numbers at zero, the flag false
 * and both lists null.
 */
public class ApartmentSalesContract {
	
	/**
	 * Stays 0 until setApartmentSalesContractId is called; nothing in this class assigns it
	 * otherwise.
	 */
	private long apartment_sales_contract_id;
	/**
	 * These four location strings have no initializer, so they read as null on a new instance,
	 * unlike the seller_* text fields that start as "". Code that concatenates or compares them
	 * must handle null.
	 */
	private String room_type_name ;
	private String project_name ;
	private String block_name ;
	private String floor_name ;
	private long room_id;
	private String room_name;
	private String contract_no;
	/**
	 * Dates are kept as plain text; no parsing or format check happens on set, so any string,
	 * including an empty one, is accepted as is.
	 */
	private String effective_date = "";
	private String effective_date_to = "";
	private String seller_company_name = "";
	private String seller_address = "";
	private String seller_phone = "";
	private String seller_fax = "";
	private String seller_certificate = "";
	private String seller_tax_code = "";
	private String seller_bank_account = "";
	private String seller_bank_name = "";	
	private String seller_representative = "";
	private String seller_position = "";
	/**
	 * No initializer, so null until set; these two seller fields are reached through
	 * getSellerCountryCode/setSellerCountryCode and the nationality accessors near the end.
	 */
	private String seller_area_code ;
	private String seller_nationality_id ;
	
	/**
	 * The owner is referenced by a numeric id, with 0 as the starting value before any setOwnerId
	 * call.
	 */
	private long owner_id = 0;
	private String owner_company_name = "";
	private String owner_representative = "";
	private String owner_position = "";
	private String owner_id_card = "";
	private String owner_issued_date = "";
	private String owner_issued_place = "";
	private String owner_permanent_residence = "";
	private String owner_contact_address = "";
	private String owner_phone = "";
	private String owner_fax = "";
	private String owner_bank_account = "";
	private String owner_bank_name = "";
	private String owner_tax_code = "";
	/**
	 * Read and written by getOwnerCountryCode/setOwnerCountryCode; null on a new instance.
	 */
	private String owner_area_code ;
	private String owner_nationality_id ;

	private String article1 = "";
	private String article2 = "" ;
	private String article2_features = "";
	private String article2_tentative_date = "";
	private String article2_delivery_date = "";	
	private String article3 = "" ;
	/**
	 * The article 3 money and size fields are independent stored doubles. Setting one never
	 * recomputes another; for example, after setArticle3Amount(100) on a new instance,
	 * getArticle3TotalAmount and getArticle3GrandTotal still return 0.0.
	 */
	private double article3_acreage = 0;
	private String article3_currency = "";
	private double article3_amount = 0;
	private double article3_total_amount = 0;
	private double article3_tax = 0;
	private double article3_vat = 0;
	/**
	 * Null until set, while the paired article3_maintenance_value is a primitive and reads 0.0
	 * even without an initializer.
	 */
	private String article3_maintenance_type ;
	private double article3_maintenance_value ;
	private double article3_maintenance_fee = 0;
	private double article3_total_amount_after_discount = 0;
	private double article3_grand_total = 0;
	private String article3_payment_method = "";
	/**
	 * Primitive long with no initializer, so it reads 0 until set.
	 */
	private long article3_payment_schedule ;
	private double article3_payment_period = 0;
	private double article3_payment_cycle = 0;
	private double article3_first_payment = 0;
	/**
	 * Stored as primitive doubles, but their accessors take and return Double, so reads are never
	 * null while writes must not pass null.
	 */
	private double article3_deposit_amount = 0;
	private String article3_discount_type = "" ;
	private double article3_discount_value = 0;
	private double article3_discount_amount = 0;
	/**
	 * No initializer, so null until set, while article3_payment_period_value starts at 0.
	 */
	private String article3_payment_period_type ;
	private double article3_payment_period_value = 0;
	private long article3_promotion_id = 0 ;
	private double article3_promotion_amount = 0;
	/**
	 * An int, not a boolean; its setter accepts any int value without range checking.
	 */
	private int article3_promotion_paid_debt = 0;

	/**
	 * Articles 4 to 16 have no initializer and read as null until set, unlike articles 1 to 3
	 * which start as "".
	 */
	private String article4 ;
	private String article5 ;
	private String article6 ;
	private String article7 ;
	private String article8 ;
	private String article9 ;
	private String article10 ;
	private String article11 ;
	private String article12 ;
	private String article13 ;
	private String article14 ;
	private String article15 ;
	private String article16 ;
	private String status ;
	private String commission_type ;
	/**
	 * Boxed Double fields with no initializer, so their getters return null on a new instance;
	 * callers doing arithmetic on them must check for null first, unlike the primitive total_*
	 * fields.
	 */
	private Double commission_value  ;
	private Double commission_amount ;
	/**
	 * Defaults to false; commitment_type starts as "" and commitment_value at 0.
	 */
	private boolean is_commitment = false;
	private String commitment_type = "" ;
	private double commitment_value = 0;
	private long created_by_id ;
	private String created_by_name = "" ;
	/**
	 * Primitive doubles, so getTotalPrePay, getTotalPayment and getTotalRemain box them and never
	 * return null; nothing here keeps total_remain equal to any difference of the other two.
	 */
	private double total_prepay = 0;
	private double total_payment = 0;
	private double total_remain = 0 ;
	/**
	 * Primitive, so "no agent" reads as 0 rather than null, while agent_name starts as null.
	 */
	private long agent_id = 0;
	private String agent_name = null ;
	private String direction = null ;
	private String direction_name = null ;
	private String view_id ;
	private String view_name ;
	private long apartment_sales_marketing_id = 0 ;
	private String apartment_sales_marketing_name = "" ;
	private long input_by_id ;
	private String input_by_name = "";
	/**
	 * A String id, separate from the numeric article3_payment_cycle; setting one does not touch
	 * the other.
	 */
	private String payment_cycle_id ;
	
	/**
	 * Both lists stay null until their setters run, so callers must null-check before iterating.
	 */
	private List<ApartmentSalesPrepay> apartment_sales_prepay_list  = null;
	private List<ApartmentSalesPaymentPeriod> apartment_sales_payment_period_list  = null;

	/**
	 * Returns the stored reference itself, so adding to or removing from the returned list changes
	 * this contract's state.
	 */
	public List<ApartmentSalesPrepay> getApartmentSalesPrepayList() {
		return apartment_sales_prepay_list;
	}
	/**
	 * Keeps the caller's list reference as given; later changes made through that reference show
	 * up here, and null is accepted.
	 */
	public void setApartmentSalesPrepayList(List<ApartmentSalesPrepay> value) {
		this.apartment_sales_prepay_list = value;
	}
	public List<ApartmentSalesPaymentPeriod> getApartmentSalesPaymentPeriodList() {
		return apartment_sales_payment_period_list;
	}
	public void setApartmentSalesPaymentPeriodList(List<ApartmentSalesPaymentPeriod> value) {
		this.apartment_sales_payment_period_list = value;
	}
	public long getApartmentSalesContractId() {
		return apartment_sales_contract_id;
	}
	public void setApartmentSalesContractId(long apartmentSalesContractId) {
		this.apartment_sales_contract_id = apartmentSalesContractId;
	}
	public String getRoomTypeName() {
		return this.room_type_name;
	}
	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	public String getProjectName() {
		return this.project_name;
	}
	public void setProjectName(String value) {
		this.project_name = value;
	}
	public String getBlockName() {
		return this.block_name;
	}
	public void setBlockName(String value) {
		this.block_name = value;
	}
	public String getFloorName() {
		return this.floor_name;
	}
	public void setFloorName(String value) {
		this.floor_name = value;
	}
	public long getRoomId() {
		return room_id;
	}
	public void setRoomId(long roomId) {
		this.room_id = roomId;
	}
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String roomName) {
		this.room_name = roomName;
	}
	public String getContractNo() {
		return contract_no;
	}
	public void setContractNo(String contractNo) {
		this.contract_no = contractNo;
	}
	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effective_date = effectiveDate;
	}
	public String getEffectiveDateTo() {
		return effective_date_to;
	}
	/**
	 * Writes effective_date_to even though the parameter is named effectiveDate; effective_date is
	 * left unchanged.
	 */
	public void setEffectiveDateTo(String effectiveDate) {
		this.effective_date_to = effectiveDate;
	}
	
	public String getSellerCompanyName() {
		return seller_company_name;
	}
	public void setSellerCompanyName(String sellerCompanyName) {
		this.seller_company_name = sellerCompanyName;
	}
	public String getSellerAddress() {
		return seller_address;
	}
	public void setSellerAddress(String sellerAddress) {
		this.seller_address = sellerAddress;
	}
	public String getSellerPhone() {
		return seller_phone;
	}
	public void setSellerPhone(String sellerPhone) {
		this.seller_phone = sellerPhone;
	}
	public String getSellerFax() {
		return seller_fax;
	}
	public void setSellerFax(String sellerFax) {
		this.seller_fax = sellerFax;
	}
	public String getSellerCertificate() {
		return seller_certificate;
	}
	public void setSellerCertificate(String sellerCertificate) {
		this.seller_certificate = sellerCertificate;
	}
	public String getSellerTaxCode() {
		return seller_tax_code;
	}
	public void setSellerTaxCode(String sellerTaxCode) {
		this.seller_tax_code = sellerTaxCode;
	}
	public String getSellerBankAccount() {
		return seller_bank_account;
	}
	public void setSellerBankAccount(String sellerBankAccount) {
		this.seller_bank_account = sellerBankAccount;
	}
	public String getSellerBankName() {
		return seller_bank_name;
	}
	public void setSellerBankName(String sellerBankName) {
		this.seller_bank_name = sellerBankName;
	}
	
	public String getSellerRepresentative() {
		return seller_representative;
	}
	public void setSellerRepresentative(String sellerRepresentative) {
		this.seller_representative = sellerRepresentative;
	}
	public String getSellerPosition() {
		return seller_position;
	}
	public void setSellerPosition(String sellerPosition) {
		this.seller_position = sellerPosition;
	}
	public long getOwnerId() {
		return this.owner_id;
	}
	public void setOwnerId( long value) {
		this.owner_id = value;
	}
	public String getOwnerCompanyName() {
		return owner_company_name;
	}
	public void setOwnerCompanyName(String ownerCompanyName) {
		this.owner_company_name = ownerCompanyName;
	}
	public String getOwnerRepresentative() {
		return owner_representative;
	}
	public void setOwnerRepresentative(String ownerRepresentative) {
		this.owner_representative = ownerRepresentative;
	}
	public String getOwnerPosition() {
		return owner_position;
	}
	public void setOwnerPosition(String ownerPosition) {
		this.owner_position = ownerPosition;
	}
	public String getOwnerIdCard() {
		return owner_id_card;
	}
	public void setOwnerIdCard(String ownerIdCard) {
		this.owner_id_card = ownerIdCard;
	}
	public String getOwnerIssuedDate() {
		return owner_issued_date;
	}
	public void setOwnerIssuedDate(String ownerIssuedDate) {
		this.owner_issued_date = ownerIssuedDate;
	}
	public String getOwnerIssuedPlace() {
		return owner_issued_place;
	}
	public void setOwnerIssuedPlace(String ownerIssuedPlace) {
		this.owner_issued_place = ownerIssuedPlace;
	}
	public String getOwnerPermanentResidence() {
		return owner_permanent_residence;
	}
	public void setOwnerPermanentResidence(String ownerPermanentResidence) {
		this.owner_permanent_residence = ownerPermanentResidence;
	}
	public String getOwnerContactAddress() {
		return owner_contact_address;
	}
	public void setOwnerContactAddress(String ownerContactAddress) {
		this.owner_contact_address = ownerContactAddress;
	}
	public String getOwnerPhone() {
		return owner_phone;
	}
	public void setOwnerPhone(String ownerPhone) {
		this.owner_phone = ownerPhone;
	}
	public String getOwnerFax() {
		return owner_fax;
	}
	public void setOwnerFax(String ownerFax) {
		this.owner_fax = ownerFax;
	}
	public String getOwnerBankAccount() {
		return owner_bank_account;
	}
	public void setOwnerBankAccount(String ownerBankAccount) {
		this.owner_bank_account = ownerBankAccount;
	}
	public String getOwnerBankName() {
		return owner_bank_name;
	}
	public void setOwnerBankName(String ownerBankName) {
		this.owner_bank_name = ownerBankName;
	}
	public String getOwnerTaxCode() {
		return owner_tax_code;
	}
	public void setOwnerTaxCode(String ownerTaxCode) {
		this.owner_tax_code = ownerTaxCode;
	}
	public String getArticle1() {
		return article1;
	}
	public void setArticle1(String article1) {
		this.article1 = article1;
	}
	public String getArticle2() {
		return  this.article2;
	}
	public void setArticle2(String article2) {
		this.article2 = article2;
	}
	public String getArticle2Features() {
		return article2_features;
	}
	public void setArticle2Features(String article2Features) {
		this.article2_features = article2Features;
	}
	public String getArticle2TentativeDate() {
		return article2_tentative_date;
	}
	public void setArticle2TentativeDate(String article2TentativeDate) {
		this.article2_tentative_date = article2TentativeDate;
	}
	public String getArticle2DeliveryDate() {
		return article2_delivery_date;
	}
	public void setArticle2DeliveryDate(String article2DeliveryDate) {
		this.article2_delivery_date = article2DeliveryDate;
	}
	public String getArticle3() {
		return this.article3;
	}
	public void setArticle3(String article3) {
		this.article3 = article3;
	}
	public double getArticle3Acreage() {
		return article3_acreage;
	}
	public void setArticle3Acreage(double article3Acreage) {
		this.article3_acreage = article3Acreage;
	}
	public String getArticle3Currency() {
		return article3_currency;
	}
	public void setArticle3Currency(String article3Currency) {
		this.article3_currency = article3Currency;
	}
	public double getArticle3Amount() {
		return article3_amount;
	}
	public void setArticle3Amount(double article3Amount) {
		this.article3_amount = article3Amount;
	}
	public double getArticle3TotalAmount() {
		return article3_total_amount;
	}
	public void setArticle3TotalAmount(double article3TotalAmount) {
		this.article3_total_amount = article3TotalAmount;
	}
	// tax
	public double getArticle3Tax() {
		return article3_tax;
	}
	public void setArticle3Tax( double value) {
		this.article3_tax = value;
	}
	// vat
	public double getArticle3Vat() {
		return article3_vat;
	}
	public void setArticle3Vat(double article3Vat) {
		this.article3_vat = article3Vat;
	}
	// maintenance_type
	public String getArticle3MaintenanceType() {
		return article3_maintenance_type;
	}
	public void setArticle3MaintenanceType(String maintenanceType) {
		this.article3_maintenance_type = maintenanceType;
	}
	
	//maintenance_value
	public double getArticle3MaintenanceValue() {
		return article3_maintenance_value;
	}
	public void setArticle3MaintenanceValue(double maintenanceValue) {
		this.article3_maintenance_value = maintenanceValue;
	}
	public double getArticle3MaintenanceFee() {
		return article3_maintenance_fee;
	}
	public void setArticle3MaintenanceFee(double value) {
		this.article3_maintenance_fee = value;
	}
	/**
	 * Returns whatever was last stored; no discount is applied from article3_discount_type, value
	 * or amount here.
	 */
	public double getArticle3TotalAmountAfterDiscount() {
		return article3_total_amount_after_discount;
	}
	public void setArticle3TotalAmountAfterDiscount( double value) {
		this.article3_total_amount_after_discount = value;
	}
	public double getArticle3GrandTotal() {
		return article3_grand_total;
	}
	public void setArticle3GrandTotal(double article3GrandTotal) {
		this.article3_grand_total = article3GrandTotal;
	}
	public String getArticle3PaymentMethod() {
		return article3_payment_method;
	}
	public void setArticle3PaymentMethod(String article3PaymentMethod) {
		this.article3_payment_method = article3PaymentMethod;
	}
	
	public long getArticle3PaymentSchedule() {
		return article3_payment_schedule;
	}
	public void setArticle3PaymentSchedule(long article3PaymentSchedule) {
		this.article3_payment_schedule = article3PaymentSchedule;
	}
	
	public double getArticle3PaymentPeriod() {
		return article3_payment_period;
	}
	public void setArticle3PaymentPeriod(double value ) {
		this.article3_payment_period = value;
	}
	
	//payment_cycle
	public double getArticle3PaymentCycle() {
		return this.article3_payment_cycle;
	}
	public void setArticle3PaymentCycle( double value) {
		this.article3_payment_cycle = value;
	}
	//first_payment
	public double getArticle3FirstPayment() {
		return this.article3_first_payment;
	}
	public void setArticle3FirstPayment( double value) {
		this.article3_first_payment = value;
	}	
	//deposit_amount
	public Double getArticle3DepositAmount() {
		return this.article3_deposit_amount;
	}
	/**
	 * The Double is unboxed into a primitive field, so passing null throws NullPointerException
	 * and the previous value is kept.
	 */
	public void setArticle3DepositAmount(Double value) {
		this.article3_deposit_amount = value;
	}

	//discount_type
	public String getArticle3DiscountType() {
		return this.article3_discount_type;
	}
	public void setArticle3DiscountType( String value) {
		this.article3_discount_type = value;
	}	
	//discount_value
	public Double getArticle3DiscountValue() {
		// Boxes the primitive field; a new instance gives 0.0, never null.
		return this.article3_discount_value;
	}
	/**
	 * Null is not accepted: unboxing it throws NullPointerException before the field is written.
	 */
	public void setArticle3DiscountValue(Double value) {
		this.article3_discount_value = value;
	}
	//discount_amount
	public Double getArticle3DiscountAmount() {
		// Boxed from a primitive, so never null.
		return this.article3_discount_amount;
	}
	/**
	 * Passing null throws NullPointerException during unboxing; the field keeps its previous
	 * value.
	 */
	public void setArticle3DiscountAmount(Double value) {
		this.article3_discount_amount = value;
	}	

//payment_period_type
	public String getArticle3PaymentPeriodType() {
		return this.article3_payment_period_type;
	}
	public void setArticle3PaymentPeriodType( String value) {
		this.article3_payment_period_type = value;
	}
	//payment_period_value
	public double getArticle3PaymentPeriodValue() {
		return this.article3_payment_period_value;
	}
	public void setArticle3PaymentPeriodValue( double value) {
		this.article3_payment_period_value = value;
	}
	public String getArticle4() {
		return article4;
	}
	public void setArticle4(String article4) {
		this.article4 = article4;
	}
	public String getArticle5() {
		return article5;
	}
	public void setArticle5(String article5) {
		this.article5 = article5;
	}
	public String getArticle6() {
		return article6;
	}
	public void setArticle6(String article6) {
		this.article6 = article6;
	}
	public String getArticle7() {
		return article7;
	}
	public void setArticle7(String article7) {
		this.article7 = article7;
	}
	public String getArticle8() {
		return article8;
	}
	public void setArticle8(String article8) {
		this.article8 = article8;
	}
	public String getArticle9() {
		return article9;
	}
	public void setArticle9(String article9) {
		this.article9 = article9;
	}
	public String getArticle10() {
		return article10;
	}
	public void setArticle10(String article10) {
		this.article10 = article10;
	}
	
	public String getArticle11() {
		return article11;
	}
	public void setArticle11(String article11) {
		this.article11 = article11;
	}
	
	public String getArticle12() {
		return article12;
	}
	public void setArticle12(String article12) {
		this.article12 = article12;
	}
	
	public String getArticle13() {
		return article13;
	}
	public void setArticle13(String article13) {
		this.article13 = article13;
	}
	public String getArticle14() {
		return article14;
	}
	public void setArticle14(String article14) {
		this.article14 = article14;
	}
	public String getArticle15() {
		return article15;
	}
	public void setArticle15(String article15) {
		this.article15 = article15;
	}
	
	public String getArticle16() {
		return article16;
	}
	public void setArticle16(String article16) {
		this.article16 = article16;
	}
	public String getStatus() {
		return this.status;
	}
	public void setStatus (String value) {
		this.status = value;
	}
	//created_by_id
	public long getCreatedById() {
		return this.created_by_id;
	}
	public void setCreatedById(long value) {
		this.created_by_id = value;
	}

	public String getCreatedByName() {
		return this.created_by_name;
	}
	public void setCreatedByName(String value) {
		this.created_by_name = value;
	}

	// commission_type
	public String getCommissionType() {
		return this.commission_type;
	}
	public void setCommissionType(String value) {
		this.commission_type = value;
	}
	//commission_value
	public Double getCommissionValue() {
		return this.commission_value;
	}
	public void setCommissionValue(Double value) {
		this.commission_value = value;
	}
	//commission_amount
	public Double getCommissionAmount() {
		return this.commission_amount;
	}
	public void setCommissionAmount(Double value) {
		this.commission_amount = value;
	}	
	//total_prepay
	public Double getTotalPrePay() {
		return this.total_prepay;
	}
	/**
	 * Unboxes into a primitive; a null argument throws NullPointerException.
	 */
	public void setTotalPrePay(Double value) {
		this.total_prepay = value;
	}	
	//total_payment
	public Double getTotalPayment() {
		// Never null; reads 0.0 until set.
		return this.total_payment;
	}
	/**
	 * A null argument throws NullPointerException on unboxing.
	 */
	public void setTotalPayment(Double value) {
		this.total_payment = value;
	}	
	//total_remain
	public Double getTotalRemain() {
		// Never null; the value is only what was last stored, not derived from other totals.
		return this.total_remain;
	}
	/**
	 * A null argument throws NullPointerException on unboxing.
	 */
	public void setTotalRemain(Double value) {
		this.total_remain = value;
	}	

	//agent_id
	public Long getAgentId() {
		// Boxes the primitive agent_id, so callers get 0 rather than null when no agent was set.
		return this.agent_id;
	}
	/**
	 * The Long is unboxed into a primitive; passing null throws NullPointerException and leaves
	 * agent_id unchanged.
	 */
	public void setAgentId(Long agentId) {
		this.agent_id = agentId;
	}

	public String getAgentName() {
		return this.agent_name;
	}
	public void setAgentName(String agentName) {
		this.agent_name = agentName;
	}

	public String getDirection() {
		return this.direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDirectionName() {
		return this.direction_name;
	}
	public void setDirectionName( String directionName) {
		this.direction_name = directionName;
	}

	public String getViewId() {
		return this.view_id;
	}
	public void setViewId(String viewId) {
		this.view_id = viewId;
	}	

	public String getViewName() {
		return this.view_name;
	}
	public void setViewName( String viewName) {
		this.view_name = viewName;
	}

	//apartment_sales_marketing_id
	public long getApartmentSalesMarketingId() {
		return this.apartment_sales_marketing_id;
	}
	public void setApartmentSalesMarketingId(long apartmentSalesMarketingId) {
		this.apartment_sales_marketing_id = apartmentSalesMarketingId;
	}

	//apartment_sales_marketing_name
	public String getApartmentSalesMarketingName() {
		return this.apartment_sales_marketing_name;
	}
	public void setApartmentSalesMarketingName(String value) {
		this.apartment_sales_marketing_name = value;
	}

	//is_commitment
	public boolean getIsCommitment() {
		return this.is_commitment;
	}
	public void setIsCommitment(boolean value) {
		this.is_commitment = value;
	}

	//commitment_type
	public String getCommitmentType() {
		return this.commitment_type;
	}
	public void setCommitmentType(String value) {
		this.commitment_type = value;
	}

	//commitment_value
	public double getCommitmentValue() {
		return this.commitment_value;
	}
	public void setCommitmentValue(double value) {
		this.commitment_value = value;
	}
	
	//seller_area_code
	public String getSellerCountryCode() {
		return this.seller_area_code;
	}
	/**
	 * Writes seller_area_code; null is accepted and is also the starting value.
	 */
	public void setSellerCountryCode(String value) {
		this.seller_area_code = value;
	}

	//seller_nationality_id
	public String getSellerNationalityId() {
		return this.seller_nationality_id;
	}
	public void setSellerNationalityId(String value) {
		this.seller_nationality_id = value;
	}	
	//owner_area_code
	public String getOwnerCountryCode() {
		// Reads owner_area_code; null until set.
		return this.owner_area_code;
	}
	/**
	 * Writes owner_area_code as given, with no check on format or length.
	 */
	public void setOwnerCountryCode(String value) {
		this.owner_area_code = value;
	}

	//owner_nationality_id
	public String getOwnerNationalityId() {
		return this.owner_nationality_id;
	}
	public void setOwnerNationalityId(String value) {
		this.owner_nationality_id = value;
	}	

	// input_by_id
	public long getInputById() {
		// Primitive with no initializer, so 0 until set; input_by_name starts as "".
		return this.input_by_id;
	}
	public void setInputById(long value) {
		this.input_by_id = value;
	}

	public String getInputByName() {
		return this.input_by_name;
	}
	public void setInputByName(String value) {
		this.input_by_name = value;
	}
	
	
	

	//payment_cycle_id
	public String getPaymentCycleId() {
		// Null until set; independent of article3_payment_cycle.
		return this.payment_cycle_id;
	}
	public void setPaymentCycleId(String value) {
		this.payment_cycle_id = value;
	}
	// promotion_id
	public long getArticle3PromotionId() {
		// Returns 0 on a new instance, since article3_promotion_id is initialized to 0; a caller
		// can treat 0 as no promotion only by its own convention.
		return this.article3_promotion_id;
	}
	public void setArticle3PromotionId( long value) {
		this.article3_promotion_id = value;
	}
	
	// promotion_amount
	public double getArticle3PromotionAmount() {
		// Stored independently; no promotion amount is computed from the promotion id here.
		return this.article3_promotion_amount;
	}
	public void setArticle3PromotionAmount( double value) {
		this.article3_promotion_amount = value;
	}	

	
	
	// promotion_paid_debt
	public int getArticle3PromotionPaidDebt() {
		// Returns the stored int as is, 0 on a new instance.
		return this.article3_promotion_paid_debt;
	}
	public void setArticle3PromotionPaidDebt( int value) {
		this.article3_promotion_paid_debt = value;
	}		
}
