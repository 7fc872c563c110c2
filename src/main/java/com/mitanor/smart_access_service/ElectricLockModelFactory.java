/*
 * Supplies ElectricLockModel backends. The SQL backend is a singleton, returned as null if
 * creating it throws IOException. The Redis backend is always null.
 */
package com.mitanor.smart_access_service;

import java.io.IOException;

public class ElectricLockModelFactory {
    public static ElectricLockModel getDaoRedis(){
        return null;
    }

    public static ElectricLockModel getDaoSQL(){
        try {
            return ElectricLockModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
