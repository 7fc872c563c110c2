/*
 * Data-access contract for resident service requests, with every call scoped by company_id. The
 * handler treats a positive result from any method as success, and uses insert's result as the new
 * record id.
 */
package com.mitanor.room_service.service_template;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ResidentRequestServiceModel {
	public long insert(String company_id, ResidentRequestService obj);

	public int deleteByID(String company_id, String id);

	public long updateByID(String company_id, String language_id, ResidentRequestService obj);

	public int selectByID(String company_id, String language_id, String id, ResidentRequestService obj);

	public int selectAll(String company_id, String language_id, ResidentRequestService obj, List<ResidentRequestService> list);
	
	public int selectAll(String company_id, String language_id, ResidentRequestService obj, String page_size, String page_index, List<ResidentRequestService> list, PagingInfo page);
}
