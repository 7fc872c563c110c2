/*
 * Declares the persistence operations for cash payments, each scoped by company id, with reads
 * also taking a language id; the handler treats every positive int return as success.
 */
package com.mitanor.pos_cash_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PosCashPaymentModel {
	int insert(String company_id, PosCashPayment obj);
	int deleteByID(String company_id, String cash_payment_id);
	int updateByID(String company_id, PosCashPayment obj);
	int selectByID(String company_id, String lang_id,String cash_payment_id, PosCashPayment obj);
	int selectAll(String company_id, String lang_id, List<PosCashPayment> list);
	int selectAll(String company_id, String lang_id, PosCashPayment obj, 
			String page_size, String page_index, List<PosCashPayment> list, PagingInfo page);
}
