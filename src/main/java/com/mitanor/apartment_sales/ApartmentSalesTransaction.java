/*
 * Data holder for one apartment sales transaction and for the search criteria the transaction
 * handler passes to its reports: room and room type, transaction id and type code, creator, agent,
 * effective date and owner identity details. The handler reads it from the request JSON through
 * ApartmentSalesTransactionReqInfo and hands it unchanged to the DAO. Dates are kept as strings
 * and are never parsed here.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesTransaction {
	private long apartment_sales_transaction_id;
	private long room_type_id;
	private long room_id;
	private long transaction_id;
	/**
	 * Integer code for the transaction kind; this class defines no values for it.
	 */
	private int transaction_type_id;
	private String created_date;
	private long	created_by_id;
	private String created_by_name;
	
	private long agent_id;
	private String agent_name;
	private String effective_date;
	
	private long owner_id;
	private String owner_name;
	private String owner_phone;
	/**
	 * Owner id card number, issue date and issue place, all stored as free text.
	 */
	private String owner_id_card;
	private String owner_issued_date;
	private String owner_issued_place ;
	
	/**
	 * Grouping selector read by getApartmentSalesTotalPayment. "room_type", "project" or "block"
	 * pick the query, and any other value, including this empty default, falls back to the room
	 * type query.
	 */
	private String types = "";
	
	
	public long getApartmentSalesTransactionId() {
		return apartment_sales_transaction_id;
	}
	
	public void setApartmentSalesTransactionId(long _apartment_sales_transaction_id) {
		this.apartment_sales_transaction_id = _apartment_sales_transaction_id;
	}
	
	public long getRoomTypeId() {
		return room_type_id;
	}
	
	public void setRoomTypeId(long _room_type_id) {
		this.room_type_id = _room_type_id;
	}
	
	public long getRoomId() {
		return room_id;
	}
	
	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	
	public long getTransactionId() {
		return transaction_id;
	}
	
	public void setTransactionId(long _transaction_id) {
		this.transaction_id = _transaction_id;
	}
	
	public int getTransactionTypeId() {
		return transaction_type_id;
	}
	
	public void setTransactionTypeId(int _transaction_type_id) {
		this.transaction_type_id = _transaction_type_id;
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

	public String getTypes() {
		return types;
	}

	/**
	 * Accepts null; the handler maps null to the empty string before switching on it.
	 */
	public void setTypes(String _types) {
		this.types = _types;
	}
	
	public long getAgentId() {
		return agent_id;
	}
	
	public void setAgentId(long _agent_id) {
		this.agent_id = _agent_id;
	}
	
	public String getAgentName() {
		return agent_name;
	}
	
	public void setAgentName(String _agent_name) {
		this.agent_name = _agent_name;
	}
	
	public String getEffectiveDate() {
		return effective_date;
	}
	
	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}
	
	public long getOwnerId() {
		return owner_id;
	}
	public void setOwnerId(long _owner_id) {
		this.owner_id = _owner_id;
	}
	
	public String getOwnerName() {
		return owner_name;
	}
	
	public void setOwnerName(String _owner_name) {
		this.owner_name = _owner_name;
	}
	
	public String getOwnerPhone() {
		return owner_phone;
	}
	
	public void setOwnerPhone(String _owner_phone) {
		this.owner_phone = _owner_phone;
	}
	
	public String getOwnerIdCard() {
		return owner_id_card;
	}
	
	public void setOwnerIdCard(String _owner_id_card) {
		this.owner_id_card = _owner_id_card;
	}
	
	public String getOwnerIssuedDate() {
		return owner_issued_date;
	}
	
	public void setOwnerIssuedDate(String _owner_issued_date) {
		this.owner_issued_date = _owner_issued_date;
	}
	
	public String getOwnerIssuedPlace() {
		return owner_issued_place;
	}
	
	public void setOwnerIssuedPlace(String _owner_issued_place) {
		this.owner_issued_place = _owner_issued_place;
	}

}
