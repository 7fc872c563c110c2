/*
 * Supplies the banner model. The SQL one is a shared instance, and null comes back if creating it
 * throws IOException.
 */
package com.mitanor.promotion_service;

import java.io.IOException;

public class PromotionBannerModelFactory {
    public static PromotionBannerModel getDaoRedis()
    {
        return null;
    }

	public static PromotionBannerModel getDaoSQL() {
		try {
			return PromotionBannerModelSQL.getInstance();
		} catch (IOException e) {
		}

		return null;
	}

}
