/*
 * Supplies the notification data-access object; both accessors can return null, which callers must
 * check.
 */
package com.mitanor.notification_service;

import java.io.IOException;

public class NotificationsModelFactory {
	 
	public static NotificationsModel getDaoRedis() {
		return null;
	}
	 
	public static NotificationsModel getDaoSQL() {
		try {
			return NotificationsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
