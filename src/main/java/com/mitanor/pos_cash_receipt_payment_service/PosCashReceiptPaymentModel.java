/*
 * Declares the data access contract the handler uses, with every method scoped by a company id.
 * Results come back through out-parameters: the passed object, a list, a PagingInfo, or a
 * StringBuilder of JSON text that the handler parses. The handler treats a positive return value
 * as success.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PosCashReceiptPaymentModel {

public long insert(String company_id,PosCashReceiptPayment obj);
/**
 * Also takes the invoice and deposit codes gathered from the chosen vouchers; the handler calls it
 * only when that list is non-empty.
 */
public long insert(String company_id,PosCashReceiptPayment obj,StringBuilder invoice_code_list,StringBuilder deposit_code_list);
public int deleteByID(String company_id,String id);
public int updateByID(String company_id,PosCashReceiptPayment obj);	
public int selectByID(String company_id,String language_id,String id, PosCashReceiptPayment obj,StringBuilder payment_details);
public int selectAllUnPaid(String company_id,String client_id,String client_type_id, String cash_type,String voucher_code,StringBuilder result);
public int selectAll(String company_id,String language_id,PosCashReceiptPayment obj, List<PosCashReceiptPayment> list);
/**
 * Paged form: size and index arrive as strings, and the paging totals are written into page.
 */
public int selectAll(String company_id,String language_id,PosCashReceiptPayment obj,String page_size,String page_index,List<PosCashReceiptPayment> list,PagingInfo page);
public int selectCashReceiptPaymentLedgerReport(String company_id,String language_id,String client_id,String client_type_id,String fromDate,String toDate, StringBuilder result,StringBuilder result_detail);
public int selectCashReceiptPaymentDetailReport(String company_id,String language_id,String branch_id, String client_id,String fromDate,String toDate,String created_by_id,String bank_id,String reason_id, String cash_type_id,String client_type_id, StringBuilder result_detail);
public int selectCashReceiptPaymentHaveToReport(String company_id,String language_id,String branch_id,String client_id,String fromDate,String toDate, String compare_type_id,String client_type_id, StringBuilder result_detail);

}
