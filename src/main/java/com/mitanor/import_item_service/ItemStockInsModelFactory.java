/*
 * Supplies the model: getDaoSQL returns the SQL singleton, or null when creating it throws
 * IOException, and getDaoRedis returns null.
 */
package com.mitanor.import_item_service;

import java.io.IOException;

public class ItemStockInsModelFactory {
    public static ItemStockInsModel getDaoRedis() {
    	return null;
    }

    public static ItemStockInsModel getDaoSQL() {
        try {
            return ItemStockInsModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
