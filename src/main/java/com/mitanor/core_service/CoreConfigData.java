/*
 * Carries one configuration record: its id, branch, key, value, group, description and creator
 * details. The record moves between the request JSON, the data layer and the response through
 * plain getters and setters.
 */
package com.mitanor.core_service;

public class CoreConfigData {
    private long   config_id;
    private long   branch_id;
    private String config_key;
    /**
     * Holds either a number, as read by getReadNumber, or JSON text such as the default
     * main-screen menu array.
     */
    private String config_value;
    private String description;
    private String config_group;
    private long   created_by_id;
    private String created_by_name;
    private String created_date;

    /**
     * Key, value, description and group start as empty strings rather than null. created_by_name
     * and created_date stay null, and the numeric ids start at 0. A config_id of 0 is what
     * getCoreConfigDataByKey treats as no record loaded.
     */
    public CoreConfigData() {
        this.config_key = "";
        this.config_value = "";
        this.description = "";
        this.config_group  = "";
    }

    public long getConfigId() {
        return config_id;
    }
    public void setConfigId(long _config_id) {
        this.config_id = _config_id;
    }
    public long getBranchId() {
        return branch_id;
    }
    public void setBranchId(long _branch_id) {
        this.branch_id = _branch_id;
    }
    public String getConfigKey() {
        return config_key;
    }
    public void setConfigKey(String _config_key) {
        this.config_key = _config_key;
    }
    public String getConfigValue() {
        return config_value;
    }
    public void setConfigValue(String _config_value) {
        this.config_value = _config_value;
    }
    public String getConfigGroup() {
        return config_group;
    }
    public void setConfigGroup(String _config_group) {
        this.config_group = _config_group;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String _description) {
        this.description = _description;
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
}
