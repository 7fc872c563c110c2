/*
 * One fee tier of a room community: a usage range from usage_time_from to usage_time_to and the
 * amount charged, tied to its parent by room_community_id. The handler reads and writes it through
 * Gson, which maps JSON keys to these snake_case field names, so renaming a field changes the
 * request and response format.
 */
package com.mitanor.room_community_service;

public class RoomCommunityFormula {
	private long room_community_formula_id;
	private long room_community_id;
	private String room_community_name;
	/**
	 * Both bounds are doubles, and nothing here keeps from at or below to.
	 */
	private double usage_time_from;
	private double usage_time_to;
	private double amount;
	
	public long getRoomCommunityFormulaId() {
		return room_community_formula_id;
	}
	public void setRoomCommunityFormulaId(long _room_community_formula_id) {
		this.room_community_formula_id = _room_community_formula_id;
	}
	public long getRoomCommunityId() {
		return room_community_id;
	}
	public void setRoomCommunityId(long _room_community_id) {
		this.room_community_id = _room_community_id;
	}
	public String getRoomCommunityName() {
		return room_community_name;
	}
	public void setRoomCommunityName(String _room_community_name) {
		this.room_community_name = _room_community_name;
	}
	public double getUsageTimeFrom() {
		return usage_time_from;
	}
	public void setUsageTimeFrom(double _usage_time_from) {
		this.usage_time_from = _usage_time_from;
	}
	public double getUsageTimeTo() {
		return usage_time_to;
	}
	public void setUsageTimeTo(double _usage_time_to) {
		this.usage_time_to = _usage_time_to;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double _amount) {
		this.amount = _amount;
	}	
}
