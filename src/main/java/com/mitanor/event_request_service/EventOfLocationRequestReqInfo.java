/*
 * Holds a single EventOfLocationRequest behind a getter and setter, and the field stays null until
 * the setter is called.
 */
package com.mitanor.event_request_service;

public class EventOfLocationRequestReqInfo {
    private EventOfLocationRequest event_of_location_request = null;
	public EventOfLocationRequest getEventOfLocationRequest() {
		return event_of_location_request;
	}
	
	public void setEventOfLocationRequest(EventOfLocationRequest _event_of_location_request) {
		this.event_of_location_request = _event_of_location_request;
	}
    
    
}
