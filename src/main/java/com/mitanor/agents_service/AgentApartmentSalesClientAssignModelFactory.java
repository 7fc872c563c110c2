/*
 * Supplies assignment DAOs: getDaoSQL returns the SQL model from getInstance, or null if creating
 * it throws IOException.
 */
package com.mitanor.agents_service;

import java.io.IOException;

public class AgentApartmentSalesClientAssignModelFactory
{
	public static AgentApartmentSalesClientAssignModel getDaoRedis(){return null;}
	public static AgentApartmentSalesClientAssignModel getDaoSQL()
	{
		try 
		{
			return AgentApartmentSalesClientAssignModelSQL.getInstance();
		} 
		catch (IOException e) 
		{
			return null;
		}
	}
}
