/*
 * Holds a single deposit record as a mutable bean. It carries room and room type ids and names,
 * owner deposit identity and contact details, deposit amounts in two currencies with an exchange
 * rate, approval, agent, client, discount and commission figures. Every method reads or writes
 * exactly one field, and nothing is validated, computed or kept consistent between related fields.
 * Callers must fill each total, converted amount or text form themselves. Unset fields hold Java
 * defaults (null strings, zero numbers), except the ones given starting values at their
 * declarations.
 */
package com.mitanor.apartment_sales;

/**
 * There is no explicit constructor, so the implicit one leaves every field at its declared initial
 * value. A new instance has status 1, empty approval and marketing names, a null agent and zero
 * discount figures.
 */
public class ApartmentSalesDeposit {
  /**
   * These four ids are primitive longs, so an id that was never set reads as 0 rather than null,
   * and callers cannot tell the two apart.
   */
  private long apartment_sales_deposit_id, room_id, room_type_id, owner_deposit_id;

  private String room_name;
  private String room_type_name;

  /**
   * These strings, like most String fields here without an initializer, start as null, so callers
   * that format or compare them should expect null on a fresh instance.
   */
  private String owner_deposit_name, owner_deposit_last_name, owner_deposit_phone, owner_deposit_email;
  private String owner_area_code, owner_nationality_id;
  /**
   * An int starting at 0; any range of valid values is not enforced by this class.
   */
  private int identity_type;
  private String identity_number, identity_image_path;
  /**
   * The identity dates are plain strings stored exactly as given; no parsing or format check
   * happens here.
   */
  private String identify_created;
  private String identify_expired;
  private String identify_place;
  private String address_contact, tax_code, receiver_name, position_name;
  /**
   * deposit_date_to is set to null explicitly, which matches the default that deposit_date also
   * gets. Both stay null until their setters run.
   */
  private String deposit_date, deposit_date_to = null;
  private String currency_code;
  /**
   * The amount fields are stored independently, and no setter derives one from another.
   */
  private double deposit_amount;
  private double deposit_total;
  /**
   * The text form is kept in its own field, so setDepositTotal does not refresh it. Both must be
   * set together to stay in step.
   */
  private String deposit_total_text;
  /**
   * exchange_rate is not applied anywhere in this class. For example, with exchange_rate 2 and
   * deposit_amount 50, owner_deposit_amount still reads 0 until setOwnerDepositAmount is called.
   */
  private double exchange_rate;
  private String owner_currency;
  private double owner_deposit_amount;
  private double owner_deposit_total;
  private long created_by_id;
  private String created_by_name;
  private String created_date;
  /**
   * status starts at 1, unlike the other int fields, which start at 0. A record built without
   * calling setStatus therefore reports 1.
   */
  private int status = 1;
  private long apartment_sales_contract_id;
  private String content, remark, payment_type, bank_id, bank_name, reason_cancel;

  /**
   * agent_id is a boxed Long so it can hold null for "no agent". Every other id in this class is a
   * primitive long.
   */
  private Long agent_id = null;
  private String agent_name = null;

  /**
   * The marketing and approval fields start at 0 and empty strings rather than null. Their getters
   * return null only if a setter was given null.
   */
  private long apartment_sales_marketing_id = 0;
  private String apartment_sales_marketing_name = "";
  private long approve_by_id = 0;
  private String approve_by_name = "";
  private String approve_remark = "";
  private String approve_date = "";
  private String image_path = "";
  private long reservation_id;
  /**
   * cash_type starts at 0 unless set.
   */
  private int cash_type = 0;
  private long apartment_sales_client_id;
  private String apartment_sales_client_name;
  private String receipt_payment_code;
  /**
   * price_per_m2, acreage and total_amount are independent. With price_per_m2 10 and acreage 50,
   * total_amount stays at whatever was last set, not 500.
   */
  private double price_per_m2, acreage, total_amount;
  private String discount_type = "";
  /**
   * The discount fields start at an empty type and zero amounts. total_amount_after_discount has
   * no initializer and so also starts at 0, but it is never computed from total_amount minus
   * discount_amount.
   */
  private double discount_value = 0, discount_amount = 0, total_amount_after_discount;
  private String commission_type;
  /**
   * The commission fields are primitive doubles, but their accessors use boxed Double, so values
   * are boxed on read and unboxed on write.
   */
  private double commission_value, commission_amount;
  private int number_of_days;
  private String server_date;

  public long getApartmentSalesDepositId() {
    return this.apartment_sales_deposit_id;
  }

  public void setApartmentSalesDepositId(long _apartment_sales_deposit_id) {
    this.apartment_sales_deposit_id = _apartment_sales_deposit_id;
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

  /**
   * Stores the given string as the room name without touching room_id.
   */
  public void setRoomName(String _room_id) {
    this.room_name = _room_id;
  }

  public long getRoomTypeId() {
    return this.room_type_id;
  }

  public void setRoomTypeId(long value) {
    this.room_type_id = value;
  }

  public String getRoomTypeName() {
    return this.room_type_name;
  }

  public void setRoomTypeName(String value) {
    this.room_type_name = value;
  }

  public long getOwnerDepositId() {
    return this.owner_deposit_id;
  }

  public void setOwnerDepositId(long _owner_deposit_id) {
    this.owner_deposit_id = _owner_deposit_id;
  }

  public String getOwnerDepositName() {
    return this.owner_deposit_name;
  }

  public void setOwnerDepositName(String _owner_deposit_name) {
    this.owner_deposit_name = _owner_deposit_name;
  }

  public String getOwnerDepositLastName() {
    return this.owner_deposit_last_name;
  }

  /**
   * Writes only the last-name field; the first-name field set by setOwnerDepositName is left
   * unchanged.
   */
  public void setOwnerDepositLastName(String _owner_deposit_name) {
    this.owner_deposit_last_name = _owner_deposit_name;
  }

  public String getOwnerDepositPhone() {
    return this.owner_deposit_phone;
  }

  public void setOwnerDepositPhone(String _value) {
    this.owner_deposit_phone = _value;
  }

  public String getOwnerDepositEmail() {
    return this.owner_deposit_email;
  }

  public void setOwnerDepositEmail(String _value) {
    this.owner_deposit_email = _value;
  }

  public int getIdentityType() {
    return this.identity_type;
  }

  public void setIdentityType(int _identity_type) {
    this.identity_type = _identity_type;
  }

  public String getIdentityNumber() {
    return this.identity_number;
  }

  public void setIdentityNumber(String _identity_number) {
    this.identity_number = _identity_number;
  }

  public String getIdentityImagePath() {
    return this.identity_image_path;
  }

  public void setIdentityImagePath(String _identity_image_path) {
    this.identity_image_path = _identity_image_path;
  }

  public String getIdentifyCreated() {
    return this.identify_created;
  }

  public void setIdentifyCreated(String _identify_created) {
    this.identify_created = _identify_created;
  }

  public String getIdentifyExpired() {
    return this.identify_expired;
  }

  public void setIdentifyExpired(String value) {
    this.identify_expired = value;
  }

  public String getIdentifyPlace() {
    return this.identify_place;
  }

  public void setIdentifyPlace(String _identify_place) {
    this.identify_place = _identify_place;
  }

  public String getAddressContact() {
    return this.address_contact;
  }

  public void setAddressContact(String _address_contact) {
    this.address_contact = _address_contact;
  }

  public String getTaxCode() {
    return this.tax_code;
  }

  public void setTaxCode(String _tax_code) {
    this.tax_code = _tax_code;
  }

  public String getReceiverName() {
    return this.receiver_name;
  }

  public void setReceiverName(String _receiver_name) {
    this.receiver_name = _receiver_name;
  }

  public String getPositionName() {
    return this.position_name;
  }

  public void setPositionName(String _position_name) {
    this.position_name = _position_name;
  }

  public String getDepositDate() {
    return this.deposit_date;
  }

  public void setDepositDate(String _deposit_date) {
    this.deposit_date = _deposit_date;
  }

  public String getDepositDateTo() {
    return this.deposit_date_to;
  }

  public void setDepositDateTo(String _deposit_date) {
    this.deposit_date_to = _deposit_date;
  }

  public String getCurrencyCode() {
    return this.currency_code;
  }

  public void setCurrencyCode(String _currency_code) {
    this.currency_code = _currency_code;
  }

  public double getDepositAmount() {
    return this.deposit_amount;
  }

  public void setDepositAmount(double _deposit_amount) {
    this.deposit_amount = _deposit_amount;
  }

  public double getDepositTotal() {
    return this.deposit_total;
  }

  /**
   * Stores the numeric total only; deposit_total_text is not updated to match.
   */
  public void setDepositTotal(double _deposit_total) {
    this.deposit_total = _deposit_total;
  }

  public String getDepositTotalText() {
    return this.deposit_total_text;
  }

  /**
   * Stores the text exactly as passed, with no check that it agrees with deposit_total.
   */
  public void setDepositTotalText(String _deposit_total) {
    this.deposit_total_text = _deposit_total;
  }

  public double getExchangeRate() {
    return this.exchange_rate;
  }

  public void setExchangeRate(double _exchange_rate) {
    this.exchange_rate = _exchange_rate;
  }

  public String getOwnerCurrency() {
    return this.owner_currency;
  }

  public void setOwnerCurrency(String _owner_currency) {
    this.owner_currency = _owner_currency;
  }

  public double getOwnerDepositAmount() {
    return this.owner_deposit_amount;
  }

  public void setOwnerDepositAmount(double _owner_deposit_amount) {
    this.owner_deposit_amount = _owner_deposit_amount;
  }

  public double getOwnerDepositTotal() {
    return this.owner_deposit_total;
  }

  public void setOwnerDepositTotal(double _owner_deposit_total) {
    this.owner_deposit_total = _owner_deposit_total;
  }

  public long getCreatedById() {
    return this.created_by_id;
  }

  public void setCreatedById(long _created_by_id) {
    this.created_by_id = _created_by_id;
  }

  public String getCreatedByName() {
    return this.created_by_name;
  }

  public void setCreatedByName(String _created_by_name) {
    this.created_by_name = _created_by_name;
  }

  public String getCreatedDate() {
    return this.created_date;
  }

  public void setCreatedDate(String _created_date) {
    this.created_date = _created_date;
  }

  public int getStatus() {
    return this.status;
  }

  /**
   * Overwrites the starting value of 1 with any int, with no range check.
   */
  public void setStatus(int value) {
    this.status = value;
  }

  public long getApartmentSalesContractId() {
    return this.apartment_sales_contract_id;
  }

  public void setApartmentSalesContractId(long value) {
    this.apartment_sales_contract_id = value;
  }

  public String getContent() {
    return this.content;
  }

  /**
   * Stores the given string into content as is.
   */
  public void setContent(String _apartment_sales_status_name) {
    this.content = _apartment_sales_status_name;
  }

  public String getRemark() {
    return this.remark;
  }

  public void setRemark(String _remark) {
    this.remark = _remark;
  }

  public String getReasonCancel() {
    return this.reason_cancel;
  }

  public void setReasonCancel(String _reason) {
    this.reason_cancel = _reason;
  }

  public String getPaymentType() {
    return this.payment_type;
  }

  public void setPaymentType(String _payment_type) {
    this.payment_type = _payment_type;
  }

  public String getBankId() {
    return this.bank_id;
  }

  public void setBankId(String _bank_id) {
    this.bank_id = _bank_id;
  }

  public String getBankName() {
    return this.bank_name;
  }

  public void setBankName(String _bank_name) {
    this.bank_name = _bank_name;
  }

  /**
   * Can return null when no agent was set, so callers that unbox the result to a long will throw a
   * NullPointerException in that case.
   */
  public Long getAgentId() {
    return this.agent_id;
  }

  /**
   * Accepts null, which resets the agent id to its "no agent" starting state.
   */
  public void setAgentId(Long _value) {
    this.agent_id = _value;
  }

  public String getAgentName() {
    return this.agent_name;
  }

  public void setAgentName(String _value) {
    this.agent_name = _value;
  }

  public long getApartmentSalesMarketingId() {
    return this.apartment_sales_marketing_id;
  }

  public void setApartmentSalesMarketingId(long value) {
    this.apartment_sales_marketing_id = value;
  }

  public String getApartmentSalesMarketingName() {
    return this.apartment_sales_marketing_name;
  }

  public void setApartmentSalesMarketingName(String value) {
    this.apartment_sales_marketing_name = value;
  }

  public long getApproveById() {
    return this.approve_by_id;
  }

  public void setApproveById(long value) {
    this.approve_by_id = value;
  }

  public String getApproveByName() {
    return this.approve_by_name;
  }

  public void setApproveByName(String value) {
    this.approve_by_name = value;
  }

  public String getApproveRemark() {
    return this.approve_remark;
  }

  public void setApproveRemark(String value) {
    this.approve_remark = value;
  }

  public String getApproveDate() {
    return this.approve_date;
  }

  public void setApproveDate(String value) {
    this.approve_date = value;
  }

  public String getImagePath() {
    return this.image_path;
  }

  public void setImagePath(String value) {
    this.image_path = value;
  }

  public String getOwnerAreaCode() {
    return this.owner_area_code;
  }

  public void setOwnerAreaCode(String value) {
    this.owner_area_code = value;
  }

  public String getOwnerNationalityId() {
    return this.owner_nationality_id;
  }

  public void setOwnerNationalityId(String value) {
    this.owner_nationality_id = value;
  }

  public long getReservationId() {
    return this.reservation_id;
  }

  public void setReservationId(long value) {
    this.reservation_id = value;
  }

  public int getCashType() {
    return this.cash_type;
  }

  public void setCashType(int value) {
    this.cash_type = value;
  }

  public long getApartmentSalesClientId() {
    return this.apartment_sales_client_id;
  }

  public void setApartmentSalesClientId(long _apartment_sales_client_id) {
    this.apartment_sales_client_id = _apartment_sales_client_id;
  }

  public String getApartmentSalesClientName() {
    return this.apartment_sales_client_name;
  }

  public void setApartmentSalesClientName(String value) {
    this.apartment_sales_client_name = value;
  }

  public String getCommissionType() {
    return this.commission_type;
  }

  public void setCommissionType(String value) {
    this.commission_type = value;
  }

  /**
   * Boxes the primitive field on each call, so the result is never null and reads 0.0 when unset.
   */
  public Double getCommissionValue() {
    return this.commission_value;
  }

  /**
   * Unboxes the argument into the primitive field, so passing null throws a NullPointerException
   * instead of clearing the value.
   */
  public void setCommissionValue(Double value) {
    this.commission_value = value;
  }

  public Double getCommissionAmount() {
    return this.commission_amount;
  }

  /**
   * Like setCommissionValue, a null argument fails on unboxing, and the amount is stored as given
   * rather than derived from commission_type and commission_value.
   */
  public void setCommissionAmount(Double value) {
    this.commission_amount = value;
  }

  /**
   * Boxes the primitive field, so this never returns null even before a price is set.
   */
  public Double getPricePerM2() {
    return this.price_per_m2;
  }

  /**
   * A null argument throws a NullPointerException on unboxing, and storing a price does not
   * recompute total_amount.
   */
  public void setPricePerM2(Double value) {
    this.price_per_m2 = value;
  }

  public double getAcreage() {
    return this.acreage;
  }

  public void setAcreage(double value) {
    this.acreage = value;
  }

  public double getTotalAmount() {
    return this.total_amount;
  }

  /**
   * Stores the total as given; discount_amount and total_amount_after_discount are not adjusted.
   */
  public void setTotalAmount(double value) {
    this.total_amount = value;
  }

  public String getDiscountType() {
    return this.discount_type;
  }

  public void setDiscountType(String value) {
    this.discount_type = value;
  }

  public double getDiscountValue() {
    return this.discount_value;
  }

  /**
   * Stores the discount value only; discount_amount is not derived from it and discount_type.
   */
  public void setDiscountValue(double value) {
    this.discount_value = value;
  }

  public double getDiscountAmount() {
    return this.discount_amount;
  }

  public void setDiscountAmount(double value) {
    this.discount_amount = value;
  }

  public double getTotalAmountAfterDiscount() {
    return this.total_amount_after_discount;
  }

  /**
   * Stores the figure as passed. With total_amount 100 and discount_amount 10 set earlier, this
   * field still holds only what this setter last received, not 90.
   */
  public void setTotalAmountAfterDiscount(double value) {
    this.total_amount_after_discount = value;
  }

  public int getNumberOfDays() {
    return this.number_of_days;
  }

  /**
   * number_of_days is an independent int that starts at 0, and it is not derived from deposit_date
   * and deposit_date_to.
   */
  public void setNumberOfDays(int value) {
    this.number_of_days = value;
  }

  public String getServerDate() {
    return this.server_date;
  }

  /**
   * Stores the server date as a plain string; nothing here fills it automatically.
   */
  public void setServerDate(String value) {
    this.server_date = value;
  }

  public String getReceiptPaymentCode() {
    return this.receipt_payment_code;
  }

  /**
   * Stores the receipt payment code as given; the field starts as null.
   */
  public void setReceiptPaymentCode(String value) {
    this.receipt_payment_code = value;
  }
}
