/*
 * Hands out the catalog rule store: getDaoSQL gives the SQL singleton, or null on IOException, and
 * getDaoRedis always returns null.
 */
package com.mitanor.promotion_service;

import java.io.IOException;

public class CatalogRuleModelFactory {
    public static CatalogRuleModel getDaoRedis() {
        return null;
    }

    public static CatalogRuleModel getDaoSQL() {
        try {
            return CatalogRuleModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
