/*
 * Supplies MasterRoomStatusModel instances. getDaoSQL returns
 * MasterRoomStatusModelSQL.getInstance(), or null when that throws IOException, and getDaoRedis
 * always returns null.
 */
package com.mitanor.room_service.master_status;

import java.io.IOException;

public class MasterRoomStatusModelFactory {

    public static MasterRoomStatusModel getDaoRedis() {

        return null;
    }

    public static MasterRoomStatusModel getDaoSQL() {
        try {
            return MasterRoomStatusModelSQL.getInstance();
        } catch (IOException ex) {

        }
        return null;
    }
}
