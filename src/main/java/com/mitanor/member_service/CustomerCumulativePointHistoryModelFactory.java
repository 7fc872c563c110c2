/*
 * Hands out the SQL-backed point history model, turning an IOException from its creation into a
 * null result.
 */
package com.mitanor.member_service;

import java.io.IOException;

public class CustomerCumulativePointHistoryModelFactory {
    
	public static CustomerCumulativePointHistoryModel getDaoRedis()
	{
		return null;
	}
    
	public static CustomerCumulativePointHistoryModel getDaoSQL()
	{
		try{
			return CustomerCumulativePointHistoryModelSQL.getInstance();
		}
		catch(IOException e)
		{
			return null;
		}
	}
}
