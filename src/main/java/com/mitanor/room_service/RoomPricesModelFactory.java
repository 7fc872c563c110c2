/*
 * Supplies the room price data-access object: getDaoSQL returns the SQL singleton, or null if
 * creating it throws IOException.
 */
package com.mitanor.room_service;

import java.io.IOException;

public class RoomPricesModelFactory {

    public static RoomPricesModel getDaoRedis() {
        return null;
    }

    public static RoomPricesModel getDaoSQL() {
        try {
            return RoomPricesModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
    
}
