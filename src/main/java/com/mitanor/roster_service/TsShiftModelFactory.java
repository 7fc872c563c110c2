/*
 * Supplies shift DAOs; getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException.
 */
package com.mitanor.roster_service;

import java.io.IOException;

public class TsShiftModelFactory
{
	public static TsShiftModel getDaoRedis(){
		return null;
	}
	public static TsShiftModel getDaoSQL(){
		try
		{
			return TsShiftModelSQL.getInstance();
		}
		catch(IOException e){
			return null;
		}
	}
}
