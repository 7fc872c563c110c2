/*
 * Hands out model implementations: getDaoSQL returns the SQL model singleton and rethrows an
 * IOException from its creation as an unchecked IllegalStateException, while getDaoRedis returns
 * null.
 */
package com.mitanor.apartment_sales_marketing;

import java.io.IOException;

public class ApartmentSalesMarketingModelFactory
{
    public static ApartmentSalesMarketingModel getDaoRedis()
    {
        return null;
    }
    
    public static ApartmentSalesMarketingModel getDaoSQL()
    {
        ApartmentSalesMarketingModel dao = null;           
        try
        {
            dao = ApartmentSalesMarketingModelSQL.getInstance();
            
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Could not create the SQL model", e);
        }
        
        return dao;
    }
}
