/*
 * Supplies location models: getDaoSQL returns the shared SQL instance, or null when creating it
 * throws IOException.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyLocationModelFactory {
	
	public static CompanyLocationModel getDaoRedis(){
        return null;
    }

    public static CompanyLocationModel getDaoSQL(){
        try
        {
            return CompanyLocationModelSQL.getInstance();
        }
        catch (IOException e)
        {
            // no SQL model available
        }
        return null;
    }

}
