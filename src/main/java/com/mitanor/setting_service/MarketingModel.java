/*
 * Declares the storage operations for marketing records, each keyed by company id and most also by
 * language id. Callers treat a result above zero as success, and the select methods fill the
 * passed-in object or list.
 */
package com.mitanor.setting_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface MarketingModel {
	/*============Marketing Function============*/
	
	public int insert(String company_id ,Marketing marketing);
	
	public int deleteByID(String company_id, String marketing_id);
	
	public int updateByID(String company_id ,String language_id, Marketing marketing);
	
	public int selectByID(String company_id, String language_id, String marketing_id, Marketing marketing);
	
	public int selectAll(String company_id, String language_id, List<Marketing> listMarketing);

	/**
	 * Page size and index arrive as strings, and the resulting page details are written into
	 * pagingInfo.
	 */
	public int selectAll(String company_id, String language_id, Marketing obj, String page_size, String page_index, List<Marketing> listMarketing, PagingInfo pagingInfo);
	
	/*============Marketing Function============*/
}
