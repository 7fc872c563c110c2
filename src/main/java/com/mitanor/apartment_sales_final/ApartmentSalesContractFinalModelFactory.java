/*
 * Supplies model implementations: the SQL singleton, or null if creating it throws IOException;
 * getDaoRedis returns null.
 */
package com.mitanor.apartment_sales_final;

import java.io.IOException;

public class ApartmentSalesContractFinalModelFactory {
	public static ApartmentSalesContractFinalModel getDaoRedis() {
		return null;
	}
	public static ApartmentSalesContractFinalModel getDaoSQL() {
        try {
            return ApartmentSalesContractFinalModelSQL.getInstance();
        } catch (IOException e) {
        }
        return null;
    }
}
