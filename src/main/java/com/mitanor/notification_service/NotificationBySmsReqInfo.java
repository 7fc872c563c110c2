/*
 * Request payload carrying either a single NotificationBySms or a list of them; both fields start
 * null, and the setters store the given reference as is.
 */
package com.mitanor.notification_service;

import java.util.List;

public class NotificationBySmsReqInfo {
    private NotificationBySms notification_by_sms = null;
    private List<NotificationBySms> notification_by_sms_list = null;

    public NotificationBySms getNotificationBySms() {
        return notification_by_sms;
    }
    public void setNotificationBySms(NotificationBySms _notification_by_sms) {
        notification_by_sms = _notification_by_sms;
    }
    public List<NotificationBySms> getNotificationBySmsList() {
        return notification_by_sms_list;
    }
    public void setNotificationBySmsList(List<NotificationBySms> value) {
        notification_by_sms_list = value;
    }
}
