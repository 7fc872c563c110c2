/*
 * Supplies RoomsModel instances. getDaoSQL returns RoomsModelSQL.getInstance(), or null if that
 * throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.room_service;

import java.io.IOException;

public class RoomsModelFactory {

    public static RoomsModel getDaoRedis() {

        return null;
    }

    public static RoomsModel getDaoSQL() {
        try {
            return RoomsModelSQL.getInstance();
        } catch (IOException ex) {

        }
        return null;
    }
}
