/*
 * Holds one deposit in the pos_debt_deposit field, with the same shape as the payment request
 * wrapper.
 */
package com.mitanor.pos_debt_deposit_service;

public class PosDebtDepositReqInfo {
         
	private PosDebtDeposit pos_debt_deposit = null;

	public PosDebtDeposit getPosDebtDeposit() {
		return pos_debt_deposit;
	}

	public void setPosDebtDeposit(PosDebtDeposit _pos_debt_deposit) {
		this.pos_debt_deposit = _pos_debt_deposit;
	}

}
