/*
 * Bundles one invoice header and one comment with lists of items, packages and payments into a
 * single request object. Every field starts null, so readers must handle an absent part. Each
 * setter stores the reference it is given, so a list changed after setting is seen through the
 * matching getter.
 */
package com.mitanor.sales_invoice;

import java.util.List;

public class SalesInvoiceReqInfo {

    private SalesInvoice sales_invoice = null;
    private List<SalesInvoiceItem> sales_invoice_item = null;
    private List<SalesInvoicePackage> sales_invoice_package = null;
    private SalesInvoiceComment sales_invoice_comment = null;
    /**
     * Unlike SalesInvoicePaymentReqInfo, which holds a single payment, this holds a list of
     * payments.
     */
    private List<SalesInvoicePayment> sales_invoice_payment = null;

    public List<SalesInvoicePayment> getSalesInvoicePayment() {
        return this.sales_invoice_payment;
    }

    public void setSalesInvoicePayment(List<SalesInvoicePayment> _sales_invoice_payment) {
        this.sales_invoice_payment = _sales_invoice_payment;
    }
    public SalesInvoice getSalesInvoice() {
        return this.sales_invoice;
    }

    public void setSalesInvoice(SalesInvoice _sales_invoice) {
        this.sales_invoice = _sales_invoice;
    }

    public SalesInvoiceComment getSalesInvoiceComment() {
        return this.sales_invoice_comment;
    }

    public void setSalesInvoiceComment(SalesInvoiceComment _sales_invoice_comment) {
        this.sales_invoice_comment = _sales_invoice_comment;
    }
    /**
     * Returns null, not an empty list, when no items were set.
     */
    public List<SalesInvoiceItem> getSalesInvoiceItem() {
        return this.sales_invoice_item;
    }

    public void setSalesInvoiceItem(List<SalesInvoiceItem> _sales_invoice_item) {
        this.sales_invoice_item = _sales_invoice_item;
    }
    public List<SalesInvoicePackage> getSalesInvoicePackage() {
        return this.sales_invoice_package;
    }

    public void setSalesInvoicePackage(List<SalesInvoicePackage> _sales_invoice_package) {
        this.sales_invoice_package = _sales_invoice_package;
    }
}
