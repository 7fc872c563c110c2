/*
 * Supplies model implementations: getDaoSQL returns the NotificationByEmailModelSQL instance, or
 * null on IOException, while getDaoRedis returns null.
 */
package com.mitanor.notification_service;

import java.io.IOException;

public class NotificationByEmailModelFactory {
    public static NotificationByEmailModel getDaoRedis() {

        return null;
    }

    public static NotificationByEmailModel getDaoSQL() {
        NotificationByEmailModel dao;
        try {
            dao = NotificationByEmailModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }

        return dao;
    }

}
