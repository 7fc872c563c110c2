/*
 * Persistence contract for commission payment summaries and their payment lines; every method is
 * scoped by a company id string. Writes return a numeric result that the handler treats as success
 * only when it is positive. Reads fill objects, lists or a StringBuilder passed in by the caller
 * rather than returning them.
 */
package com.mitanor.apartment_sales;

import com.mitanor.apartment_sales_commision_summary.ApartmentSalesCommissionExpensesSummary;
import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesCommissionExpensesModel {
	/**
	 * The handler stores this result on the summary as its new id and treats only a value above 0
	 * as success.
	 */
	public long insert(String company_id, ApartmentSalesCommissionExpensesSummary obj);
	
	public int deleteByID(String company_id, String id);
	
	public long updateByID(String company_id, ApartmentSalesCommissionExpensesSummary obj);
	
	public int selectByID(String company_id, String language_id, String id, ApartmentSalesCommissionExpensesSummary obj);

	/**
	 * Not called by the handler.
	 */
	public int selectAll(String company_id, String language_id, List<ApartmentSalesCommissionExpenses> list);
	
	/**
	 * summaryList, expensesList and page are output parameters; the handler then groups
	 * expensesList under summaryList by matching ids.
	 */
	public int selectAllCommissionsPaidList(String company_id, String language_id, ApartmentSalesContract contract, Users users, ApartmentSalesCommissionExpensesSummary summary,  String page_size, String page_index ,List<ApartmentSalesCommissionExpensesSummary> summaryList,List<ApartmentSalesCommissionExpenses> expensesList,PagingInfo page);
	/**
	 * Writes the rows as JSON text into content, which the handler parses back into a JSON tree.
	 */
	public int selectAllCommissionsPaidDetailList(String company_id, String language_id, ApartmentSalesContract contract, Users users, ApartmentSalesCommissionExpenses expenses,  String page_size, String page_index , StringBuilder content,PagingInfo page);
	
}
