package com.mitanor.apartment_design_service;

import java.io.IOException;

public class ApartmentSalesChangeDesignModelFactory {
	public static ApartmentSalesChangeDesignModel getDaoRedis() {
		return null;
	}

    public static ApartmentSalesChangeDesignModel getDaoSQL()  {
		try {
			return ApartmentSalesChangeDesignModelSQL.getInstance();
		} catch (IOException  e) {
			return null;
		}
	}
}
