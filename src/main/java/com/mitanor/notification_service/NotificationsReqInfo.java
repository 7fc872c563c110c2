/*
 * Holds a request's single Notifications payload, which stays null until a setter stores one.
 */
package com.mitanor.notification_service;

public class NotificationsReqInfo {
	private Notifications notifications = null;
	
	public Notifications getNotifications() { return notifications; }
	public void setNotifications(Notifications _notifications) { this.notifications = _notifications; }
}
