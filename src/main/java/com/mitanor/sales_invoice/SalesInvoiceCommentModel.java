/*
 * Declares the data operations for sales invoice comments, each scoped by company_id; the handler
 * treats a positive int return as success, and the select methods fill the object or list passed
 * in.
 */
package com.mitanor.sales_invoice;

import java.util.List;

public interface SalesInvoiceCommentModel {

	int insert(String company_id, String language_id, SalesInvoiceComment obj);

	int deleteByID(String company_id, String id);

	int updateByID(String company_id, SalesInvoiceComment obj);

	int selectByID(String company_id, String id, SalesInvoiceComment obj);

	int selectAll(String company_id, String order_id, List<SalesInvoiceComment> list);
	
	int selectAll(String company_id, String order_id, String sales_invoice_id, List<SalesInvoiceComment> list);
	
}
