/*
 * Leaf entry of NotifyController's registry: one device's ids plus its current Jetty WebSocket
 * session. onConnect creates it for a new device, and when the same device reconnects it swaps the
 * new Session into the existing object. sendMessageToClients writes through getSession, and
 * onClose compares that session by identity before removing the entry.
 */
package com.mitanor.push_notification_service;

import org.eclipse.jetty.websocket.api.Session;

public class DeviceLoginSession {

    private             Session                                 session;
    private             String                                  device_id;
    private             String                                  company_id;
    private             String                                  users_id;
    
    public DeviceLoginSession( String device_id ) {
        this.device_id  = device_id;
    }
    
    public Session getSession() {
        return this.session;
    }
    
    public void setSession(Session value) {
        this.session  = value;
    }
    
    public String getDeviceId() {
        return this.device_id;
    }
    
    public void setDeviceId(String value) {
        this.device_id  = value;
    }
    
    public String getCompanyId() {
        return this.company_id;
    }
    
    public void setCompanyId(String value) {
        this.company_id  = value;
    }
    
    public String getUsersId() {
        return this.users_id;
    }
    
    public void setUsersId(String value) {
        this.users_id  = value;
    }
}
