/*
 * Hands out the SQL-backed MailingQueueModel singleton, or null if its creation throws
 * IOException.
 */
package com.mitanor.utility_service;

import java.io.IOException;

public class MailingQueueModelFactory
{
	public static MailingQueueModel getDaoRedis() {
		return null;
	}
	public static MailingQueueModel getDaoSQL() {
		try  {
			return MailingQueueModelSQL.getInstance();
		}
		catch (IOException e)  {
			return null;
		}
	}	
}
