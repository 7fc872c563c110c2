/*
 * Supplies model implementations; getDaoSQL returns the shared SQL model, or null when getInstance
 * throws IOException, so callers must handle null.
 */
package com.mitanor.promotion_service;

import java.io.IOException;

public class SalesRuleCustomerUsageModelFactory {
    public static SalesRuleCustomerUsageModel getDaoRedis() {
        return null;
    }

    public static SalesRuleCustomerUsageModel getDaoSQL() {
        try {
            return SalesRuleCustomerUsageModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
