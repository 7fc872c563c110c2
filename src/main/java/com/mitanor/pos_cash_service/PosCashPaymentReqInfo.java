/*
 * Request wrapper carrying one PosCashPayment, null until set, exposed only through its getter and
 * setter.
 */
package com.mitanor.pos_cash_service;

public class PosCashPaymentReqInfo {
	private PosCashPayment pos_cash_payment = null;
	public PosCashPaymentReqInfo(){
	}

	public PosCashPayment getPosCashPayment(){
		return this.pos_cash_payment;
	}
	public void setPosCashPayment(PosCashPayment _pos_cash_payment){
		this.pos_cash_payment = _pos_cash_payment;
	}
}
