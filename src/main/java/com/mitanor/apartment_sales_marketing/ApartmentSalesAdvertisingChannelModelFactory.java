/*
 * Supplies the data access object for advertising channels. getDaoSQL returns the SQL singleton,
 * or null after printing the stack trace if creation throws IOException; getDaoRedis always
 * returns null.
 */
package com.mitanor.apartment_sales_marketing;

import java.io.IOException;

public class ApartmentSalesAdvertisingChannelModelFactory {
    public ApartmentSalesAdvertisingChannelModelFactory(){
    }
    public static ApartmentSalesAdvertisingChannelModel getDaoRedis(){
        return null;
    }
    public static ApartmentSalesAdvertisingChannelModel getDaoSQL(){
        try
        {
            return ApartmentSalesAdvertisingChannelModelSQL.getInstance();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
