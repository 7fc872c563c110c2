/*
 * Supplies the event-of-location request model: getDaoSQL returns the SQL singleton, or null when
 * getInstance throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.event_request_service;

import java.io.IOException;

public class EventOfLocationRequestModelFactory {

    public static EventOfLocationRequestModel getDaoRedis() {
        return null;
    }

    public static EventOfLocationRequestModel getDaoSQL() {
        try {
            return EventOfLocationRequestModelSQL.getInstance();
        } catch (IOException e) { }
        return  null;
    }
}
