/*
 * Supplies CompanyTableModel instances. Only the SQL one is built; if its creation throws an
 * IOException, callers get null.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyTableModelFactory {

	public static CompanyTableModel getDaoRedis() {
		return null;
	}

	public static CompanyTableModel getDaoSQL() {
		
		try {
			return CompanyTableModelSQL.getInstance();
		} catch (IOException e) {
			return null;	
		}
	}

}
