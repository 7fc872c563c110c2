/*
 * Holds one commission entry tied to an apartment sales marketing record: the user and agent
 * involved, the room type and room, an effective date, the commission type, value and amount, a
 * remark and creation details. Most ids are paired with a name field, and the class does no
 * lookups or arithmetic, so callers must keep ids, names and the amount consistent with each
 * other.
 */
package com.mitanor.apartment_sales_marketing;

public class ApartmentSalesMarketingCommission {
	private long apartment_sales_marketing_commission_id;
	private long apartment_sales_marketing_id;
	/**
	 * The only field given a default: the getter returns empty text rather than null before a
	 * value is set.
	 */
	private String apartment_sales_marketing_name = "";
	private long users_id;
	private String users_name;
	private long room_type_id;
	private String room_type_name;
	private long room_id;
	private String room_name;
	/**
	 * Kept as text; no date format is checked or enforced here.
	 */
	private String effective_date;
	private String commission_type;
	/**
	 * Stored independently of commission_amount; this class derives neither value from the other
	 * or from commission_type.
	 */
	private double commission_value;
	private double commission_amount;
	private String remark;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Text like effective_date, set by callers and not filled in automatically when the object is
	 * built.
	 */
	private String created_date;
	/**
	 * Sits beside users_id with its own name field; the class sets no rule between the two ids.
	 */
	private long agent_id;
	private String agent_name;
	
	public long getApartmentSalesMarketingCommissionId() {
		return apartment_sales_marketing_commission_id;
	}

	public void setApartmentSalesMarketingCommissionId(long _apartment_sales_marketing_commission_id) {
		this.apartment_sales_marketing_commission_id = _apartment_sales_marketing_commission_id;
	}	
	
	public long getApartmentSalesMarketingId() {
		return apartment_sales_marketing_id;
	}

	public void setApartmentSalesMarketingId(long _apartment_sales_marketing_id) {
		this.apartment_sales_marketing_id = _apartment_sales_marketing_id;
	}
	
	public String getApartmentSalesMarketingName() {
		return apartment_sales_marketing_name;
	}

	public void setApartmentSalesMarketingName(String value) {
		this.apartment_sales_marketing_name = value;
	}
	
	public long getUsersId() {
		return users_id;
	}

	public void setUsersId(long _users_id) {
		this.users_id = _users_id;
	}
	
	public String getUsersName() {
		return users_name;
	}

	public void setUsersName(String _users_name) {
		this.users_name = _users_name;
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

	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	
	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	
	public String getRoomName() {
		return room_name;
	}

	public void setRoomName(String value) {
		this.room_name = value;
	}
	
	public String getEffectiveDate() {
		return effective_date;
	}

	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}
	
	public String getCommissionType() {
		return commission_type;
	}

	public void setCommissionType(String _commission_type) {
		this.commission_type = _commission_type;
	}
	
	public double getCommissionValue() {
		return commission_value;
	}

	public void setCommissionValue(double _commission_value) {
		this.commission_value = _commission_value;
	}
	
	public double getCommissionAmount() {
		return commission_amount;
	}

	public void setCommissionAmount(double _commission_amount) {
		this.commission_amount = _commission_amount;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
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
	
	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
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
}
