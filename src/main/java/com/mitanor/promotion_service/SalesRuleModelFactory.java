/*
 * Supplies the SQL-backed SalesRuleModel singleton, or null if creating it throws IOException; the
 * Redis getter always returns null.
 */
package com.mitanor.promotion_service;

import java.io.IOException;

public class SalesRuleModelFactory {
    public static SalesRuleModel getDaoRedis() {
        return null;
    }
    public static SalesRuleModel getDaoSQL() {
        try {
            return SalesRuleModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
