package com.mitanor.user_service;

/**
 * Role record. roles_type defaults to 1 and agent_id to 0, so JSON parsed by Gson that omits them
 * keeps these values.
 */
public class Roles {
	private String roles_id;
	private String roles_name;
	private String created_date;
	private String created_by;
	private int roles_type = 1;
	private long agent_id = 0;
	
	/**
	 * @return the roles_id
	 */
	public String getRolesId() {
		return roles_id;
	}
	/**
	 * @param _roles_id the roles_id to set
	 */
	public void setRolesId(String _roles_id) {
		this.roles_id = _roles_id;
	}
	/**
	 * @return the roles_name
	 */
	public String getRolesName() {
		return roles_name;
	}
	/**
	 * @param _roles_name the roles_name to set
	 */
	public void setRolesName(String _roles_name) {
		this.roles_name = _roles_name;
	}
	/**
	 * @return the created_date
	 */
	public String getCreatedDate() {
		return created_date;
	}
	/**
	 * @param _created_date the created_date to set
	 */
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	/**
	 * @return the created_by
	 */
	public String getCreatedBy() {
		return created_by;
	}
	/**
	 * @param _created_by the created_by to set
	 */
	public void setCreatedBy(String _created_by) {
		this.created_by = _created_by;
	}
	
	/**
	 * @return the roles_type
	 */
	public int getRolesType() {
		return roles_type;
	}
	
	/**
	 * @param value the roles_type to set
	 */
	public void setRolesType(int value) {
		this.roles_type = value;
	}
	
    /**
     * @return the agent_id
     */
    public long getAgentId() {
        return agent_id;
    }
    /**
     * @param value the agent_id to set
     */
    public void setAgentId(long value) {
        this.agent_id = value;
    }
}
