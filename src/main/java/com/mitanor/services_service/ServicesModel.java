/*
 * Defines the storage contract for service records, keyed by company id. In the SQL implementation
 * each method returns a positive value on success and -1 on failure, and reads fill objects or
 * lists supplied by the caller.
 */
package com.mitanor.services_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ServicesModel{
	int insert(String company_id, Services services);
	int deleteByID(String company_id,String service_id);
	int updateByID(String company_id,String language_id, Services services);
	int selectByID(String company_id,String language_id, String service_id, Services services);
	int selectAll(String company_id,String language_id, List<Services> listServices);
	int selectAll(String company_id,String language_id, Services obj, String page_size, String page_index, List<Services> listServices,PagingInfo page);
}
