/*
 * Supplies the item-branch data access object; getDaoSQL gives the SQL singleton, or null if
 * getInstance throws IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemBranchModelFactory {

    public static ItemBranchModel getDaoRedis() {
        return null;
    }

    public static ItemBranchModel getDaoSQL() {
        try {
            return ItemBranchModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
