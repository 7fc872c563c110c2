/*
 * Supplies currency stores; the SQL one is the shared CurrencyModelSQL, or null when getInstance
 * throws IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class CurrencyModelFactory {
	public static CurrencyModel getDaoRedis () {
		return null;
	}
	
	public static CurrencyModel getDaoSQL (){
		
		try {
			return CurrencyModelSQL.getInstance();
		}
		catch (IOException e){
		}
		
		return null;
	}
}
