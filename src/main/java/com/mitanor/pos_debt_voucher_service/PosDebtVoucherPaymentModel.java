/*
 * Declares the per-company operations on debt voucher payments. Each returns an int that callers
 * read as success when positive, and the select methods fill objects the caller supplies.
 */
package com.mitanor.pos_debt_voucher_service;

import java.util.List;

public interface PosDebtVoucherPaymentModel {

	 public int insert(String company_id,PosDebtVoucherPayment posdebtvoucherpayment);
	 public int deleteByID(String company_id,String posDebtVoucherPaymentId);
	 public int updateByID(String company_id,PosDebtVoucherPayment posdebtvoucherpayment);
	 public int selectByID(String company_id,String posDebtVoucherPaymentId,PosDebtVoucherPayment posdebtvoucherpayment);
	 public int selectAll(String company_id,List<PosDebtVoucherPayment> posDebtVoucherPaymentList);
}
