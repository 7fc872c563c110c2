/*
 * Hands out order status storage backends: the Redis variant always returns null, and the SQL
 * variant returns the shared singleton, or null if creating it throws IOException.
 */
package com.mitanor.order_service;

import java.io.IOException;

public class OrderStatusModelFactory
{
    public static OrderStatusModel getDaoRedis() {
        return null;
    }

    public static OrderStatusModel getDaoSQL() {
        OrderStatusModel inst = null;
        try {
            inst = OrderStatusModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
        return inst;
    }
}
