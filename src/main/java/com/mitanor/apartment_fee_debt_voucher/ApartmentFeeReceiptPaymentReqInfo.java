/*
 * Target for Gson deserialization of a request body. The field names match the JSON keys
 * apartment_fee_receipt_payment and fee_cash_receipt_payment_list, and either field stays null
 * when its key is absent.
 */
package com.mitanor.apartment_fee_debt_voucher;

import java.util.List;

public class ApartmentFeeReceiptPaymentReqInfo {

	private ApartmentFeeReceiptPayment apartment_fee_receipt_payment = null;
	private List<FeeCashReceiptPayment> fee_cash_receipt_payment_list = null;
	public List<FeeCashReceiptPayment> getFeeCashReceiptPaymentList() {
		return fee_cash_receipt_payment_list;
	}

	public void setFeeCashReceiptPaymentList(List<FeeCashReceiptPayment> value) {
		this.fee_cash_receipt_payment_list = value;
	}

	public ApartmentFeeReceiptPayment getApartmentFeeReceiptPayment() {
		return apartment_fee_receipt_payment;
	}

	public void setApartmentFeeReceiptPayment(ApartmentFeeReceiptPayment _apartment_fee_receipt_payment) {
		this.apartment_fee_receipt_payment = _apartment_fee_receipt_payment;
	}

}
