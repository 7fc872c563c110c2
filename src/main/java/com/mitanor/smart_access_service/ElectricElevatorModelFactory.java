/*
 * Supplies the elevator model: getDaoSQL returns the shared SQL instance, or null when creating it
 * throws IOException.
 */
package com.mitanor.smart_access_service;

import java.io.IOException;

public class ElectricElevatorModelFactory {
    public static ElectricElevatorModel getDaoRedis() {
        return null;
    }

    public static ElectricElevatorModel getDaoSQL() {
        try {
            return ElectricElevatorModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
