/*
 * Supplies the formula data access object: getDaoSQL returns the SQL singleton, and getDaoRedis
 * always returns null.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeCategoryFormulaModelFactory {
	
	public static ApartmentFeeCategoryFormulaModel getDaoRedis() {
		return null;
	}

	public static ApartmentFeeCategoryFormulaModel getDaoSQL() {
		try {
			return ApartmentFeeCategoryFormulaModelSQL.getInstance();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only after creation throws IOException. Handlers then fail on the null inside
		// their try block and report -1.
		return null;
	}	
	
}
