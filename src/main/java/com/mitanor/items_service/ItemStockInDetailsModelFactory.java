/*
 * Supplies the stock-in detail DAO: getDaoSQL returns ItemStockInDetailsModelSQL's instance, or
 * null when getInstance throws IOException; getDaoRedis always returns null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemStockInDetailsModelFactory {

    public static ItemStockInDetailsModel getDaoRedis() {
        return null;
    }

    public static ItemStockInDetailsModel getDaoSQL() {
        try {
            return ItemStockInDetailsModelSQL.getInstance();
        } catch (IOException ex) {
        }
        return null;
    }
}
