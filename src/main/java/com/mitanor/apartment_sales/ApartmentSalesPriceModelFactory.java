/*
 * getDaoSQL returns the SQL model singleton, or null if creating it throws IOException;
 * getDaoRedis always returns null.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesPriceModelFactory {

    public static ApartmentSalesPriceModel getDaoRedis() {
        return null;
    }

    public static ApartmentSalesPriceModel getDaoSQL() {
        try {
            return ApartmentSalesPriceModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
