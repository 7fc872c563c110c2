/*
 * Carries one service-usage record for a room and month: the fee category, old and new meter
 * indexes and quantity, the amount, tax, service-charge and grand-total figures, the evrm fee
 * fields, period dates, rate type, person count and norms, plus upload, client, contact and
 * supplier details. All members are private fields with plain getters and setters. No figure is
 * computed or checked here, so consistency between fields, such as between the indexes and the
 * quantity, depends on the caller. ApartmentServicesUsingModel takes these objects and lists of
 * them, ApartmentServicesUsingReqInfo wraps one or a list, and
 * ApartmentFeeTotalsModel.checkValidServiceUsingAndPaymentFee takes a list of them.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentServicesUsing {  
	/**
	 * Record key; ApartmentServicesUsingModel.selectByID takes it as a String.
	 */
	private long apartment_services_using_id;
	private long apartment_fee_category_id;
	private String apartment_fee_category_name;
	private long room_type_id;
	private long room_id;
	private String room_type_name;
	private String room_name;
	/**
	 * Month and year are primitive longs that default to 0, so an unset period reads as 0 rather
	 * than null, unlike the boxed Long pair in ApartmentFeeTotals.
	 */
	private long month;
	private long year;
	/**
	 * The index, quantity and money fields are primitive doubles starting at 0.0; an unset value
	 * cannot be told from a real zero.
	 */
	private double old_index;
	private double new_index;
	private double quantity;
	private double amount;
	private double total_amount;
	private double tax_rate;
	private double tax_amount;
	private double service_charge;
	private double service_charge_amount;
	private double grand_total;
	private String created_date;
	/**
	 * The creator id is a long here but an int in ApartmentFeeTotals, so copying it from here to
	 * there needs a narrowing cast.
	 */
	private long created_by_id;
	private String created_by_name;
	private String remark;
	/**
	 * The explicit null matches the field default; dates are Strings with no format enforced here.
	 */
	private String from_date = null; 
	private String to_date = null; 	
	
	/**
	 * The fee type is a free String, and this class does not restrict its values.
	 */
	private String evrm_fee_type;
	private double evrm_fee_amount;	
	private double evrm_fee_total;
	/**
	 * old_period_date and period_date are Strings and are not parsed here.
	 */
	private String old_period_date;
	private String period_date;
	/**
	 * Boxed Boolean, so it can be null; using getIsProgressiveFormula directly in a condition
	 * unboxes it and throws NullPointerException when it is unset.
	 */
	private Boolean is_progressive_formula;
	/**
	 * An int that defaults to 0; no range is checked.
	 */
	private int rate_type_id ;
	/**
	 * Both are doubles, so fractional person counts and norms are accepted; the explicit 0 equals
	 * the default.
	 */
	private double number_of_person = 0;
	private double norms = 0;
	
	/**
	 * Holds only a String; this class neither reads nor writes any file.
	 */
	private String upload_file;
	/**
	 * client_id is a long, while relationship_id and supplier_id are Strings, so the two kinds of
	 * id cannot be swapped without conversion.
	 */
	private long client_id;
	private String client_name;
	
	/**
	 * The contact phone and email are stored as given, without validation.
	 */
	private String cell_phone;
	private String email_address;
	
	private String relationship_id;
	private String supplier_id;
	private String supplier_name;
	
	
	public long getApartmentServicesUsingId() {
		return apartment_services_using_id; 
	}	
	public void setApartmentServicesUsingId(long _apartment_services_using_id) { 
		this.apartment_services_using_id = _apartment_services_using_id; 
	}
	public long getApartmentFeeCategoryId() {
		return apartment_fee_category_id; 
	}	
	public void setApartmentFeeCategoryId(long _apartment_fee_category_id) { 
		this.apartment_fee_category_id = _apartment_fee_category_id; 
	}
	public String getApartmentFeeCategoryName() {
		return apartment_fee_category_name; 
	}	
	public void setApartmentFeeCategoryName(String _apartment_fee_category_name) { 
		this.apartment_fee_category_name = _apartment_fee_category_name; 
	}
	
	public long getRoomTypeId() {
		return room_type_id; 
	}	
	public void setRoomTypeId(long _room_type_id) { 
		this.room_type_id = _room_type_id; 
	}
	public String getRoomTypeName() {
		return room_type_name; 
	}	
	public void setRoomTypeName(String _room_type_name) { 
		this.room_type_name = _room_type_name; 
	}
	
	public long getRoomId() {
		return room_id; 
	}	
	public void setRoomId(long _room_id) { 
		this.room_id = _room_id; 
	}
	
	public String getRoomName() {
		return  room_name; 
	}
	
	public void setRoomName(String value) { 
		this.room_name = value; 
	}
	
	public long getMonth() {
		return month; 
	}	
	/**
	 * Accepts any long; nothing here limits months to 1 through 12.
	 */
	public void setMonth(long _month) { 
		this.month = _month; 
	}
	public long getYear() {
		return year; 
	}	
	public void setYear(long _year) { 
		this.year = _year; 
	}
	
	public double getOldIndex() {
		return old_index; 
	}	
	public void setOldIndex(double _old_index) { 
		this.old_index = _old_index; 
	}
	
	public double getNewIndex() {
		return new_index; 
	}	
	public void setNewIndex(double _new_index) { 
		this.new_index = _new_index; 
	}
	
	public double getQuantity() {
		return quantity; 
	}	
	public void setQuantity(double _quantity) { 
		this.quantity = _quantity; 
	}
	
	public double getAmount() {
		return amount; 
	}	
	public void setAmount(double _amount) { 
		this.amount = _amount; 
	}
	
	public double getTotalAmount() {
		return total_amount; 
	}	
	public void setTotalAmount(double _total_amount) { 
		this.total_amount = _total_amount; 
	}
	
	public double getTaxRate() {
		return tax_rate; 
	}
	
	public void setTaxRate(double _tax_rate) { 
		this.tax_rate = _tax_rate; 
	}
	
	public double getTaxAmount() {
		return tax_amount; 
	}
	
	public void setTaxAmount(double _tax_amount) { 
		this.tax_amount = _tax_amount; 
	}
	
	public double getServiceCharge() {
		return service_charge; 
	}
	
	public void setServiceCharge(double _service_charge) { 
		this.service_charge = _service_charge; 
	}
	
	public double getServiceChargeAmount() {
		return service_charge_amount; 
	}
	
	public void setServiceChargeAmount(double _service_charge_amount) { 
		this.service_charge_amount = _service_charge_amount; 
	}
	
	public double getGrandTotal() {
		return grand_total; 
	}	
	public void setGrandTotal(double _grand_total) { 
		this.grand_total = _grand_total; 
	}
	
	public String getCreatedDate() {
		return created_date; 
	}	
	public void setCreatedDate(String _created_date) { 
		this.created_date = _created_date; 
	}
	
	public long getCreatedById() {
		return created_by_id; 
	}	
	public void setCreatedById(long _created_by_id) { 
		this.created_by_id = _created_by_id; 
	}
	
	public String getCreatedByName() {
		return created_by_name; 
	}	
	public void setCreatedByName(String _created_by_name) { 
		this.created_by_name = _created_by_name; 
	}
	
	public String getRemark() {
		return remark; 
	}	
	public void setRemark(String _remark) { 
		this.remark = _remark; 
	}
	
	
	public String getFromDate() {
		return from_date; 
	}	
	public void setFromDate(String _created_date_from) { 
		this.from_date= _created_date_from; 
	}
	public String getToDate() {
		return to_date; 
	}	
	public void setToDate(String _created_date_to) { 
		this.to_date= _created_date_to; 
	}
	
	
	public String getEvrmFeeType() {
		return evrm_fee_type; 
	}	
	public void setEvrmFeeType(String value) { 
		this.evrm_fee_type= value; 
	}
	public double getEvrmFeeAmount() {
		return evrm_fee_amount; 
	}	
	public void setEvrmFeeAmount(double value) { 
		this.evrm_fee_amount= value; 
	}
	public double getEvrmFeeTotal() {
		return evrm_fee_total; 
	}	
	public void setEvrmFeeTotal(double value) { 
		this.evrm_fee_total= value; 
	}
	
	public String getOldPeriodDate() {
		return old_period_date; 
	}	
	public void setOldPeriodDate(String value) { 
		this.old_period_date= value; 
	}
	
	public String getPeriodDate() {
		return period_date; 
	}	
	public void setPeriodDate(String value) { 
		this.period_date= value; 
	}
	/**
	 * Returns the stored Boolean, null included.
	 */
	public Boolean getIsProgressiveFormula() {
		return is_progressive_formula; 
	}	
	public void setIsProgressiveFormula(Boolean value) { 
		this.is_progressive_formula = value; 
	}
	public int getRateTypeId() {
		return rate_type_id; 
	}	
	public void setRateTypeId(int value) { 
		this.rate_type_id = value; 
	}
	
	public double getNumberOfPerson() {
		return number_of_person; 
	}

	public void setNumberOfPerson(double value) {
		this.number_of_person = value;
	}
	
	public double getNorms() {
		return norms; 
	}
	
	public void setNorms(double value) {
		this.norms = value;
	}
	
	public String getUploadFile() {
		return upload_file; 
	}
	public void setUploadFile(String value) { 
		this.upload_file= value; 
	}
	
	public long getClientId() {
		return client_id; 
	}	
	public void setClientId(long _client_id) { 
		this.client_id = _client_id; 
	}
	public String getClientName(){
		return client_name;
	}
	public void setClientName(String _client_name){
		this.client_name = _client_name;
	}
	public String getCellPhone(){
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone){
		this.cell_phone = _cell_phone;
	}
	public String getEmailAddress(){
		return email_address;
	}
	public void setEmailAddress(String _email_address){
		this.email_address = _email_address;
	}
	
	
	public String getRelationshipId(){
		return relationship_id;
	}
	public void setRelationshipId(String _relationship_id){
		this.relationship_id = _relationship_id;
	}
	
	public String getSupplierId() {
		return supplier_id; 
	}	
	public void setSupplierId(String value) { 
		this.supplier_id= value; 
	}
	
	public String getSupplierName() {
		return supplier_name; 
	}	
	public void setSupplierName(String value) { 
		this.supplier_name= value; 
	}
	
}
