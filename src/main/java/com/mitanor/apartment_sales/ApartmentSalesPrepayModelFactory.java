/*
 * Hands out the SQL-backed model singleton and converts an IOException raised while creating it
 * into a null result.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesPrepayModelFactory {
    public static ApartmentSalesPrepayModel getDaoRedis(){
        return null;
    }
    public static ApartmentSalesPrepayModel getDaoSQL(){
        try {
            return ApartmentSalesPrepayModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
