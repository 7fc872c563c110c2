/*
 * Holds one room water norm record as a plain mutable bean. It combines room and room type
 * identity, person and norm counts, money amounts, fee category and creator details. The handler
 * builds it from request JSON with Gson, passes it to the DAO to be stored or filled, logs it to
 * the audit log and serializes it back into responses.
 */
package com.mitanor.room_service;

public class RoomWaterNorms {

	/**
	 * Gson maps JSON keys to these field names, not to the getter names. Request and response keys
	 * are therefore snake_case, such as room_water_norm_id, and renaming a field changes the wire
	 * format.
	 */
	private long room_water_norm_id;
	private long room_id;
	private long room_type_id;
	private String room_code;
	private String room_name;
	private String room_type_name;
	/**
	 * The counts are whole numbers while the money fields below are doubles. Nothing in this class
	 * ties norms, total_norms and number_of_person together, so any relation between them is kept
	 * by callers and the DAO.
	 */
	private int number_of_person;
	private int norms;
	private int total_norms;
	private String created_date;
	/**
	 * Defaults to 0 and an empty string so the handler's audit log call gets creator values even
	 * when the request omits them.
	 */
	private long created_by_id = 0;
	private String created_by_name = "";
	private double quantity;
	private double amount;
	private double tax_amount;
	private double evrm_amount;
	private double total_amount;
	private String description;
	private long apartment_fee_category_id;
	private String apartment_fee_category_name;

	public long getRoomWaterNormId() {
		return room_water_norm_id;
	}

	/**
	 * The add and import handlers set this to the value the DAO returned, just before the object
	 * is echoed back in the response.
	 */
	public void setRoomWaterNormId(long _room_water_norm_id) {
		this.room_water_norm_id = _room_water_norm_id;
	}

	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long value) {
		this.room_id = value;
	}

	public long getRoomTypeId() {
		return room_type_id;
	}

	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}

	public String getRoomCode() {
		return room_code;
	}

	public void setRoomCode(String value) {
		this.room_code = value;
	}

	public String getRoomName() {
		return room_name;
	}

	public void setRoomName(String value) {
		this.room_name = value;
	}

	public String getRoomTypeName() {
		return room_type_name;
	}

	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}

	public int getNumberOfPerson() {
		return number_of_person;
	}

	public void setNumberOfPerson(int _number_of_person) {
		this.number_of_person = _number_of_person;
	}

	public int getNorms() {
		return norms;
	}

	public void setNorms(int _norms) {
		this.norms = _norms;
	}

	public int getTotalNorms() {
		return total_norms;
	}

	public void setTotalNorms(int _total_norms) {
		this.total_norms = _total_norms;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String value) {
		this.created_date = value;
	}

	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long value) {
		this.created_by_id = value;
	}

	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String value) {
		this.created_by_name = value;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double value) {
		this.quantity = value;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double value) {
		this.amount = value;
	}

	public double getTaxAmount() {
		return tax_amount;
	}

	public void setTaxAmount(double value) {
		this.tax_amount = value;
	}

	public double getEvrmAmount() {
		return evrm_amount;
	}

	public void setEvrmAmount(double value) {
		this.evrm_amount = value;
	}

	public double getTotalAmount() {
		return total_amount;
	}

	public void setTotalAmount(double value) {
		this.total_amount = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public long getApartmentFeeCategoryId() {
		return apartment_fee_category_id;
	}

	public void setApartmentFeeCategoryId(long value) {
		this.apartment_fee_category_id = value;
	}

	public String getApartmentFeeCategoryName() {
		return apartment_fee_category_name;
	}

	public void setApartmentFeeCategoryName(String value) {
		this.apartment_fee_category_name = value;
	}	
	
}
