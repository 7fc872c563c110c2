/*
 * Data-access contract for customers in which every call is scoped by a company id, and the
 * handler treats a positive return as success. Query methods deliver their rows through
 * caller-supplied out parameters: a single customer object, a list, or a result builder together
 * with a PagingInfo.
 */
package com.mitanor.pms_customer_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PMSCustomersModel {
	long insert(String companyId, PMSCustomers customer);
	int deleteByID(String companyId, String id);
	long updateByID(String companyId, PMSCustomers customer);
	int selectByID(String companyId, String id, PMSCustomers customer);
	int selectByListID(String companyId, String id, List<PMSCustomers> customers);
	int selectAll(String companyId, List<PMSCustomers> customers);
	int selectSearchListCustomers(String companyId, String languageId, PMSCustomers customer, String pageSize,
			String pageIndex, List<PMSCustomers> customers, PagingInfo page);
	long addCustomerFromBookingReservation(String companyId, PMSCustomers customer);
	int selectAllFilter(String companyId, List<PMSCustomers> customers);
	/**
	 * The report queries write their rows as JSON text into result and fill page, and the handler
	 * parses that text back into a tree.
	 */
	long selectCustomersListBirthDayReport(String companyId, String languageId, String month, String from_day, String to_day, PMSCustomers customers,String pageSize, String pageIndex,StringBuilder result, PagingInfo page);
	long selectCustomersStayingBirthDayReport(String companyId, String languageId, String month, String from_day, String to_day, PMSCustomers customers,String pageSize, String pageIndex,StringBuilder result, PagingInfo page);
	long selectCustomersNattionalityReport(String companyId, String languageId,PMSCustomers customers,String pageSize, String pageIndex,StringBuilder result, PagingInfo page);
}
