package com.mitanor.push_notifycation_web;

import java.io.IOException;

public class PushNotifycationWebModelFactory {
	public static PushNotifycationWebModel getDaoRedis() {
		return null ;
	}
	
	public static PushNotifycationWebModel getDaoSQL() {
		PushNotifycationWebModel model = null ;
		try {
			model = PushNotifycationWebModelSQL.getInstance() ;
		} catch (IOException e) {
			return null ;
		}
		return model ;
	}
}
