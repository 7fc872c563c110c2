package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeCategoryFormulaModelFactory {
	
	public static ApartmentFeeCategoryFormulaModel getDaoRedis() {
		return null;
	}

	public static ApartmentFeeCategoryFormulaModel getDaoSQL() {
		try {
			ApartmentFeeCategoryFormulaModel dao = ApartmentFeeCategoryFormulaModelSQL.getInstance();
			return dao;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}	
	
}
