/*
 * Hands out the assignment model: the SQL singleton, or null if creating it throws IOException.
 * getDaoRedis always returns null.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyTableStaffModelFactory {
	public static CompanyTableStaffModel getDaoRedis() {
        return null;
	}
	public static CompanyTableStaffModel getDaoSQL()  {
		try {
			return CompanyTableStaffModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
    }
	
}
