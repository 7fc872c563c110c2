/*
 * Supplies the SQL model singleton, or returns null when creating it throws IOException.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeCategoriesModelFactory {

    public static ApartmentFeeCategoriesModel getDaoRedis() {
        return null;
    }

    public static ApartmentFeeCategoriesModel getDaoSQL() {
        try {
            return ApartmentFeeCategoriesModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
