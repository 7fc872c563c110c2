package com.mitanor.sales_invoice;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Database access for sales invoices. Every method takes the company id first, and insert also
 * takes a language id.
 */
public interface SalesInvoiceModel {

	/**
	 * Header, packages, items, payments and comment are passed together in one call, and the
	 * result is a long.
	 */
	long insert(String company_id, String language_id, SalesInvoice salesinvoice, List<SalesInvoicePackage> list_package, List<SalesInvoiceItem> list_item, List<SalesInvoicePayment> list_payment, SalesInvoiceComment salesinvoicecomment);
	int deleteByID(String company_id, String sales_invoice_id);
	int updateByID(String company_id, String sales_invoice_id, String properties, String values);
	/**
	 * This overload takes the beans and returns long. The other takes the invoice id as a String
	 * plus a column name and its new value, and returns int.
	 */
	long updateByID(String company_id, SalesInvoice salesinvoice, List<SalesInvoicePackage> list_package, List<SalesInvoiceItem> list_item, List<SalesInvoicePayment> list_payment);
	/**
	 * The return is an int, so the loaded invoice and lists can only reach the caller through the
	 * objects passed in.
	 */
	int selectByID(String company_id, String sales_invoice_id, SalesInvoice salesinvoice,
					List<SalesInvoicePackage> list_package, List<SalesInvoiceItem> list_item);
	int selectAll(String company_id, String order_id, List<SalesInvoice> listSalesInvoice);
	int selectAll(String company_id, String invoice_code, String invoice_date_from, String invoice_date_to, 
			String order_code, String order_date_from, String order_date_to, String payment_customer_name, 
			String payment_address, int invoice_status, String page_size, String page_index, StringBuilder jsonItem, PagingInfo page);
	/**
	 * The StringBuilder parameters carry the output, and their text format is set by the
	 * implementation.
	 */
	int selectItemContinueMakeInvoice(String company_id, String order_id, StringBuilder jsonItem);
	int selectInvalidItemMakeInvoice(String company_id, String order_id, String sales_invoice_id, String xml,
			StringBuilder jsonItem);
	int selectPackageContinueMakeInvoice(String company_id, String order_id, StringBuilder jsonItem);
	int selectInvalidPackageMakeInvoice(String company_id, String order_id, String sales_invoice_id, String xml,
			StringBuilder jsonItem);
	int selectAllTransferShiftInvoice(String company_id, String language_id, String shift_date, String to_date,
			String transfer_shift_code, String branch_id, StringBuilder invoice, StringBuilder invoice_item, StringBuilder invoice_payment, StringBuilder invoice_payment_summary);
}
