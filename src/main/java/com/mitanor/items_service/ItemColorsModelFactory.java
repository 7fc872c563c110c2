/*
 * Hands out the item color DAO: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemColorsModelFactory {
    public static ItemColorsModel getDaoRedis() {
        return null;
    }
    
    public static ItemColorsModel getDaoSQL() {
        try {
            return ItemColorsModelSQL.getInstance();
        } catch (IOException ex) {
        }
        return null;
    }
}
