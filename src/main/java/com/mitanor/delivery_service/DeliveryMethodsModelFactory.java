/*
 * Supplies the delivery-method model; the handler uses getDaoSQL, which returns the
 * DeliveryMethodsModelSQL singleton, or null when its getInstance throws IOException.
 */
package com.mitanor.delivery_service;

import java.io.IOException;

public class DeliveryMethodsModelFactory {
    
    public static DeliveryMethodsModel getDaoRedis() {
        DeliveryMethodsModel dao = null;
        return dao;
    }
    
    public static DeliveryMethodsModel getDaoSQL() {
        DeliveryMethodsModel dao = null;
        try {
			dao = DeliveryMethodsModelSQL.getInstance();
		} catch (IOException ex) {
	
		}
        return dao;
    }
}
