/*
 * Hands out gift-card storage: the SQL singleton, or null if creating it throws IOException; the
 * Redis variant always returns null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemGiftCardModelFactory {

    public static ItemGiftCardModel getDaoRedis() {
        return null;
    }

    public static ItemGiftCardModel getDaoSQL() {
        try {
            return ItemGiftCardModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
