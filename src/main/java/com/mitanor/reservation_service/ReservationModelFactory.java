/*
 * Hands out the SQL-backed ReservationModel from ReservationModelSQL.getInstance, returning null
 * instead if that throws IOException.
 */
package com.mitanor.reservation_service;

import java.io.IOException;

public class ReservationModelFactory {

    public static ReservationModel getDaoRedis()
    {
        return null;
    }

    public static ReservationModel getDaoSQL()
    {
        try {
            return ReservationModelSQL.getInstance();
        } catch (IOException ex) {
        }

        return null;
    }
}
