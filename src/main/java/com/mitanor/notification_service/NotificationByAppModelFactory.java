/*
 * Supplies the model: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException, and getDaoRedis always returns null.
 */
package com.mitanor.notification_service;

import java.io.IOException;

public class NotificationByAppModelFactory {

    public static NotificationByAppModel getDaoRedis() {
        return null;
    }

    public static NotificationByAppModel getDaoSQL() {
        try {
            return NotificationByAppModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }

    }
}
