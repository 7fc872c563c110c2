/*
 * A plain data holder for one sales change-design request on a room. It carries the ids and names
 * of the room type, room, owner, creator and approver, a free-text special request, several date
 * strings, an int status and an optional list of detail records. Every field has a getter and
 * setter that copy the value with no checks, so any validation or date parsing has to happen
 * elsewhere.
 */
package com.mitanor.apartment_design_service;

import java.util.List;

public class ApartmentSalesChangeDesign {

	/**
	 * Like every long id here, this is 0 until a setter is called, so 0 can mean either unset or a
	 * real id of zero.
	 */
	private long apartment_sales_change_design_id;
    private long room_type_id;
    private long room_id;
	private String room_type_name;
	private String room_name;
	private long owner_id;
	private String owner_name;
	private String special_request;
	private long created_by_id;
	private String created_by_name;
	/**
	 * The dates are kept as raw strings in whatever format the caller supplies; this class never
	 * parses or compares them.
	 */
	private String request_date;
	private String request_date_to;
	private String created_date;
	private String update_date;
	/**
	 * Defaults to 0; no meaning is given to any status value in this class.
	 */
	private int status;
	private long approved_by_id;
	private String approved_by_name;
	private String approved_date;
	private String approved_remark;
    
	
	/**
	 * Starts null rather than empty and changes only through its setter, so callers must
	 * null-check it before iterating.
	 */
	private List<ApartmentSalesChangeDesignDetail> apartment_sales_change_design_detail_list = null;

	public List<ApartmentSalesChangeDesignDetail> getApartmentSalesChangeDesignDetailList() {
		return apartment_sales_change_design_detail_list;
	}

	public void setApartmentSalesChangeDesignDetailList(List<ApartmentSalesChangeDesignDetail> value) {
		this.apartment_sales_change_design_detail_list = value;
	}

	public long getApartmentSalesChangeDesignId() {
		return apartment_sales_change_design_id;
	}

	public void setApartmentSalesChangeDesignId(long _apartment_sales_change_design_id) {
		this.apartment_sales_change_design_id = _apartment_sales_change_design_id;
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

	public String getRoomTypeName() {
		return room_type_name;
	}

	public void setRoomTypeName(String _room_type_name) {
		this.room_type_name = _room_type_name;
	}

	public String getRoomName() {
		return room_name;
	}

	public void setRoomName(String _room_name) {
		this.room_name = _room_name;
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

	public String getSpecialRequest() {
		return special_request;
	}

	public void setSpecialRequest(String _special_request) {
		this.special_request = _special_request;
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

	public String getRequestDate() {
		return request_date;
	}

	public void setRequestDate(String _request_date) {
		this.request_date = _request_date;
	}

	public String getRequestDateTo() {
		return request_date_to;
	}

	/**
	 * Writes request_date_to, not request_date, although the parameter is named _request_date.
	 */
	public void setRequestDateTo(String _request_date) {
		this.request_date_to = _request_date;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getUpdateDate() {
		return update_date;
	}

	public void setUpdateDate(String _update_date) {
		this.update_date = _update_date;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}

	public long getApprovedById() {
		return approved_by_id;
	}

	public void setApprovedById(long _approved_by_id) {
		this.approved_by_id = _approved_by_id;
	}

	public String getApprovedByName() {
		return approved_by_name;
	}

	public void setApprovedByName(String _approved_by_name) {
		this.approved_by_name = _approved_by_name;
	}

	public String getApprovedDate() {
		return approved_date;
	}

	public void setApprovedDate(String value) {
		this.approved_date = value;
	}

	public String getApprovedRemark() {
		return approved_remark;
	}

	public void setApprovedRemark(String value) {
		this.approved_remark = value;
	}
}
