/*
 * Supplies model implementations; getDaoSQL returns the SQL singleton, or null when getting it
 * throws IOException.
 */
package com.mitanor.delivery_service;

import java.io.IOException;

public class DeliveryDateSettingModelFactory {

	public static DeliveryDateSettingModel getDaoRedis(){
		return null;
	}
	
	public static DeliveryDateSettingModel getDaoSQL(){
		try {
			return DeliveryDateSettingModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
	
}
