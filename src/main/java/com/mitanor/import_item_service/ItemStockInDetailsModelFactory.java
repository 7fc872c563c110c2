/*
 * Supplies the model implementation; getDaoSQL returns the shared SQL instance, or null if
 * creating it throws IOException.
 */
package com.mitanor.import_item_service;

import java.io.IOException;

public class ItemStockInDetailsModelFactory {

    public static ItemStockInDetailsModel getDaoRedis()
    {
       return null;
    }
    public static ItemStockInDetailsModel getDaoSQL()
    {
       try {
           return ItemStockInDetailsModelSQL.getInstance();
       } catch (IOException e) {
           return null;
       }
    }
}
