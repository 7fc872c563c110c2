/*
 * Declares company lookup by id and paged branch listing; implementations fill caller-supplied
 * objects and return an int status.
 */
package com.mitanor.company_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CompanyModel {
	// select one company
	public int selectByID(String company_id, Company company);

	// select all
	public int selectBranch(String company_id, String page_size, String page_index, List<Company> listCompany, PagingInfo page);

}
