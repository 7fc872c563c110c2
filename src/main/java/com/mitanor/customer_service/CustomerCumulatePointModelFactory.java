/*
 * Supplies the customer point storage implementation: getDaoSQL returns the shared SQL instance or
 * null if creating it throws IOException, and getDaoRedis returns null.
 */
package com.mitanor.customer_service;

import java.io.IOException;

public class CustomerCumulatePointModelFactory {
    public static CustomerCumulatePointModel getDaoRedis() {
        return null;
    }

    public static CustomerCumulatePointModel getDaoSQL() {
        try {
            return CustomerCumulatePointModelSQL.getInstance();
        } catch (IOException ioe) {
            return null;
        }
    }
}
