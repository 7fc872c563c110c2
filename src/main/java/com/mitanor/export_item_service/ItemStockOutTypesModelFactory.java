/*
 * Supplies the stock-out type store; getDaoSQL returns the shared SQL instance from
 * ItemStockOutTypesModelSQL.getInstance.
 */
package com.mitanor.export_item_service;

import java.io.IOException;

public class ItemStockOutTypesModelFactory {

    public static ItemStockOutTypesModel getDaoRedis() {
        return null;
    }

    public static ItemStockOutTypesModel getDaoSQL() {
        try {
            return ItemStockOutTypesModelSQL.getInstance();
        } catch (IOException e) {

        }
        return null;
    }
}
