package com.mitanor.items_service;

import java.io.IOException;

// Provides access to the ItemCategoryModel interface.

public class ItemCategoryModelFactory {

    // No Redis implementation is available; always returns null.
    public static ItemCategoryModel getDaoRedis() {
        return null;
    }

    // Returns the SQL implementation, or null if it cannot be created.
    public static ItemCategoryModel getDaoSQL() {
        // Null on IOException. Every handler call then fails inside its try block and reports -1.
        try {
            return ItemCategoryModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
