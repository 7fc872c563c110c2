/*
 * Returns the ReservationPrepayModelSQL singleton for the handler, or null when getInstance throws
 * IOException.
 */
package com.mitanor.reservation_service;

import java.io.IOException;

public class ReservationPrepayModelFactory {

    public static ReservationPrepayModel getDaoRedis()
    {
        return null;
    }

    public static ReservationPrepayModel getDaoSQL()
    {
        try {
            return ReservationPrepayModelSQL.getInstance();
        } catch (IOException ex) {
        }

        return null;
    }
}
