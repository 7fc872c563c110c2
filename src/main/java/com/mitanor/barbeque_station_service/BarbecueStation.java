/*
 * Data record for one barbecue station: its name, rules, capacity, cleaning price and minimum
 * deposit, who checks each area, status, creator and notification settings. BarbecueStationHandler
 * fills it from request JSON with Gson and sends it back in responses, so each snake_case field
 * name is also the JSON key, and renaming a field changes the wire format. The getters and setters
 * only store and return values, with no validation.
 */
package com.mitanor.barbeque_station_service;

public class BarbecueStation {
	
	/**
	 * This id stays 0 in an add request; after a successful insert the handler writes the returned
	 * id here so the response carries it.
	 */
	private long barbecue_station_id;
	private String barbecue_station_name;
	private String rules_regulations;
	private String remark;
	/**
	 * Reads as 0 when absent from the request, because long fields default to 0.
	 */
	private long project_id;
	private int number_of_persons;
	/**
	 * Money values are doubles taken as given; nothing here checks their range or sign.
	 */
	private double cleaning_price;
	private double minimum_deposit;
	/**
	 * Each checked area (oven, surrounding area, trash bin, other) has a pair of fields: the
	 * numeric id of who checks it and a display name. The two are set independently, so they can
	 * disagree.
	 */
	private long oven_check_by;
	private String oven_check_name;
	private long surrounding_area_check_by;
	private String surrounding_area_check_name;
	private long trash_bin_check_by;
	private String trash_bin_check_name;
	private long other_check_by;
	private String other_check_name;
	/**
	 * The status code is stored as a raw int; this class does not define its meanings.
	 */
	private int status;
	/**
	 * The creation date is a string kept as supplied, not parsed.
	 */
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	/**
	 * These notification fields use the spelling "notificaton", so the request JSON must use the
	 * same keys or Gson leaves the fields null.
	 */
	private String email_address_received_notificaton;
	private String template_email_received_notificaton;
	private String template_email_checked_notificaton;
	
	public long getBarbecueStationId() {
		return barbecue_station_id;
	}
	public void setBarbecueStationId(long _barbeque_station_id) {
		this.barbecue_station_id = _barbeque_station_id;
	}
	public String getBarbecueStationName() {
		return barbecue_station_name;
	}
	public void setBarbecueStationName(String _barbeque_station_name) {
		this.barbecue_station_name = _barbeque_station_name;
	}
	public String getRulesRegulations() {
		return rules_regulations;
	}
	public void setRulesRegulations(String _rules_regulations) {
		this.rules_regulations = _rules_regulations;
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
	public int getNumberOfPersons() {
		return number_of_persons;
	}
	public void setNumberOfPersons(int _number_of_persons) {
		this.number_of_persons = _number_of_persons;
	}
	public double getCleaningPrice() {
		return cleaning_price;
	}
	public void setCleaningPrice(double _cleaning_price) {
		this.cleaning_price = _cleaning_price;
	}
	public double getMinimumDeposit() {
		return minimum_deposit;
	}
	public void setMinimumDeposit(double _minimum_deposit) {
		this.minimum_deposit = _minimum_deposit;
	}
	public long getOvenCheckBy() {
		return oven_check_by;
	}
	public void setOvenCheckBy(long _oven_check_by) {
		this.oven_check_by = _oven_check_by;
	}
	public String getOvenCheckName() {
		return oven_check_name;
	}
	public void setOvenCheckName(String _oven_check_name) {
		this.oven_check_name = _oven_check_name;
	}
	public long getSurroundingAreaCheckBy() {
		return surrounding_area_check_by;
	}
	public void setSurroundingAreaCheckBy(long _surrounding_area_check_by) {
		this.surrounding_area_check_by = _surrounding_area_check_by;
	}
	public String getSurroundingAreaCheckName() {
		return surrounding_area_check_name;
	}
	public void setSurroundingAreaCheckName(String _surrounding_area_check_name) {
		this.surrounding_area_check_name = _surrounding_area_check_name;
	}
	public long getTrashBinCheckBy() {
		return trash_bin_check_by;
	}
	public void setTrashBinCheckBy(long _trash_bin_check_by) {
		this.trash_bin_check_by = _trash_bin_check_by;
	}
	public String getTrashBinCheckName() {
		return trash_bin_check_name;
	}
	public void setTrashBinCheckName(String _trash_bin_check_name) {
		this.trash_bin_check_name = _trash_bin_check_name;
	}
	public long getOtherCheckBy() {
		return other_check_by;
	}
	public void setOtherCheckBy(long _other_check_by) {
		this.other_check_by = _other_check_by;
	}
	public String getOtherCheckName() {
		return other_check_name;
	}
	public void setOtherCheckName(String _other_check_name) {
		this.other_check_name = _other_check_name;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int value) {
		this.status = value;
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
	
	/**
	 * The accessors here read "Templage" while the field reads "template". Only the field name
	 * matters to Gson, which maps fields, not accessors.
	 */
	public String getTemplageEmailReceivedNotificaton() {
		return template_email_received_notificaton;
	}
	public void setTemplageEmailReceivedNotificaton(String value) {
		this.template_email_received_notificaton = value;
	}
	
	public String getTemplageEmailCheckedNotificaton() {
		return template_email_checked_notificaton;
	}
	public void setTemplageEmailCheckedNotificaton(String value) {
		this.template_email_checked_notificaton = value;
	}
}
