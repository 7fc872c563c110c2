/*
 * Carries one SalesInvoicePayment as a request payload; the field stays null until the setter
 * runs, and the getter returns that stored reference.
 */
package com.mitanor.sales_invoice;

public class SalesInvoicePaymentReqInfo {

    private SalesInvoicePayment sales_invoice_payment = null;

    /*
     * gets
     */
    public SalesInvoicePayment getSalesInvoicePayment() {
        return this.sales_invoice_payment;
    }

    /*
     * Sets
     */
    public void setSalesInvoicePayment(SalesInvoicePayment _sales_invoice_payment) {
        this.sales_invoice_payment = _sales_invoice_payment;
    }
}
