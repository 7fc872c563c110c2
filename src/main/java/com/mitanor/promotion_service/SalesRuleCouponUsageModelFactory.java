/*
 * getDaoRedis returns null; getDaoSQL returns the shared SQL usage model, or null when getInstance
 * throws IOException.
 */
package com.mitanor.promotion_service;

import java.io.IOException;

public class SalesRuleCouponUsageModelFactory
{
	public static SalesRuleCouponUsageModel getDaoRedis()
	{
		return null;
	}
	public static SalesRuleCouponUsageModel getDaoSQL(){
		try {
			return SalesRuleCouponUsageModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		} 
	}
}
