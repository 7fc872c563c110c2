/*
 * Plain mutable holder for one elevator record: each private field has a matching getter and
 * setter that store and return the value as given, with no checks or conversions.
 */
package com.mitanor.smart_access_service;

public class ElectricElevator {

	/**
	 * Numeric fields such as elevator_id, block_id and created_by_id start at 0, and every String
	 * field starts at null, until a setter runs.
	 */
	private long elevator_id;
	private String elevator_name;
	private String model;
	private String manufacturer;
	private long block_id;
	/**
	 * Dates are kept as plain strings; nothing here parses or checks their format, so whatever the
	 * caller passes is returned unchanged.
	 */
	private String setup_date;
	private String maintenance_date;
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	private String remark;
	
	public long getElevatorId() {
        return elevator_id;
    }
    /**
     * Setters take the value as is, so any number, including 0 or a negative value, is accepted.
     */
    public void setElevatorId(long _elevator_id) {
        this.elevator_id = _elevator_id;
    }   
	
	public String getElevatorName() {
        return elevator_name;
    }
    public void setElevatorName(String _elevator_name) {
        this.elevator_name = _elevator_name;
    }
	
	public String getModel() {
        return model;
    }
    public void setModel(String _model) {
        this.model = _model;
    }
	
	public String getManufacturer() {
        return manufacturer;
    }
    public void setManufacturer(String _manufacturer) {
        this.manufacturer = _manufacturer;
    }
	
	public long getBlockId() {
        return block_id;
    }
    public void setBlockId(long _block_id) {
        this.block_id = _block_id;
    }   
		
	public String getSetupDate() {
        return setup_date;
    }
    public void setSetupDate(String _setup_date) {
        this.setup_date = _setup_date;
    }
	
	public String getMaintenanceDate() {
        return maintenance_date;
    }
    public void setMaintenanceDate(String _maintenance_date) {
        this.maintenance_date = _maintenance_date;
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
}
