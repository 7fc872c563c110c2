/*
 * Plain data holder for one electric lock record, with no logic beyond getters and setters. The
 * handler fills it from request JSON, passes it to the storage layer and writes it back into
 * responses. Because Gson maps JSON keys to field names by default, the snake_case field names
 * here are the keys seen in serialized output, such as lock_id.
 */
package com.mitanor.smart_access_service;

public class ElectricLock {
    /**
     * Defaults to 0 until set. After a successful insert, the add command sets it to the id the
     * insert returns.
     */
    private long lock_id;
    private String lock_name;
    private String model;
    private String manufacturer;
    /**
     * Links the lock to a room by numeric id. Nothing in this class checks that the room exists.
     */
    private long room_id;
    /**
     * Setup, maintenance and creation dates are plain strings. No format is parsed or checked
     * here, so whatever text arrives is stored and returned as is.
     */
    private String setup_date;
    private String maintenance_date;
    private String created_date;
    /**
     * Creator id and creator name are separate fields. Setting one does not update the other.
     */
    private long created_by_id;
    private String created_by_name;
    private String remark;

    public long getLockId() {
        return lock_id;
    }
    public void setLockId(long _lock_id) {
        lock_id = _lock_id;
    }

    public String getLockName() {
        return lock_name;
    }
    public void setLockName(String _lock_name) {
        lock_name = _lock_name;
    }

    public String getModel() {
        return model;
    }
    public void setModel(String _model) {
        model = _model;
    }

    public String getManufacturer() {
        return manufacturer;
    }
    public void setManufacturer(String _manufacturer) {
        manufacturer = _manufacturer;
    }

    public long getRoomId() {
        return room_id;
    }
    public void setRoomId(long _room_id) {
        room_id = _room_id;
    }

    public String getSetupDate() {
        return setup_date;
    }
    public void setSetupDate(String _setup_date) {
        setup_date = _setup_date;
    }

    public String getMaintenanceDate() {
        return maintenance_date;
    }
    public void setMaintenanceDate(String _maintenance_date) {
        maintenance_date = _maintenance_date;
    }

    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }

    public long getCreatedById() {
        return created_by_id;
    }
    public void setCreatedById(long _created_by_id) {
        created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return created_by_name;
    }
    public void setCreatedByName(String _created_by_name) {
        created_by_name = _created_by_name;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String _remark) {
        remark = _remark;
    }
}
