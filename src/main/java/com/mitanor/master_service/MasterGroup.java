/*
 * Holds one master group record: its id, name, prefix, parent id, remark, priority and created
 * flag. Gson fills it from the request's "master_group" object by matching field names, so the
 * JSON keys must use these underscored names. The SQL model binds it to statement parameters and
 * fills it from result columns, and the handler echoes it back in responses.
 */
package com.mitanor.master_service;

public class MasterGroup {
	private String master_group_id;
	public String getMasterGroupId() { return master_group_id; }
	public void setMasterGroupId(String _master_group_id) { master_group_id = _master_group_id; }
	private String master_group_name;
	public String getMasterGroupName() { return master_group_name; }
	public void setMasterGroupName(String _master_group_name) { master_group_name = _master_group_name; }
	private String prefix;
	public String getPrefix() { return prefix; }
	public void setPrefix(String _prefix) { prefix = _prefix; }
	private String parent_id;
	public String getParentId() { return parent_id; }
	public void setParentId(String _parent_id) { parent_id = _parent_id; }
	private String remark;
	public String getRemark() { return remark; }
	public void setRemark(String _remark) { remark = _remark; }
	/**
	 * A primitive, so it reads 0 when the request omits it.
	 */
	private int priority;
	public int getPriority() { return priority; }
	public void setPriority(int _priority) { priority = _priority; }
	/**
	 * Boxed, so it stays null when absent; insert and update unbox it through setBoolean.
	 */
	private Boolean created_id;
	public Boolean getCreatedId() { return created_id; }
	public void setCreatedId(Boolean _created_id) { created_id = _created_id; }	
}
