/*
 * Carries one fee group record: its id, name, sort position, creation date string and creator id
 * and name, behind getters and setters. The handler fills it from request JSON through Gson, which
 * matches JSON keys to these snake_case field names rather than to the getter names, and sends it
 * back in responses.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeGroup {
    
	/**
	 * Stays 0 until set; after a successful insert, addApartmentFeeGroup writes the new id here.
	 */
	private long apartment_fee_group_id;
    private String apartment_fee_group_name;
    private int sort;
    /**
     * Kept as a plain string, so no date format is enforced here.
     */
    private String created_date;
    
    /**
     * Defaults to 0 and an empty name, which the audit log receives when a request leaves the
     * creator fields out.
     */
    private long created_by_id = 0;
    private String created_by_name = "";
   
    public long getApartmentFeeGroupId() {
        return this.apartment_fee_group_id;
    }
    
    public void setApartmentFeeGroupId(long _apartment_fee_group_id) {
        this.apartment_fee_group_id = _apartment_fee_group_id;
    }
    
    public String getApartmentFeeGroupName() {
            return this.apartment_fee_group_name;
    }
    
    public void setApartmentFeeGroupName(String _apartment_fee_group_name) {
        this.apartment_fee_group_name = _apartment_fee_group_name;
    }
    public int getSort() {
        return this.sort;
    }
    
    public void setSort(int _sort) {
        this.sort = _sort;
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
    
    public void setCreatedDate(String value) {
        this.created_date = value;
    }
   
}
