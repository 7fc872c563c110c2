/*
 * Plain data holder for one client contact: its own id, the user, client and agent ids, the
 * contact text and the agent name, each with a getter/setter pair. The handler fills it from
 * request JSON through Gson and echoes it in responses.
 */
package com.mitanor.agents_service;

/**
 * JSon data set 
 *
 */
public class AgentApartmentSalesClientContact {

	/**
	 * Under Gson's default naming, JSON keys match these snake_case field names, so renaming a
	 * field changes the accepted payload.
	 */
	private long apartment_sales_client_contact_id;
	private long users_id;
	private String contact;
	private long apartment_sales_client_id;
	private long agent_id;
	private String agent_name;

	/*
	 * getter and setter
	 */

	public long getApartmentSalesClientContactId() {
		return apartment_sales_client_contact_id;
	}

	public void setApartmentSalesClientContactId(long _apartment_sales_client_contact_id) {
		apartment_sales_client_contact_id = _apartment_sales_client_contact_id;
	}

	

	public long getUsersId() {
		return users_id;
	}

	public void setUsersId(long _users_id) {
		users_id = _users_id;
	}

	
	public String getContact() {
		return contact;
	}

	public void setContact(String _contact) {
		contact = _contact;
	}
	
	
	public long getApartmentSalesClientId() {
		return apartment_sales_client_id;
	}

	public void setApartmentSalesClientId(long _apartment_sales_client_id) {
		apartment_sales_client_id = _apartment_sales_client_id;
	}

	
	public long getAgentId() {
		return agent_id;
	}

	public void setAgentId(long _value) {
		agent_id = _value;
	}
	
	
	public String getAgentName() {
		return agent_name;
	}

	public void setAgentName(String _value) {
		agent_name = _value;
	}

}
