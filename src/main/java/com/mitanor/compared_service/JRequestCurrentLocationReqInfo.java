/*
 * Wraps one JRequestCurrentLocation in a single field that stays null until
 * setJRequestCurrentLocation is called.
 */
package com.mitanor.compared_service;

public class JRequestCurrentLocationReqInfo {
    private JRequestCurrentLocation request_current_location = null;

    public JRequestCurrentLocation getJRequestCurrentLocation(){
        return request_current_location;
    }
    public void setJRequestCurrentLocation(JRequestCurrentLocation jRscl){
        this.request_current_location = jRscl;
    }
}
