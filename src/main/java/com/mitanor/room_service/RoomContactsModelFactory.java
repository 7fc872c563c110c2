/*
 * Supplies the room-contact data-access object. getDaoSQL returns the shared SQL instance, or null
 * if creating it throws IOException.
 */
package com.mitanor.room_service;

import java.io.IOException;

public class RoomContactsModelFactory {
    
    public static RoomContactsModel getDaoRedis() {
        return null;
    }

    public static RoomContactsModel getDaoSQL() {
        try {
            return RoomContactsModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
