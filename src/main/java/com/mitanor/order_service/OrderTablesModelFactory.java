/*
 * Hands out the SQL data-access singleton and turns an IOException from its creation into null;
 * the Redis variant always returns null.
 */
package com.mitanor.order_service;

import java.io.IOException;

public class OrderTablesModelFactory {
    public static OrderTablesModel getDaoRedis() {
        return null;
    }
    
    public static OrderTablesModel getDaoSQL() {
        try {
            return OrderTablesModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
