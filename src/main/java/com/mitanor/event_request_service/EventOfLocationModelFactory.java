/*
 * Supplies model implementations: getDaoSQL returns the EventOfLocationModelSQL instance, or null
 * if getInstance throws IOException; getDaoRedis returns null.
 */
package com.mitanor.event_request_service;

import java.io.IOException;

public class EventOfLocationModelFactory {
    public static EventOfLocationModel getDaoRedis(){
        return null;
    }

    public static EventOfLocationModel getDaoSQL(){
        EventOfLocationModel dao = null;
        try {
            dao = EventOfLocationModelSQL.getInstance();
        } catch (IOException e) {
            return dao;
        }
        return dao;
    }
}
