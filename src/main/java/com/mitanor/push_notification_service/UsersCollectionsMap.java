/*
 * Holds one user's connected devices as a map from device id to DeviceLoginSession.
 * NotifyController fills it on connect, removes single devices on close and iterates it to send a
 * push to every device.
 */
package com.mitanor.push_notification_service;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UsersCollectionsMap {

    private    String                                      users_id          = "";
    /**
     * The synchronized wrapper makes single puts and removes atomic, and LinkedHashMap keeps
     * devices in connect order, which is also the order of sends.
     */
    private    Map<String, DeviceLoginSession>             _deviceLoginSession = Collections.synchronizedMap(new LinkedHashMap<String, DeviceLoginSession>());

    public UsersCollectionsMap(  String users_id) {
        this.users_id      = users_id;
        
    }
    
    public String getUsersId() {
        return this.users_id;
    }
    
    public void setUsersId(String value) {
        this.users_id  = value;
    }
    
    public Map<String, DeviceLoginSession> getDeviceLoginSessionMap() {
        return this._deviceLoginSession;
    }
}
