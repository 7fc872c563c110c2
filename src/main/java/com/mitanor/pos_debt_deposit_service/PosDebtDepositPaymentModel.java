/*
 * Operations of a deposit-payment store scoped by company; the handler treats a positive int
 * return as success, and the select methods fill the passed object or list.
 */
package com.mitanor.pos_debt_deposit_service;

import java.util.List;

public interface PosDebtDepositPaymentModel {
	
	int insert(String company_id, PosDebtDepositPayment posdebtdepositpayment);
	int deleteByID(String company_id, String pos_debt_deposit_payment_id);
	int updateByID(String company_id, PosDebtDepositPayment posdebtdepositpayment);
	int selectByID(String company_id, String pos_debt_deposit_payment_id, /**return **/ PosDebtDepositPayment posdebtdepositpayment);
	int selectAll(String company_id, /**return **/ List<PosDebtDepositPayment> listPosDebtDepositPayment);

}
