/*
 * Wraps one contact object in the field agent_apartment_sales_client_contact; if this class is
 * parsed with Gson, that field name, not the accessor names, is the JSON key.
 */
package com.mitanor.agents_service;

public class AgentApartmentSalesClientContactReqInfo {

	private AgentApartmentSalesClientContact agent_apartment_sales_client_contact = null;
	public AgentApartmentSalesClientContactReqInfo(){}
	
	public AgentApartmentSalesClientContact getApartmentSalesClientContact() {
		return agent_apartment_sales_client_contact;
	}

	public void setApartmentSalesClientContact(AgentApartmentSalesClientContact _apartment_sales_client_contact) {
		agent_apartment_sales_client_contact = _apartment_sales_client_contact;
	}
	
}
