/*
 * Hands out the SQL-backed UsersRolesModel singleton, or null when its creation throws
 * IOException.
 */
package com.mitanor.user_service;

import java.io.IOException;

public class UsersRolesModelFactory
{
	public static UsersRolesModel getDaoRedis() {
		return null;
	}
	public static UsersRolesModel getDaoSQL() {
		try  {
			return UsersRolesModelSQL.getInstance();
		}
		catch (IOException e)  {
			return null;
		}
	}	
}
