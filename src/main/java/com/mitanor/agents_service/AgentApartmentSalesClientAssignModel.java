/*
 * Data access contract for assignments, with all ids passed as strings. The two select methods
 * fill the caller's list and page, and the handler treats a positive returned count as success.
 */
package com.mitanor.agents_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface AgentApartmentSalesClientAssignModel 
{
	
	public int insert(String companyId, String usersId, String agentId, String apartmentSalesClientId);

	public int deleteByID(String companyId, String usersId, String apartmentSalesClientId);
	
	public int selectAll(String companyId, String languageId, String usersId, String agentId, String pageSize, String pageIndex, List<AgentApartmentSalesClient> list, PagingInfo page);
	
	public int selectSearchApartmentSalesClientNoAssign(String companyId, String languageId, String usersId, String agentId, String pageSize, String pageIndex, List<AgentApartmentSalesClient> list, PagingInfo page);
	
}
