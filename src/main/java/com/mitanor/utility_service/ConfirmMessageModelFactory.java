/*
 * Hands out the SQL-backed ConfirmMessageModel singleton, or null if its creation throws
 * IOException.
 */
package com.mitanor.utility_service;

import java.io.IOException;

public class ConfirmMessageModelFactory
{
	public static ConfirmMessageModel getDaoRedis() {
		return null;
	}
	public static ConfirmMessageModel getDaoSQL() {
		try  {
			return ConfirmMessageModelSQL.getInstance();
		}
		catch (IOException e)  {
			return null;
		}
	}	
}
