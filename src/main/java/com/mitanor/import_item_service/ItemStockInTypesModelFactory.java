/*
 * Hands out the SQL-backed model; if getInstance throws IOException, getDaoSQL returns null
 * instead.
 */
package com.mitanor.import_item_service;

import java.io.IOException;

public class ItemStockInTypesModelFactory {

    public static ItemStockInTypesModel getDaoRedis() {
        return null;
    }
    public static ItemStockInTypesModel getDaoSQL() {
        try {
            return ItemStockInTypesModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
