/*
 * Holds one Locations reference, null until setLocations is called, through a plain getter and
 * setter.
 */
package com.mitanor.setting_service;

public class LocationsReqInfo {
	private Locations locations = null;
	
	public Locations getLocations() {
        return locations;
    }

    public void setLocations(Locations _locations) {
    	locations = _locations;
    }

}
