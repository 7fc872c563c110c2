/*
 * Supplies the model: getDaoSQL returns the WaterTaxiRequestModelSQL singleton, or null if
 * obtaining it throws IOException, and getDaoRedis returns null.
 */
package com.mitanor.water_taxi_service;

import java.io.IOException;

public class WaterTaxiRequestModelFactory {

    public static WaterTaxiRequestModel getDaoRedis() {
        return null;//Redis not support
    }

    public static WaterTaxiRequestModel getDaoSQL() {
        try {
            return WaterTaxiRequestModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
