/*
 * Holds one assignment that links a user and an agent to an apartment sales client, keyed by its
 * own assignment id. All ids are long and start at 0.
 */
package com.mitanor.agents_service;

public class AgentApartmentSalesClientAssign
{
	 private long apartment_sales_client_assign_id;	
	 private long users_id;
	 private long apartment_sales_client_id;
	 private long agent_id;
	 /**
	  * Kept beside agent_id, and setting the id never fills it.
	  */
	 private String agent_name;
	 
	 public long getApartmentSalesClientAssignId(){return apartment_sales_client_assign_id;}	
	 public void setApartmentSalesClientAssignId(long _apartment_sales_client_assign_id){apartment_sales_client_assign_id = _apartment_sales_client_assign_id;}
	 
	 public long getUsersId(){return users_id;}	
	 public void setUsersId(long _users_id){users_id = _users_id;}	

	 public long getApartmentSalesClientId(){return apartment_sales_client_id;}	
	 public void setApartmentSalesClientId(long _apartment_sales_client_id){apartment_sales_client_id = _apartment_sales_client_id;}

	 public long getAgentId(){return agent_id;}	
	 public void setAgentId(long _value){agent_id = _value;}
	 
	 public String getAgentName(){return agent_name;}	
	 public void setAgentName(String _value){agent_name = _value;}	
}
