/*
 * Wraps a single detail row under the JSON key "received_red_invoice_detail" so Gson can parse a
 * request body into it; the field stays null when that key is absent.
 */
package com.mitanor.received_red_invoice;

public class ReceivedRedInvoiceDetailReqInfo {

    private ReceivedRedInvoiceDetail received_red_invoice_detail = null;

    public ReceivedRedInvoiceDetail getReceivedRedInvoiceDetail() {
        return received_red_invoice_detail;
    }
    public void setReceivedRedInvoiceDetail(ReceivedRedInvoiceDetail _received_red_invoice_detail) {
        received_red_invoice_detail = _received_red_invoice_detail;
    }
}
