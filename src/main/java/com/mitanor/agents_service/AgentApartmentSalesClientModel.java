/*
 * Declares the data operations the handler uses for apartment sales clients, each scoped by a
 * company id. Inserts return a long id, and lookups fill an object, list or PagingInfo supplied by
 * the caller. The handler treats results above zero as success, and import proceeds only when
 * checkValidClient returns 1.
 */
package com.mitanor.agents_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface AgentApartmentSalesClientModel 
{
	long insert(String company_id, AgentApartmentSalesClient obj);
	long insert(String company_id, List<AgentApartmentSalesClient> obj_list);
	long insert(String company_id, AgentApartmentSalesClient obj, AgentApartmentSalesClientAssign assign, AgentApartmentSalesClientContact obj_contact);
	int checkValidClient(String company_id,List<AgentApartmentSalesClient> obj_list,StringBuilder result);
	int deleteByID(String company_id, String id);
	int updateByID(String company_id, AgentApartmentSalesClient obj);
	int updateByID(String company_id, AgentApartmentSalesClient obj, AgentApartmentSalesClientContact objcontact);
	int selectByID(String company_id, String language_id, String id, AgentApartmentSalesClient obj);
	int selectAll(String company_id, String language_id, AgentApartmentSalesClient obj, String page_size, String page_index, List<AgentApartmentSalesClient> list,PagingInfo page);
}
