package com.mitanor.order_service;

import java.io.IOException;

public class PackagesModelFactory 
{
	public static PackagesModel getDaoRedis() 
	{
		return null; 
	}
	
	public static PackagesModel getDaoSQL() 
	{
		try 
		{
			return PackagesModelSQL.getInstance();
		} 
		catch (IOException ex) 
		{
			// no SQL model available; callers receive null
		}
		return null;
	}			
}
