/*
 * Supplies the model used by the handler. getDaoSQL returns the SQL model instance, or null if
 * getting it throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.visitor_customers_service;

import java.io.IOException;

public class VisitorCustomersHistoryModelFactory {

    public static VisitorCustomersHistoryModel getDaoRedis() {
        return null;
    }

    public static VisitorCustomersHistoryModel getDaoSQL() {
        try {
            return VisitorCustomersHistoryModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
