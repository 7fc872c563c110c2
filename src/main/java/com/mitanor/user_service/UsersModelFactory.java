/*
 * Hands out the SQL-backed UsersModel singleton, returning null if creating it throws IOException.
 */
package com.mitanor.user_service;

import java.io.IOException;

public class UsersModelFactory {

	public static UsersModel getDaoRedis() {
		return null;
	}
	
    public static UsersModel getDaoSQL() {
        try {
            return UsersModelSQL.getInstance();
        } catch (IOException ie) {
            return null;
        }
    }
}
