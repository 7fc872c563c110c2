/*
 * Same Gson wrapper shape for a debt voucher, read from the JSON key pos_debt_voucher and left
 * null when that key is absent.
 */
package com.mitanor.pos_debt_voucher_service;

public class PosDebtVoucherReqInfo {
	private  PosDebtVoucher pos_debt_voucher = null;
	
	public PosDebtVoucher getPosDebtVoucher() {
		return pos_debt_voucher;
	}

	public void setPosDebtVoucher(PosDebtVoucher _pos_debt_voucher) {
		this.pos_debt_voucher = _pos_debt_voucher;
	}
}
