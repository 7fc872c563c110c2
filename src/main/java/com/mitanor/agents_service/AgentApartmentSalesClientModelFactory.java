/*
 * Supplies model implementations: getDaoSQL returns the shared SQL instance, or null if creating
 * it throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.agents_service;

import java.io.IOException;

public class AgentApartmentSalesClientModelFactory {
	
    static public AgentApartmentSalesClientModel getDaoRedis() 
    { 
    	return null;
    }
	
    static public AgentApartmentSalesClientModel getDaoSQL() 
    {
		try 
		{
			return AgentApartmentSalesClientModelSQL.getInstance();
		}
		catch (IOException e) 
		{
			return null;
		}
    }

}
