/*
 * Wraps the payment for Gson. The JSON key pos_debt_voucher_payment fills the field, which stays
 * null when the request omits that key.
 */
package com.mitanor.pos_debt_voucher_service;

public class PosDebtVoucherPaymentReqInfo {
	private  PosDebtVoucherPayment pos_debt_voucher_payment = null;
	
	public PosDebtVoucherPayment getPosDebtVoucherPayment() {
		return pos_debt_voucher_payment;
	}

	public void setPosDebtVoucherPayment(PosDebtVoucherPayment _pos_debt_voucher_payment) {
		this.pos_debt_voucher_payment = _pos_debt_voucher_payment;
	}
}
