/*
 * Wrapper that Gson fills from request JSON; its pos_debt_deposit_payment field holds the payment
 * the handler's add and update methods use.
 */
package com.mitanor.pos_debt_deposit_service;

public class PosDebtDepositPaymentReqInfo {
         
	private PosDebtDepositPayment pos_debt_deposit_payment = null;

	public PosDebtDepositPayment getPosDebtDepositPayment() {
		return pos_debt_deposit_payment;
	}

	public void setPosDebtDepositPayment(PosDebtDepositPayment _pos_debt_deposit_payment) {
		this.pos_debt_deposit_payment = _pos_debt_deposit_payment;
	}

}
