/*
 * Request wrapper that carries a list of cash receipt payments alongside one apartment receipt
 * payment. Both fields start null and are only stored and returned, so callers must handle a
 * request that supplied neither.
 */
package com.mitanor.apartment_sales_receipt_payment;

import java.util.List;

public class ApartmentSalesReceiptPaymentReqInfo {
	private List<SalesCashReceiptPayment> sales_cash_receipt_payment_list = null;
	private ApartmentSalesReceiptPayment apartment_sales_receipt_payment = null;
		
	public ApartmentSalesReceiptPaymentReqInfo() {
		super();
	}
	
	public List<SalesCashReceiptPayment> getSalesCashReceiptPaymentList() {
		return sales_cash_receipt_payment_list;
	}

	public void setSalesCashReceiptPaymentList(List<SalesCashReceiptPayment> value) {
		this.sales_cash_receipt_payment_list = value;
	}
	
	public ApartmentSalesReceiptPayment getApartmentSalesReceiptPayment() {
		return apartment_sales_receipt_payment;
	}

	public void setApartmentSalesReceiptPayment(ApartmentSalesReceiptPayment _apartment_sales_receipt_payment) {
		apartment_sales_receipt_payment = _apartment_sales_receipt_payment;
	}
}
