/*
 * Supplies the lost-item model: getDaoSQL returns the shared SQL instance, or null when its
 * creation throws IOException.
 */
package com.mitanor.lost_and_found_service;

import java.io.IOException;

public class RegisterItemLostModelFactory {
    public static RegisterItemLostModel getDaoRedis () {
        return null;
    }

    public static RegisterItemLostModel getDaoSQL() {
        try {
            return RegisterItemLostModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
