/*
 * Defines the data access the handler relies on, with results passed back through arguments.
 * Lookups fill a passed object, list or PagingInfo. The unpaid and payment queries write JSON text
 * into StringBuilders, which the handler then parses. The handler treats a positive return as
 * success.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentFeeReceiptPaymentModel {
	long insert(String company_id, ApartmentFeeReceiptPayment obj);

	/**
	 * Used when fee entries are chosen; the two builders carry what ApartmentFeeCalculationCommon
	 * filled from the request.
	 */
	long insert(String company_id, ApartmentFeeReceiptPayment obj, StringBuilder debt_list, StringBuilder deposit_list);

	int deleteByID(String company_id, String id);

	long checkValidDepositPayment(String company_id, String language_id, ApartmentFeeReceiptPayment obj);

	long updateByID(String company_id, String language_id, ApartmentFeeReceiptPayment obj);

	int selectByID(String company_id, String language_id, String id, ApartmentFeeReceiptPayment obj);

	int selectAll(String company_id, String language_id, ApartmentFeeReceiptPayment obj, List<ApartmentFeeReceiptPayment> list);

	int selectAll(String company_id, String language_id, ApartmentFeeReceiptPayment obj, String page_size,
			String page_index, List<ApartmentFeeReceiptPayment> list, PagingInfo page);
	
	int selectAllUnPaid(String company_id, String language_id, String room_id, String apartment_fee_category_id, String client_id, String cash_type, String voucher_code, StringBuilder result);

	int selectAllPayment(String company_id, String language_id, String room_id, String client_id, String from_date, String to_date, StringBuilder room_result, StringBuilder payment_result);
	
	int selectAllPaymentReport(String company_id, String language_id, String room_id, String apartment_fee_category_id, String client_id, String from_date, String to_date, StringBuilder room_result, StringBuilder payment_result);
}
