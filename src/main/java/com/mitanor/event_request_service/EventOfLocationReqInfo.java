/*
 * Request envelope that Gson fills from the top-level event_of_location key; the inner record
 * stays null when that key is absent.
 */
package com.mitanor.event_request_service;

public class EventOfLocationReqInfo {
    private EventOfLocation event_of_location = null;

    public EventOfLocation getEventOfLocation() {
        return event_of_location;
    }

    public void setEventOfLocation(EventOfLocation _event_of_location) {
        this.event_of_location = _event_of_location;
    }
}
