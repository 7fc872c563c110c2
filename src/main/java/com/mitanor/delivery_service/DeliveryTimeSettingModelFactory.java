/*
 * Supplies the model the handler uses: getDaoSQL returns the shared SQL-backed singleton, or null
 * if its getInstance throws IOException.
 */
package com.mitanor.delivery_service;

import java.io.IOException;

public class DeliveryTimeSettingModelFactory {
    
    public static DeliveryTimeSettingModel getDaoRedis() {
        return null;
    }
    
    public static DeliveryTimeSettingModel getDaoSQL() {
        try {
            return DeliveryTimeSettingModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
