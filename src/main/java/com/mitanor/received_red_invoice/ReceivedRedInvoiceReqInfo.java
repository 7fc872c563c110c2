/*
 * Wraps one ReceivedRedInvoice under the JSON key "received_red_invoice" so Gson can parse handler
 * request bodies; the field is null when that key is absent.
 */
package com.mitanor.received_red_invoice;

public class ReceivedRedInvoiceReqInfo {

    private ReceivedRedInvoice received_red_invoice = null;

    public ReceivedRedInvoice getReceivedRedInvoice() {
        return received_red_invoice;
    }
    public void setReceivedRedInvoice(ReceivedRedInvoice _received_red_invoice) {
        received_red_invoice = _received_red_invoice;
    }
}
