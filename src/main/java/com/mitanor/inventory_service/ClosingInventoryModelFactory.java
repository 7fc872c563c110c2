/*
 * Supplies the ClosingInventoryModel: getDaoSQL returns the SQL singleton, or null when creating
 * it throws IOException, and getDaoRedis returns null.
 */
package com.mitanor.inventory_service;

import java.io.IOException;

public class ClosingInventoryModelFactory {
    public static ClosingInventoryModel getDaoRedis() {
    	return null;
    }

    public static ClosingInventoryModel getDaoSQL() {
        try {
            return ClosingInventoryModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
