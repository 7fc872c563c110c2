/*
 * Hands out the shared SQL queue model, returning null instead of throwing when its creation fails
 * with an IOException.
 */
package com.mitanor.utility_service;

import java.io.IOException;

public class SmsQueueModelFactory {
	public static SmsQueueModel getDaoSQL() {
        try {
            return SmsQueueModelSQL.getInstance();
        }
        catch (IOException e) {
            return null;
        }
    }
	
	public static SmsQueueModel getDaoRedis() {
        return null;
    }
}
