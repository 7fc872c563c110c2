/*
 * Gives out data-model implementations. The Redis variant is always null, and the SQL variant is
 * null when creating it throws an IOException.
 */
package com.mitanor.inventory_service;

import java.io.IOException;

public class InventoryTempModelFactory {
    public static InventoryTempModel getDaoRedis() {
        return null;
    }
    
    public static InventoryTempModel getDaoSQL() {
        try {
            return InventoryTempModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }

}
