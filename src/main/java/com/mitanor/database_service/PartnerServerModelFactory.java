/*
 * Supplies PartnerServerModel implementations; getDaoSQL returns the SQL singleton, or null when
 * getting it throws IOException.
 */
package com.mitanor.database_service;

import java.io.IOException;

public class PartnerServerModelFactory {
	
	public static PartnerServerModel getDaoRedis(){
		return null;
	}
	
	public static PartnerServerModel getDaoSQL(){
		try {
			return PartnerServerModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
