/*
 * Data access contract for CMS rows, scoped by company and for most calls by language. CmsHandler
 * treats results above 0 as success, and the select methods fill the Cms, list or PagingInfo
 * passed in.
 */
package com.mitanor.news_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CmsModel {
	
	long insert(String company_id, Cms cms);
	
	int deleteByID(String company_id,String id);
	
	long updateByID(String company_id,String language_id, Cms cms);
	
	int selectByID(String company_id,String language_id, String id,Cms cms);
	
	int selectAll(String company_id,String language_id,Cms cms, String page_size,String page_index,List<Cms> cms_list,PagingInfo page);
	
	int selectAllMobile(String company_id,String language_id,Cms cms, String page_size,String page_index,List<Cms> cms_list,PagingInfo page);
	
}
