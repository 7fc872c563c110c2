/*
 * Target type for Gson when parsing request bodies. The field names match the JSON keys
 * pos_cash_receipt_payment and cash_receipt_payment_list, and a key missing from the request
 * leaves its field null.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import java.util.List;

public class PosCashReceiptPaymentReqInfo {
    private List<CashReceiptPayment> cash_receipt_payment_list=null;
    private PosCashReceiptPayment pos_cash_receipt_payment = null;
    public List<CashReceiptPayment> getCashReceiptPaymentList() {
        return cash_receipt_payment_list;
    }

    public void setCashReceiptPaymentList(List<CashReceiptPayment> value) {
        this.cash_receipt_payment_list = value;
    }

   public PosCashReceiptPayment getPosCashReceiptPayment() {
		return pos_cash_receipt_payment;
	}

    public void setPosCashReceiptPayment(PosCashReceiptPayment _pos_cash_receipt_payment) {
        this.pos_cash_receipt_payment = _pos_cash_receipt_payment;
    }
}
