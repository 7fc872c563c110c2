/*
 * Returns the SQL item type model singleton, or null if creating it throws IOException;
 * getDaoRedis returns null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemTypesModelFactory {

	public static ItemTypesModel getDaoRedis()
	{
		return null;
	}
	
	public static ItemTypesModel getDaoSQL(){
		try {
			return (ItemTypesModelSQL.getInstance());	
		} catch (IOException ex) {
			return null;
		}
	}
	
}
