package com.mitanor.agents_service;

/**
 *
 * Class contains client_request data which will be got on payload of request
 *
 */
public class AgentApartmentSalesClientAssignReqInfo {
	
	/**
	 * Gson maps the JSON key agent_apartment_sales_client_assign to this field. It stays null when
	 * the payload lacks that key.
	 */
	private AgentApartmentSalesClientAssign agent_apartment_sales_client_assign = null;

	public AgentApartmentSalesClientAssign getApartmentSalesClientAssign() {
		return agent_apartment_sales_client_assign;
	}

	public void setApartmentSalesClientAssign(AgentApartmentSalesClientAssign _apartment_sales_client_assign) {
		agent_apartment_sales_client_assign = _apartment_sales_client_assign;
	}

}
