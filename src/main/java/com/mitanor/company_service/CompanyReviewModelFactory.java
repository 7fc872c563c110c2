/*
 * Supplies review DAOs: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyReviewModelFactory {
	public static CompanyReviewModel getDaoRedis() {
		// redis not supported now
		return null;
	}
	
	public static CompanyReviewModel getDaoSQL() {
		try {
			return CompanyReviewModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
