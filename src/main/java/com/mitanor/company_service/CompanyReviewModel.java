/*
 * Data-access contract for company reviews. Each method takes the company id first and returns an
 * int that the handler treats as success when positive. insert's result is also used as the new
 * review id, and the select methods fill caller-supplied objects and lists.
 */
package com.mitanor.company_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CompanyReviewModel {
	int insert(String company_id, CompanyReview obj);
	int deleteByID(String company_id, String id);
	int updateByID(String compnay_id, CompanyReview obj);
	int updateStatusByID(String compnay_id, CompanyReview obj);
	int updateRateByID(String compnay_id, CompanyReview obj);
	int selectByID(String company_id, String id, CompanyReview obj);
	int selectAll(String company_id, List<CompanyReview> listCompanyReview);
	int selectAllWeb(String company_id, CompanyReview obj, String page_size, String page_index, List<CompanyReview> listCompanyReview, PagingInfo page);
	int selectAllMobile(String company_id, CompanyReview obj, String page_size, String page_index, List<CompanyReview> listCompanyReview, PagingInfo page);
}
