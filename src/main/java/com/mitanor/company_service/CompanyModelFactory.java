/*
 * Hands out CompanyModel implementations: the SQL singleton, or null when its creation fails or
 * for the Redis option.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyModelFactory {
	
	public static CompanyModel getDaoRedis(){
		return null;
	}
	
	public static CompanyModel getDaoSQL(){
		try {
			return CompanyModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}		
	}
	
}
