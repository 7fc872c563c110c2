/*
 * Supplies the appendix DAO: getDaoSQL returns the SQL singleton, or null when obtaining it throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.apartment_sales_contract_appendix;

import java.io.IOException;

public class ApartmentSalesContractAppendixModelFactory {
	public static ApartmentSalesContractAppendixModel getDaoRedis() {
		return null;
	}

	public static ApartmentSalesContractAppendixModel getDaoSQL() {
		try {
			return ApartmentSalesContractAppendixModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
