package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesStatusModelFactory {

	public static ApartmentSalesStatusModel getDaoRedis() {
		ApartmentSalesStatusModel retVal = null;
		return retVal;
	}
	
	public static ApartmentSalesStatusModel getDaoSQL() {
		ApartmentSalesStatusModel retVal = null;
		
		try {
			retVal = ApartmentSalesStatusModelSQL.getInstance();
		} catch (IOException e) {
			retVal = null;
		}
		return retVal;
	}
}
