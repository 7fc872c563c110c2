/*
 * Carries email notification request data, as one NotificationByEmail, a list of them, or both;
 * each field starts null and is set independently, with no check that only one is filled.
 */
package com.mitanor.notification_service;

import java.util.List;

public class NotificationByEmailReqInfo {

    private NotificationByEmail notification_by_email = null;
    private List<NotificationByEmail> notification_by_email_list = null;

    public NotificationByEmail getNotificationByEmail() {
        return notification_by_email;
    }

    public void setNotificationByEmail(NotificationByEmail _notification_by_email) {
        notification_by_email = _notification_by_email;
    }

    public List<NotificationByEmail> getNotificationByEmailList() {
        return notification_by_email_list;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through the getter.
     */
    public void setNotificationByEmailList(List<NotificationByEmail> value) {
        notification_by_email_list = value;
    }
}
