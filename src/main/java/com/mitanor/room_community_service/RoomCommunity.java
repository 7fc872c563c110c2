/*
 * Plain data holder for a room community: its name, rules text, fee and formula strings, project
 * link, member count, status, creator details, notification email settings and a list of
 * RoomCommunityFormula rows. It has no logic: each getter returns the field as stored and each
 * setter overwrites it, so references such as the formula list are shared with the caller rather
 * than copied. Accessor names do not always match field names, so code that maps by field name and
 * code that calls the accessors see different spellings.
 */
package com.mitanor.room_community_service;

import java.util.List;

public class RoomCommunity {
	private long room_community_id;
	private String room_community_name;
	private String rules_regulations_info;
	/**
	 * Fee text is kept as a free-form string; nothing here parses it or checks it against the
	 * formula list.
	 */
	private String formula_fee;
	private String remark;
	private long project_id;
	private String project_name;
	private int number_of_member;
	private int status;
	/**
	 * Also free-form text with no link enforced to formula_list.
	 */
	private String community_formula;
	/**
	 * Creation date is stored as text, with no format checked here.
	 */
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	private String email_address_received_notificaton;
	private String template_email_received_notificaton;
	/**
	 * Starts null, not empty, so readers must handle null until setRoomCommunityFormulaList is
	 * called.
	 */
	private List<RoomCommunityFormula> formula_list;
	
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
	public String getRulesEgulationsInfo() {
		return rules_regulations_info;
	}
	public void setRulesEgulationsInfo(String value) {
		this.rules_regulations_info = value;
	}
	public String getFormulaFee() {
		return formula_fee;
	}
	public void setFormulaFee(String _formula_fee) {
		this.formula_fee = _formula_fee;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	public long getProjectId() {
		return project_id;
	}
	public void setProjectId(long _project_id) {
		this.project_id = _project_id;
	}
	public String getProjectName() {
		return project_name;
	}
	public void setProjectName(String value) {
		this.project_name = value;
	}
	public int getNumberOfMember() {
		return number_of_member;
	}
	public void setNumberOfMember(int _number_of_member) {
		this.number_of_member = _number_of_member;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int value) {
		this.status = value;
	}
	public String getCommunityFormula() {
		return community_formula;
	}
	public void setCommunityFormula(String value) {
		this.community_formula = value;
	}	
	public List<RoomCommunityFormula> getRoomCommunityFormulaList() {
		return formula_list;
	}
	public void setRoomCommunityFormulaList(List<RoomCommunityFormula> value) {
		this.formula_list = value;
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
	public String getEmailAddressReceivedNotificaton() {
		return email_address_received_notificaton;
	}
	public void setEmailAddressReceivedNotificaton(String value) {
		this.email_address_received_notificaton = value;
	}
	public String getTemplageEmailReceivedNotificaton() {
		return template_email_received_notificaton;
	}
	public void setTemplageEmailReceivedNotificaton(String value) {
		this.template_email_received_notificaton = value;
	}
}
