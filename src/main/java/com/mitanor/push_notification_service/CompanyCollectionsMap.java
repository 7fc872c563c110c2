/*
 * Middle level of NotifyController's session registry: one company id plus a map from user id to
 * UsersCollectionsMap, which onConnect fills and sendMessageToClients reads.
 */
package com.mitanor.push_notification_service;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompanyCollectionsMap {

    private    String                                      company_id;
    /**
     * The getter returns this map itself, so callers add and replace users in place.
     */
    private    Map<String, UsersCollectionsMap>            _usersCollectionsMap      = Collections.synchronizedMap(new LinkedHashMap<String, UsersCollectionsMap>());
    
    public CompanyCollectionsMap( String company_id ) {
        this.company_id  = company_id;
    }
    
    public String getCompanyId() {
        return this.company_id;
    }
    
    public void setCompany(String value) {
        this.company_id  = value;
    }
    
    public Map<String, UsersCollectionsMap> getUsersCollectionsMap() {
        return this._usersCollectionsMap;
    }
}
