/*
 * getDaoSQL returns ApartmentSalesClientModelSQL.getInstance(), or null if that throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.client_service;

import java.io.IOException;

public class ApartmentSalesClientModelFactory {
    
    public static ApartmentSalesClientModel getDaoRedis() {
        return null;
    }
    
    public static ApartmentSalesClientModel getDaoSQL() {
        try {
            return ApartmentSalesClientModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
