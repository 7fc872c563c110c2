/*
 * Gson target for request bodies: notification_by_app holds a single record and
 * notification_by_app_list holds several, with the field names as JSON keys; each stays null when
 * its key is absent.
 */
package com.mitanor.notification_service;

import java.util.List;

public class NotificationByAppReqInfo {

    private NotificationByApp notification_by_app = null;

    private List<NotificationByApp> notification_by_app_list = null;

    public NotificationByAppReqInfo() {
    }

    public NotificationByApp getNotificationByApp() {
        return notification_by_app;
    }

    public void setNotificationByApp(NotificationByApp _notification_by_app) {
        this.notification_by_app = _notification_by_app;
    }

    public List<NotificationByApp> getNotificationByAppList() {
        return notification_by_app_list;
    }

    public void setNotificationByAppList(List<NotificationByApp> value) {
        this.notification_by_app_list = value;
    }
};
