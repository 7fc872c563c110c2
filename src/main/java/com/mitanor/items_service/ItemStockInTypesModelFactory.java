/*
 * Returns the shared SQL-backed ItemStockInTypesModel; getDaoSQL gives null if creating it throws
 * IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemStockInTypesModelFactory {

    public static ItemStockInTypesModel getDaoRedis() {
        return null;
    }

    public static ItemStockInTypesModel getDaoSQL() {
        try {
            return ItemStockInTypesModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
