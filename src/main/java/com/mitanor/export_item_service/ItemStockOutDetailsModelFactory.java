/*
 * Returns the SQL model singleton, or null when getInstance throws IOException, and getDaoRedis
 * always returns null.
 */
package com.mitanor.export_item_service;

import java.io.IOException;

public class ItemStockOutDetailsModelFactory {

    public static ItemStockOutDetailsModel getDaoRedis() {
        return null;
    }

    public static ItemStockOutDetailsModel getDaoSQL() {
        try {
            return ItemStockOutDetailsModelSQL.getInstance();
        } catch (IOException e) { }
        return  null;
    }
}
