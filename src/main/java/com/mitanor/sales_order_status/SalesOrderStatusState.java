/*
 * Holds one link between a status code and an order state, with the state's display name and two
 * flags. is_default and visible_on_front are Boolean objects and may be null. assignStatusToState
 * in SalesOrderStatusModelSQL stores a null visible_on_front as false but binds is_default as it
 * is.
 */
package com.mitanor.sales_order_status;

public class SalesOrderStatusState 
{
	private String status;

	private String state;
	
	private String state_name;

	/**
	 * When true, assignStatusToState clears this flag on the other statuses linked to the same
	 * state.
	 */
	private Boolean is_default;

	private Boolean visible_on_front;

	private String language_id;
	
	public String getStatus()
	{
		return status;
	}
	/**
	* Set Status
	* @param _status
	*/
	public void setStatus(String _status)
	{
		status = _status;
	}
	public String getState()
	{
		return state;
	}
	/**
	* Set State
	* @param _state
	*/
	public void setState(String _state)
	{
		state = _state;
	}

	public String getStateName() {
		return state_name;
	}

	public void setStateName(String _state_name) {
		this.state_name = _state_name;
	}
	public Boolean getIsDefault()
	{
		return is_default;
	}
	/**
	* Set Is Default
	* @param _is_default
	*/
	public void setIsDefault(Boolean _is_default)
	{
		is_default = _is_default;
	}
	public Boolean getVisibleOnFront()
	{
		return visible_on_front;
	}
	/**
	* Set Visible On Front
	* @param _visible_on_front
	*/
	public void setVisibleOnFront(Boolean _visible_on_front)
	{
		visible_on_front = _visible_on_front;
	}
	public String getLanguageId()
	{
		return language_id;
	}
	/**
	* Set language_id
	* @param language_id
	*/
	public void setLanguageId(String language_id)
	{
		this.language_id = language_id;
	}
	
}
