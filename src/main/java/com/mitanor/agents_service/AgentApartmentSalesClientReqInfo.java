/*
 * Carries the parts of an apartment sales client request after the handler parses it with Gson: a
 * single client, a list for import, a contact and an assignment. Gson matches JSON keys to these
 * snake_case field names, so the names fix the request format. Any part missing from the JSON
 * stays null, and each handler reads only the parts it needs.
 */
package com.mitanor.agents_service;

import java.util.List;

public class AgentApartmentSalesClientReqInfo {

	private AgentApartmentSalesClient agent_apartment_sales_client = null;
	private List<AgentApartmentSalesClient> agent_apartment_sales_client_list = null;
	private AgentApartmentSalesClientContact agent_apartment_sales_client_contact = null;
	private AgentApartmentSalesClientAssign agent_apartment_sales_client_assign = null;
	
	public AgentApartmentSalesClientAssign getApartmentSalesClientAssign() {
		return agent_apartment_sales_client_assign;
	}

	public void setApartmentSalesClientAssign(AgentApartmentSalesClientAssign _apartment_sales_client_assign) {
		agent_apartment_sales_client_assign = _apartment_sales_client_assign;
	}
	
	/**
	 * The no-argument constructor gives Gson a way to create the instance before it fills the
	 * fields.
	 */
	public AgentApartmentSalesClientReqInfo(){}

	public AgentApartmentSalesClientContact getApartmentSalesClientContact() {
		return agent_apartment_sales_client_contact;
	}

	public void setApartmentSalesClientContact(AgentApartmentSalesClientContact _apartment_sales_client_contact) {
		agent_apartment_sales_client_contact = _apartment_sales_client_contact;
	}

	public AgentApartmentSalesClient getApartmentSalesClient() {
		return agent_apartment_sales_client;
	}

	public void setApartmentSalesClient(AgentApartmentSalesClient _apartment_sales_client) {
		agent_apartment_sales_client = _apartment_sales_client;
	}

	public List<AgentApartmentSalesClient> getApartmentSalesClientList() {
		return agent_apartment_sales_client_list;
	}

	public void setApartmentSalesClientList(
			List<AgentApartmentSalesClient> value) {
		agent_apartment_sales_client_list = value;
	}

}
