/*
 * Request wrapper that carries one SalesInvoiceComment, which stays null until the setter is
 * called.
 */
package com.mitanor.sales_invoice;

public class SalesInvoiceCommentReqInfo {

    private SalesInvoiceComment sales_invoice_comment = null;

    public SalesInvoiceComment getSalesInvoiceComment() {
        return sales_invoice_comment;
    }

    public void setSalesInvoiceComment(SalesInvoiceComment _sales_invoice_comment) {
        sales_invoice_comment = _sales_invoice_comment;
    }

}
