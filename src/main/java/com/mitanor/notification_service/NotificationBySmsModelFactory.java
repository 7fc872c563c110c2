/*
 * Provides the data layer: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException, and getDaoRedis always returns null.
 */
package com.mitanor.notification_service;

import java.io.IOException;

public class NotificationBySmsModelFactory {
    public static NotificationBySmsModel getDaoRedis() {
        return null;
    }

    public static NotificationBySmsModel getDaoSQL() {
        try {
            return NotificationBySmsModelSQL.getInstance();
        } catch (IOException e) {
        }
        return null;
    }
}
