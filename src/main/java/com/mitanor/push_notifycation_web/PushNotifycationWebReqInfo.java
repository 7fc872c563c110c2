/*
 * Wraps a single PushNotifycationWeb that stays null until the setter is called.
 */
package com.mitanor.push_notifycation_web;

public class PushNotifycationWebReqInfo {
	private PushNotifycationWeb push_notifycation_web = null;

	public PushNotifycationWeb getPushNotifycationWeb() {
		 return push_notifycation_web;
	}

	public void setPushNotifycationWeb(PushNotifycationWeb _push_notifycation_web) {
		 this.push_notifycation_web = _push_notifycation_web;
	}
 }
