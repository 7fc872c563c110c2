/*
 * Supplies the OrderDetailsModel: getDaoSQL returns the shared SQL instance, or null if creating
 * it throws IOException; getDaoRedis always returns null.
 */
package com.mitanor.order_service;

import java.io.IOException;

public class OrderDetailsModelFactory {

    public static OrderDetailsModel getDaoRedis() {
        return null;
    }

    public static OrderDetailsModel getDaoSQL() {
        try {
            return OrderDetailsModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
