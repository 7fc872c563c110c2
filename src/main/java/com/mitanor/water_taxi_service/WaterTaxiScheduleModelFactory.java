/*
 * getDaoSQL returns the WaterTaxiScheduleModelSQL instance, or null when getInstance throws
 * IOException. getDaoRedis always returns null.
 */
package com.mitanor.water_taxi_service;

import java.io.IOException;

public class WaterTaxiScheduleModelFactory {
    public static WaterTaxiScheduleModel getDaoRedis() {
        return null;
    }
    
    public static WaterTaxiScheduleModel getDaoSQL() {
        try {
            return WaterTaxiScheduleModelSQL.getInstance();
        } catch (IOException e) {
        }
        return null;
    }
}
