/*
 * Supplies the shared SQL shipping-method model; getDaoSQL turns an IOException from getInstance
 * into a null return, which callers receive as is.
 */
package com.mitanor.order_service;

import java.io.IOException;

public class ShippingMethodsModelFactory {
	public static ShippingMethodsModel getDaoRedis() {
		return null;
	}
	
	public static ShippingMethodsModel getDaoSQL() {
		ShippingMethodsModel dao = null;
		try {
			dao = ShippingMethodsModelSQL.getInstance();
		}catch(IOException ex) {
			dao = null;
		}
		return dao;
	}
}
