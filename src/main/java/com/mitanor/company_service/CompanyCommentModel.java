/*
 * Storage operations for company comments. Every call is scoped by a company id and returns an
 * int, and the handler counts it as success only when it is positive. The select methods fill an
 * object, list or PagingInfo supplied by the caller instead of returning one.
 */
package com.mitanor.company_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CompanyCommentModel {
	int insert(String companyId, CompanyComment obj);
    int deleteByID(String companyId, String company_comment_id);
    int updateByID(String companyId, CompanyComment obj);
    int updateStatusByID(String companyId, CompanyComment obj);
    int updateRateByID(String companyId, CompanyComment obj);
    int selectByID(String companyId, String company_comment_id, CompanyComment obj); 
    int selectAll(String companyId, List<CompanyComment> list);

    int selectAllWeb(String companyId, CompanyComment obj, String page_size,String page_index,List<CompanyComment> list,PagingInfo page);
    int selectAllMobile(String companyId, CompanyComment obj, String page_size,String page_index,List<CompanyComment> list,PagingInfo page);
}
