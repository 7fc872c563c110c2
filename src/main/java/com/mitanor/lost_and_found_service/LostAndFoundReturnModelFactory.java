/*
 * Hands the handler its storage: getDaoSQL returns the shared SQL-backed instance, or null when
 * getting it throws IOException.
 */
package com.mitanor.lost_and_found_service;

import java.io.IOException;

public class LostAndFoundReturnModelFactory {
    public static LostAndFoundReturnModel getDaoRedis() {
        return null;
    }

    public static LostAndFoundReturnModel getDaoSQL() {
        try {
            return LostAndFoundReturnModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
