/*
 * Supplies model implementations. getDaoRedis always returns null. getDaoSQL returns the SQL
 * singleton, or null if creating it throws IOException.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeCategoriesQrcodeModelFactory {
	public static ApartmentFeeCategoriesQrcodeModel getDaoRedis()
    {
        return null;
    }

    public static ApartmentFeeCategoriesQrcodeModel getDaoSQL()
    {
        try
        {
            return ApartmentFeeCategoriesQrcodeModelSQL.getInstance();
        }
        catch(IOException ex)
        {
            return null;
        }
    }
}
