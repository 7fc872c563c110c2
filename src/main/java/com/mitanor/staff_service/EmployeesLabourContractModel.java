/*
 * Data access contract for labour contracts, which the handler reaches through the factory; the
 * handler counts a result above zero as success, and the select methods fill the obj or list
 * passed in.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EmployeesLabourContractModel {
	public long insert(String company_id, EmployeesLabourContract obj);
	public int deleteByID(String company_id, String id);
	public long updateByID(String company_id, String language_id, EmployeesLabourContract obj);
	public int selectByID(String company_id, String language_id, String id, EmployeesLabourContract obj);
	public int selectAll(String company_id, String language_id, EmployeesLabourContract req,List<EmployeesLabourContract> list);
	/**
	 * Paged variant: page_size and page_index arrive as strings from the request, and page
	 * receives the paging data the handler puts in its response.
	 */
	public int selectAll(String company_id, String language_id, EmployeesLabourContract req, String page_size, String page_index, List<EmployeesLabourContract> list, PagingInfo page);
}
