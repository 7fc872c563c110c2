/*
 * Declares the data access for apartment sales transaction reports, with every method keyed by
 * company_id and language_id and returning an int. Five totals queries take an
 * ApartmentSalesTransaction filter and a StringBuilder. The two forecast commission reports
 * instead take an ApartmentSalesContract filter, a Users value, sort and paging strings, and a
 * PagingInfo.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;

public interface ApartmentSalesTransactionModel {
	public int selectApartmentSalesAdminSales(String company_id, String language_id, ApartmentSalesTransaction apartment_sales_transaction,StringBuilder verifyContent);
	public int selectTotalPaymentAccountantByProject(String company_id, String language_id, ApartmentSalesTransaction apartment_sales_transaction,StringBuilder verifyContent);
	public int selectTotalPaymentSummaryByProject(String company_id, String language_id, ApartmentSalesTransaction apartment_sales_transaction,StringBuilder verifyContent);
	public int selectTotalPaymentAccountantByBlock(String company_id, String language_id, ApartmentSalesTransaction apartment_sales_transaction,StringBuilder verifyContent);
	public int selectTotalPaymentAccountantByRoomType(String company_id, String language_id, ApartmentSalesTransaction apartment_sales_transaction,StringBuilder verifyContent);
	/**
	 * Both forecast reports share this signature. The contract object carries the filter,
	 * page_size and page_index arrive as text, and the caller supplies the PagingInfo object.
	 */
	public int selectForecastContractCommissionReport(String company_id, String language_id,ApartmentSalesContract apartment_sales_contract, Users users, String sort,String page_size, String page_index, StringBuilder verifyContent, PagingInfo page);
	public int selectForecastDepositCommissionReport(String company_id, String language_id,ApartmentSalesContract apartment_sales_contract, Users users, String sort,String page_size, String page_index, StringBuilder verifyContent, PagingInfo page);
}
