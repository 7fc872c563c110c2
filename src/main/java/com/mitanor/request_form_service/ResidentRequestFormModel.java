/*
 * Declares the persistence operations the handler calls for resident request forms, each scoped by
 * company id. The handler treats a positive return value as success. Select calls fill objects,
 * lists or builders supplied by the caller instead of returning them, and the paged variants also
 * fill a PagingInfo. Page size and index pass through as strings exactly as read from the request.
 */
package com.mitanor.request_form_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ResidentRequestFormModel {
	public long insert(String company_id, ResidentRequestForm resident_request_form);
	public int deleteByID(String company_id, String id);
	public long updateByID(String company_id, ResidentRequestForm resident_request_form);
	public int selectByID(String company_id, String language_id, String id, ResidentRequestForm resident_request_form);
	public int selectAll(String company_id, String language_id, List<ResidentRequestForm> list);
	public int selectAll(String company_id, String language_id, ResidentRequestForm resident_request_form, String page_size, String page_index, List<ResidentRequestForm> list, PagingInfo page);
	public int selectAllService(String company_id, String language_id, ResidentRequestForm resident_request_form, String page_size, String page_index, StringBuilder list, PagingInfo page);
	public int selectAllEngineering(String company_id, String language_id, ResidentRequestForm resident_request_form, String engineering_id, String page_size, String page_index, List<ResidentRequestForm> list, PagingInfo page);
	public int selectAllReport(String company_id, String language_id, ResidentRequestForm resident_request_form, String location_id, String page_size, String page_index, List<ResidentRequestForm> list, PagingInfo page);
}
