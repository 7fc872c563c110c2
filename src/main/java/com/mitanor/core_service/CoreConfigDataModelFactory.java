/*
 * Supplies the data layer for configuration records; getDaoSQL hands out the
 * CoreConfigDataModelSQL singleton.
 */
package com.mitanor.core_service;

import java.io.IOException;

public class CoreConfigDataModelFactory {
    public static CoreConfigDataModel getDaoRedis() {
        return null;
    }
    /**
     * An IOException from getInstance becomes null, which the handlers in CoreConfigDataHandler
     * check for before use.
     */
    public static CoreConfigDataModel getDaoSQL() {
        try {
            return CoreConfigDataModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
    
}
