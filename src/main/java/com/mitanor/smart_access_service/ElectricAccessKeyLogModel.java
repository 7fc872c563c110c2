/*
 * Data-access contract for electric access key log records, scoped by company id and, for reads
 * and update, a language id, with unpaged and paged forms of selectAll.
 */
package com.mitanor.smart_access_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ElectricAccessKeyLogModel {
	long insert(String company_id,ElectricAccessKeyLog obj);
	int deleteByID(String company_id,String id);
	long updateByID(String company_id,String language_id,ElectricAccessKeyLog obj);
	int selectByID(String company_id,String language_id,String id, ElectricAccessKeyLog obj);
	int selectAll(String company_id,String language_id,ElectricAccessKeyLog obj, List<ElectricAccessKeyLog> list);
	int selectAll(String company_id,String language_id,ElectricAccessKeyLog obj, String page_size, String page_index, List<ElectricAccessKeyLog> list, PagingInfo page);
}
