/*
 * Supplies the permission data-access object: the SQL singleton, or null when creating it throws
 * IOException.
 */
package com.mitanor.user_service;

import java.io.IOException;

public class PermissionModelFactory {
	public static PermissionModel getDaoRedis() {
		return null;
	}

	public static PermissionModel getDaoSQL() {
		try {
			return PermissionModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
