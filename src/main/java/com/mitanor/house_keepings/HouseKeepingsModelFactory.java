/*
 * Supplies the HouseKeepingsModel: getDaoSQL returns the SQL singleton, or null if its getInstance
 * throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.house_keepings;

import java.io.IOException;

public class HouseKeepingsModelFactory {
	public static HouseKeepingsModel getDaoRedis() {
		return null;
	}
	
	public static HouseKeepingsModel getDaoSQL() {
		try {
			return HouseKeepingsModelSQL.getInstance();
		}catch(IOException e) {
			return null;
		}		
	}
}
