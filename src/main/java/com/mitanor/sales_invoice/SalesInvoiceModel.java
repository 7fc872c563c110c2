package com.mitanor.sales_invoice;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Database access for sales invoices. Every method takes a company database context string, and
 * insert also takes a studio context.
 */
public interface SalesInvoiceModel {

	/**
	 * Header, packages, items, payments and comment are passed together in one call, and the
	 * result is a long.
	 */
	long insert(String _studio_db_context, String _company_db_context, SalesInvoice _sales_invoice, List<SalesInvoicePackage> _sales_invoice_package, List<SalesInvoiceItem> _sales_invoice_item, List<SalesInvoicePayment> _sales_invoice_payment, SalesInvoiceComment _sales_invoice_comment);
	int deleteByID(String _company_db_context, String _sales_invoice_id);
	int updateByID(String _company_db_context, String _sales_invoice_id, String json, String _user_id);
	/**
	 * This overload takes the beans and returns long. The other takes the invoice id as a String
	 * plus a JSON string and user id, and returns int.
	 */
	long updateByID(String _company_db_context, SalesInvoice _sales_invoice, List<SalesInvoicePackage> _sales_invoice_package, List<SalesInvoiceItem> _sales_invoice_item, List<SalesInvoicePayment> _sales_invoice_payment);
	/**
	 * The return is an int, so the loaded invoice and lists can only reach the caller through the
	 * objects passed in.
	 */
	int selectByID(String _company_db_context, String _sales_invoice_id, SalesInvoice _sales_invoice,
					List<SalesInvoicePackage> _sales_invoice_package, List<SalesInvoiceItem> _sales_invoice_item);
	int selectAll(String _company_db_context, String _limit, List<SalesInvoice> _sales_invoice);
	int selectAll(String _company_db_context, String _branch_id, String _customer_phone, String _invoice_code, 
			String _customer_name, String _card_number, String _from_date, String _to_date, 
			String _status, int _payment_type, String _user_id, String _sort_by, StringBuilder _list_item_return, PagingInfo paging_info);
	/**
	 * The StringBuilder parameters carry the output, and their text format is set by the
	 * implementation.
	 */
	int selectItemContinueMakeInvoice(String _company_db_context, String _branch_id, StringBuilder _items);
	int selectInvalidItemMakeInvoice(String _company_db_context, String _branch_id, String _from_date, String _to_date,
			StringBuilder _invalid_items);
	int selectPackageContinueMakeInvoice(String _company_db_context, String _branch_id, StringBuilder _packages);
	int selectInvalidPackageMakeInvoice(String _company_db_context, String _branch_id, String _from_date, String _to_date,
			StringBuilder _invalid_packages);
	int selectAllTransferShiftInvoice(String _company_db_context, String _branch_id, String _from_date, String _to_date,
			String _shift_code, String _bank_name, StringBuilder total, StringBuilder transferAmount, StringBuilder usdAmount, StringBuilder invoiceIDs);
}
