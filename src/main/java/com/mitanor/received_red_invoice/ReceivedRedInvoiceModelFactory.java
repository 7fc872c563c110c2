/*
 * Supplies the ReceivedRedInvoiceModel implementation. getDaoSQL returns the shared
 * ReceivedRedInvoiceModelSQL instance, or null if its creation throws IOException, so callers must
 * expect null.
 */
package com.mitanor.received_red_invoice;

import java.io.IOException;

public class ReceivedRedInvoiceModelFactory {

    public static ReceivedRedInvoiceModel getDaoRedis() {
        return null;
    }

    public static ReceivedRedInvoiceModel getDaoSQL() {
        try {
            return ReceivedRedInvoiceModelSQL.getInstance();
        }
        catch (IOException e) {
            return null;
        }
    }
}
