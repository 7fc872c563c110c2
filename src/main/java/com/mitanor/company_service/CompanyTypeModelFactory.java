/*
 * Hands out the shared SQL-backed DAO, returning null when CompanyTypeModelSQL.getInstance throws
 * IOException.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyTypeModelFactory {
	public static CompanyTypeModel getDaoRedis() {
		return null;
	}

	public static CompanyTypeModel getDaoSQL() {
		try {
			return CompanyTypeModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
