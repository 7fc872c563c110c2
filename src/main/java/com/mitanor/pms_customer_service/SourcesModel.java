/*
 * Data-access contract for sources, scoped by company id and, for reads and updates, by language
 * id. Results come back through the record, list and page out parameters, and the handler takes a
 * positive return as success.
 */
package com.mitanor.pms_customer_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface SourcesModel {
	int insert(String companyId, Sources record);
	int deleteByID(String companyId, String id); 
	int updateByID(String companyId, String languageId, Sources record);
	int selectByID(String companyId, String languageId, String id, Sources record);
	int selectAll(String companyId, String languageId, List<Sources> listSources);
	/**
	 * Paged overload that also fills page alongside listSources.
	 */
	int selectAll(String companyId, String languageId, Sources record, String pageSize, String pageIndex,List<Sources> listSources, PagingInfo page);
}
