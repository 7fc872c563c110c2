/*
 * Supplies a marketing storage implementation; the Redis path always returns null.
 */
package com.mitanor.setting_service;

import java.io.IOException;

public class MarketingModelFactory {
	
	/*================= Redis ================*/
	public static MarketingModel getDaoRedis()
	{
		// not support
		return null;
	}
	/*================= SQL ================*/
	public static MarketingModel getDaoSQL()
	{	
		try {
			return MarketingModelSQL.getInstance();
		} catch (IOException e) {		
		}
		
		// Reached when getInstance throws IOException, which is dropped, so callers get null.
		return null;
	}
}
