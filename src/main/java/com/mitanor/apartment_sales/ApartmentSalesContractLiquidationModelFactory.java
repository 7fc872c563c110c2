/*
 * Hands out the model used by the handler. getDaoSQL returns the SQL singleton, or null if
 * creating it throws IOException.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesContractLiquidationModelFactory
{
    public static ApartmentSalesContractLiquidationModel getDaoRedis()
    {
    	return null;
    }

    public static ApartmentSalesContractLiquidationModel getDaoSQL()
    {
        try
        {
        	return ApartmentSalesContractLiquidationModelSQL.getInstance();
        } 
        catch (IOException e) 
        {
            return null;
        }
    }
}
