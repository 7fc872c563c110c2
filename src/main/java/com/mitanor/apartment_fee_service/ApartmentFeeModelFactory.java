package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeModelFactory {
	public static ApartmentFeeModel getDaoRedis(){
		return null;
	}
	
	public static ApartmentFeeModel getDaoSQL(){
		try {
			return ApartmentFeeModelSQL.getInstance();
		} catch (IOException e) {
			
			// Null on IOException, so the first DAO call by the caller then fails.
			return null;
		}
	}
}
