/*
 * Supplies ItemBrandModel implementations: getDaoSQL returns the SQL singleton, or null if
 * creating it throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemBrandModelFactory {

    public static ItemBrandModel getDaoRedis() {
        return null;
    }

    public static ItemBrandModel getDaoSQL() {
        try {
            return ItemBrandModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
