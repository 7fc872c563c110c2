/*
 * Declares the payment data-access operations used by SalesInvoicePaymentHandler. Each is scoped
 * by company id and returns an int that the handler treats as success only when positive.
 */
package com.mitanor.sales_invoice;

import java.util.List;

public interface SalesInvoicePaymentModel {
	int insert(String company_id, SalesInvoicePayment obj);

	int deleteByID(String company_id, String SALES_INVOICE_PAYMENT_ID);

	int updateByID(String company_id, SalesInvoicePayment obj);

	int selectByID(String company_id, String SALES_INVOICE_PAYMENT_ID, SalesInvoicePayment obj);

	int selectAll(String company_id, String SALES_INVOICE_ID, List<SalesInvoicePayment> list);
	/**
	 * Writes the report into result as JSON text. The second overload splits the report into
	 * invoice, payment and summary parts.
	 */
	int selectAllReport(String company_id, String language_id, String branch_id, SalesInvoice salesInvoice, String from_date, String to_date, StringBuilder result);
	int selectAllReport(String company_id, String language_id, String branch_id, SalesInvoice salesInvoice, String from_date, String to_date
			, StringBuilder invoice, StringBuilder invoice_payment, StringBuilder invoice_payment_summary);
}
